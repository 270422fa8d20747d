/*
 * Call-log page: a list of entries, each with display fields (cover, title, mobile, address, price
 * and time) and a linked coupon given both as an id and as a nested coupon object.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class CallLogBean {
    /**
     * Null unless set, because no empty list is created.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String cover;
        private String title;
        private String mobile;
        private String address;
        /**
         * Price is a string, like the other amounts here, and is kept as received.
         */
        private String price;
        private String created_at;
        /**
         * coupon_id is a primitive int, so an absent id reads as 0. coupon is a reference and
         * stays null when absent, so testing coupon for null tells whether the coupon object
         * exists.
         */
        private int coupon_id;
        /**
         * Reuses CouponBean.ListBean, so a change to that type also changes the shape of this
         * entry.
         */
        private CouponBean.ListBean coupon;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public CouponBean.ListBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean.ListBean coupon) {
            this.coupon = coupon;
        }
    }
}
