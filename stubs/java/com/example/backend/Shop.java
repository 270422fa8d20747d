// Part of the backend stand-in (see BackendServer): the shop's per-user state (carts, addresses,
// orders, collections). The catalogue (goods, categories, banners, comments, coupons) stays in seed.
package com.example.backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Shop {
    public static final class Cart {
        public int id, user_id, goods_id, sku_id, num;
    }

    public static final class Address {
        public int id, user_id, is_default;
        public String user_name, mobile, province, city, area, address;
    }

    public static final class Order {
        public int id, user_id, pay_status, order_status, pay_way, coupon_id, address_id;
        public String order_no, express_no = "", created_at, total_price, prepay_id;
        public JsonArray goods_list = new JsonArray();
        public Map<String, String> invoice;
    }

    public static final class Collect {
        public int user_id, source_id, type;
    }

    public final List<Cart> carts = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    private int lastId;

    int nextId() {
        return ++lastId;
    }
}
