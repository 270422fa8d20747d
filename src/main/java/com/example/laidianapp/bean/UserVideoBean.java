/*
 * Holds a list of entries, each pairing its own id with a video id, a title and a cover string,
 * all read and written through plain accessors. The list stays null until setList is called, and
 * getList returns that same instance, so edits made through it change this bean.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class UserVideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        /**
         * The video_id value is set separately from id, and nothing here ties the two together.
         */
        private int video_id;
        private String title;
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
