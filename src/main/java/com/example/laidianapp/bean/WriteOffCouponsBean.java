/*
 * Holds a list of coupon records, each with title, price, code and used_at strings that are set
 * and read through plain accessors. The list stays null until setList is called, and getList
 * returns that same instance, so changes made through it show up in this bean.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class WriteOffCouponsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String title;
        private String price;
        private String code;
        private String used_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUsed_at() {
            return used_at;
        }

        public void setUsed_at(String used_at) {
            this.used_at = used_at;
        }
    }
}
