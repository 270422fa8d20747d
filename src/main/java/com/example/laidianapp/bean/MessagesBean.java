/*
 * Holds one message as an integer message_type, two strings and an optional nested OrderBean.
 * OrderBean nests further, with an id, an order_no string and a list of GoodsListBean, each
 * wrapping a GoodsBean of two strings. None of these types implements Serializable, and every
 * field is a plain mutable value with no checks.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class MessagesBean {
    /**
     * A raw int that defaults to 0; the setter keeps any value, and this class gives no meaning to
     * particular numbers.
     */
    private int message_type;
    private String content;
    private String created_at;
    /**
     * Null when never set, so readers must check it before reaching into its fields.
     */
    private OrderBean order;

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean {
        private int id;
        private String order_no;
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

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Adds one level of wrapping around the goods object and has no other field.
         */
        public static class GoodsListBean {
            private GoodsBean goods;

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            /**
             * This nested GoodsBean is a separate class from the top-level GoodsBean and holds
             * only cover and title.
             */
            public static class GoodsBean {
                private String cover;
                private String title;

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
            }
        }
    }
}
