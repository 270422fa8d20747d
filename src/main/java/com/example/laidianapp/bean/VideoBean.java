/*
 * Holds a list of video entries, each with an id plus title, cover, price and url strings, exposed
 * through plain getters and setters. The list is null until setList runs, and getList hands back
 * the stored instance itself rather than a copy.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class VideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String cover;
        /**
         * The price is kept as text, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
