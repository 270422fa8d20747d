/*
 * Wraps a list of ListBean items. Each item holds an id, an integer status, a code string and a
 * nested VideoCouponBean whose five fields are all strings. The outer class does not implement
 * Serializable while both nested classes do, so a single ListBean can be serialized on its own but
 * the wrapper cannot. All fields are set and read only through plain accessors with no validation.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Held by reference; getList returns null until setList has been called with a value.
 */
public class CouponBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private int id;
        /**
         * Stored as a raw int with no range check: the setter keeps any value it receives, and 0
         * is the default.
         */
        private int status;
        private String code;
        private VideoCouponBean video_coupon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public VideoCouponBean getVideo_coupon() {
            return video_coupon;
        }

        public void setVideo_coupon(VideoCouponBean video_coupon) {
            this.video_coupon = video_coupon;
        }

        /**
         * Must stay Serializable, since serializing a ListBean also writes its video_coupon field.
         */
        public static class VideoCouponBean implements Serializable {
            private String business_info;
            private String title;
            /**
             * price, min_price and end_at are all kept as strings, so any numeric comparison has
             * to parse them first.
             */
            private String price;
            private String min_price;
            private String end_at;

            public String getBusiness_info() {
                return business_info;
            }

            public void setBusiness_info(String business_info) {
                this.business_info = business_info;
            }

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

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getEnd_at() {
                return end_at;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }
        }
    }
}
