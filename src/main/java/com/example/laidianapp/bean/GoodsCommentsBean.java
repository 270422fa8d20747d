/*
 * Holds a list of ListBean entries. Each entry pairs a nested UserBean of two strings with an
 * updated_at string, a content string and a list of image strings. Every level is a plain mutable
 * holder with no Serializable marker and no checks.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class GoodsCommentsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Null until set; getUser returns the same UserBean instance, so edits made to it show up
         * here.
         */
        private UserBean user;
        private String updated_at;
        private String content;
        /**
         * Null when never set, which differs from an empty list, so callers that iterate it should
         * handle both cases.
         */
        private List<String> images;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public static class UserBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
