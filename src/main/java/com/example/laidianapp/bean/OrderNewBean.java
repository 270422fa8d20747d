/*
 * Wraps a list of ListBean entries. Each entry holds an id, strings for order_no, express_no,
 * created_at and total_price, three integer codes and a list of GoodsListBean items. Each
 * GoodsListBean pairs a GoodsBean of two strings with an AttrBean of a string list and a price
 * string, plus an integer count. Every nested type implements Serializable while the outer wrapper
 * does not, so a single ListBean, with all the goods under it, can be serialized without the
 * wrapper.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;
import java.util.List;

public class OrderNewBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable on its own, so one entry can be written out without the wrapper.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String order_no;
        private String express_no;
        private String created_at;
        /**
         * pay_status, order_status and pay_way are raw ints that default to 0; their setters keep
         * any value with no range check.
         */
        private int pay_status;
        private int order_status;
        private int pay_way;
        /**
         * Kept as a string. This class never sums the goods prices or counts to produce it, so it
         * can disagree with them if they are set separately.
         */
        private String total_price;
        /**
         * Null until set. Serializing a ListBean also writes every GoodsListBean in this list, so
         * those entries must stay Serializable.
         */
        private List<GoodsListBean> goods_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getExpress_no() {
            return express_no;
        }

        public void setExpress_no(String express_no) {
            this.express_no = express_no;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getPay_way() {
            return pay_way;
        }

        public void setPay_way(int pay_way) {
            this.pay_way = pay_way;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public static class GoodsListBean implements Serializable {
            private GoodsBean goods;
            private AttrBean attr;
            /**
             * An integer count that defaults to 0 and is stored as given, with no lower bound.
             */
            private int num;

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            public AttrBean getAttr() {
                return attr;
            }

            public void setAttr(AttrBean attr) {
                this.attr = attr;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * A separate nested GoodsBean holding only cover and short_title; it is not the
             * top-level GoodsBean class.
             */
            public static class GoodsBean implements Serializable {
                private String cover;
                private String short_title;

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getShort_title() {
                    return short_title;
                }

                public void setShort_title(String short_title) {
                    this.short_title = short_title;
                }
            }

            /**
             * Declares unit as List rather than ArrayList, unlike the matching holders in
             * GoodsDetailsNewBean and CartNewBean, so it takes any List. Serialization then
             * depends on the runtime list type being Serializable.
             */
            public static class AttrBean implements Serializable {
                private List<String> unit;
                private String price;

                public List<String> getUnit() {
                    return unit;
                }

                public void setUnit(List<String> unit) {
                    this.unit = unit;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
