/*
 * Holds integer id, goods_id and num values, a price string, a nested GoodsDetailsNewBean, a
 * nested AttrBean and a checked flag. Each field is reached only through its own getter and
 * setter, and nothing checks the values that are set. The class and its nested AttrBean both
 * implement Serializable, so an instance can be written whole through Java serialization.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CartNewBean implements Serializable {
    private int id;
    private int goods_id;
    private int num;
    private String price;
    /**
     * Java serialization of this object also writes this referenced object. That works only
     * because GoodsDetailsNewBean implements Serializable too; a non-serializable type here would
     * make writing fail.
     */
    private GoodsDetailsNewBean goods;
    private AttrBean attr;
    /**
     * Defaults to false until setChecked is called; its getter uses the get prefix rather than is.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public GoodsDetailsNewBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsDetailsNewBean goods) {
        this.goods = goods;
    }

    public AttrBean getAttr() {
        return attr;
    }

    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Must stay Serializable, because writing a CartNewBean also writes its attr field.
     */
    public static class AttrBean implements Serializable {
        private int id;
        private String price;
        private int stock;
        /**
         * Stored by reference, so the getter hands back the same list the setter received and
         * edits through either reference change this object; it is null until set.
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
}
