/*
 * Wraps a list of ListBean entries, each holding an integer id and four strings behind plain
 * accessors. Unlike GoodsDetailsNewBean, neither class here implements Serializable.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class GoodsBean {
    /**
     * Null until setList runs, and shared by reference with whoever passed it in.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String cover;
        private String title;
        /**
         * discount_price and price are separate strings; this class never compares them or derives
         * one from the other.
         */
        private String discount_price;
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
