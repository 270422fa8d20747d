/*
 * Holds scalar id and string fields, a desc_res string list, an integer is_collect value and an
 * AttributesBean that groups two lists, one of SkuBean entries and one of AttrsBean entries. The
 * outer class and all three nested types implement Serializable, which lets a CartNewBean that
 * references this class be serialized in full. Each field is reached only through its own getter
 * and setter, and nothing keeps the lists or prices consistent with each other.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsNewBean implements Serializable {
    private int id;
    private String title;
    private String short_title;
    private String cover;
    private String content;
    /**
     * Held by reference and null until set; the getter returns the stored list itself.
     */
    private List<String> desc_res;
    private String discount_price;
    private String price;
    /**
     * An int, not a boolean, so any integer is kept as given, with 0 as the default.
     */
    private int is_collect;
    /**
     * Serialized along with this object, so AttributesBean and its nested types must stay
     * Serializable.
     */
    private AttributesBean attributes;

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

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getDesc_res() {
        return desc_res;
    }

    public void setDesc_res(List<String> desc_res) {
        this.desc_res = desc_res;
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

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public static class AttributesBean implements Serializable {
        /**
         * Each SkuBean carries its own id, price, stock and unit list; nothing here links an entry
         * to the titles held in attrs.
         */
        private List<SkuBean> sku;
        /**
         * Each AttrsBean pairs a title with a list of strings; the two lists in this class are set
         * separately and may differ in length.
         */
        private List<AttrsBean> attrs;

        public List<SkuBean> getSku() {
            return sku;
        }

        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public void setAttrs(List<AttrsBean> attrs) {
            this.attrs = attrs;
        }

        public static class SkuBean implements Serializable {
            private int id;
            private String price;
            /**
             * A plain int that defaults to 0; the setter enforces no lower bound.
             */
            private int stock;
            /**
             * Declared as ArrayList, so setUnit accepts only that class and not any List;
             * CartNewBean.AttrBean uses the same shape.
             */
            private ArrayList<String> unit;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public ArrayList<String> getUnit() {
                return unit;
            }

            public void setUnit(ArrayList<String> unit) {
                this.unit = unit;
            }
        }

        public static class AttrsBean implements Serializable {
            private String title;
            /**
             * Null until set; edits made through the returned list change this object.
             */
            private List<String> att;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getAtt() {
                return att;
            }

            public void setAtt(List<String> att) {
                this.att = att;
            }
        }
    }
}
