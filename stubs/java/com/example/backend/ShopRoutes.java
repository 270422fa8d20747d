// Part of the backend stand-in (see BackendServer): shop endpoints: catalogue, search, comments,
// collections, cart, addresses, coupons for goods, orders (create, list, detail, pay, confirm,
// review, invoice) and the payment notice of the Alipay stand-in.
package com.example.backend;

import com.example.backend.BackendServer.ApiError;
import com.example.backend.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ShopRoutes {
    private static final int PAGE_SIZE = 10;

    private ShopRoutes() {
    }

    static void register(BackendServer server) {
        server.route("api/banner/get", ShopRoutes::banners);
        server.route("api/goods/categories", r -> r.store.list("categories"));
        server.route("api/goods/list", ShopRoutes::goodsList);
        server.route("api/goods/search", ShopRoutes::search);
        server.route("api/goods/detail", ShopRoutes::detail);
        server.route("api/goods/comments", ShopRoutes::comments);
        server.route("api/collect", ShopRoutes::collect);
        server.route("api/collect/list", ShopRoutes::collectList);
        server.route("api/goods/cart", ShopRoutes::addCart);
        server.route("api/goods/cart/list", ShopRoutes::cartList);
        server.route("api/goods/cart/delete", ShopRoutes::deleteCart);
        server.route("api/goods/address/list", ShopRoutes::addressList);
        server.route("api/goods/address", r -> saveAddress(r, new Shop.Address()));
        server.route("api/goods/address/update", r -> saveAddress(r, address(r, r.required("address_id"))));
        server.route("api/coupon/list", ShopRoutes::couponList);
        server.route("api/goods/order", ShopRoutes::createOrder);
        server.route("api/goods/order/list", ShopRoutes::orderList);
        server.route("api/goods/order/detail", r -> order(r, r.required("id")));
        server.route("api/goods/order/pay", ShopRoutes::pay);
        server.route("api/pay/notify", ShopRoutes::payNotify);
        server.route("api/goods/order/confirm", ShopRoutes::confirm);
        server.route("api/goods/order/comment", ShopRoutes::review);
        server.route("api/goods/order/invoice", ShopRoutes::invoice);
    }

    // ---- catalogue

    /** The banners of a location, their image paths made addresses on this server. */
    static JsonArray banners(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(r.store.list("banners"), "location", r.param("location"))) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("url", r.server.url() + banner.get("url").getAsString());
            out.add(banner);
        }
        return out;
    }

    static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (value == null || value.equals(e.getAsJsonObject().get(field).getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    static Map<String, Object> page(Request r, List<?> items) {
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * PAGE_SIZE;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
        return data;
    }

    static JsonObject tile(JsonObject goods) {
        JsonObject tile = new JsonObject();
        for (String key : new String[]{"id", "cover", "title", "discount_price", "price"}) {
            tile.add(key, goods.get(key));
        }
        return tile;
    }

    static Object goodsList(Request r) {
        List<JsonObject> tiles = new ArrayList<>();
        String category = r.param("goods_categories_id");
        for (JsonElement e : filter(r.store.list("goods"), "categories_id", category)) {
            tiles.add(tile(e.getAsJsonObject()));
        }
        return page(r, tiles);
    }

    static Object search(Request r) throws ApiError {
        String keyword = r.required("keyword");
        List<JsonObject> tiles = new ArrayList<>();
        for (JsonElement e : r.store.list("goods")) {
            if (e.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                tiles.add(tile(e.getAsJsonObject()));
            }
        }
        return page(r, tiles);
    }

    static JsonObject goods(Request r, int id) throws ApiError {
        for (JsonElement e : r.store.list("goods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1, "商品不存在");
    }

    static JsonObject sku(JsonObject goods, int skuId) throws ApiError {
        for (JsonElement e : goods.getAsJsonObject("attributes").getAsJsonArray("sku")) {
            if (e.getAsJsonObject().get("id").getAsInt() == skuId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1, "规格不存在");
    }

    static Object detail(Request r) throws ApiError {
        JsonObject goods = goods(r, r.intParam("id", 0)).deepCopy();
        Store.User user = r.user();
        goods.addProperty("is_collect", user != null && collectOf(r, user, r.intParam("id", 0), 1) != null ? 1 : 0);
        return goods;
    }

    static Object comments(Request r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : filter(r.store.list("comments"), "goods_id", r.param("id"))) {
            list.add(0, e);
        }
        return page(r, list);
    }

    static Shop.Collect collectOf(Request r, Store.User user, int sourceId, int type) {
        for (Shop.Collect c : r.store.shop.collects) {
            if (c.user_id == user.id && c.source_id == sourceId && c.type == type) {
                return c;
            }
        }
        return null;
    }

    static Object collect(Request r) throws ApiError {
        Store.User user = r.requireUser();
        int sourceId = r.intParam("source_id", 0);
        int type = r.intParam("type", 1);
        goods(r, sourceId);
        Shop.Collect old = collectOf(r, user, sourceId, type);
        if ("1".equals(r.required("status")) && old == null) {
            Shop.Collect c = new Shop.Collect();
            c.user_id = user.id;
            c.source_id = sourceId;
            c.type = type;
            r.store.shop.collects.add(c);
        } else if ("0".equals(r.param("status")) && old != null) {
            r.store.shop.collects.remove(old);
        }
        return null;
    }

    /** The user's collections of a type, newest first, each with its goods. */
    static Object collectList(Request r) throws ApiError {
        Store.User user = r.requireUser();
        int type = r.intParam("type", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.Collect c : r.store.shop.collects) {
            if (c.user_id == user.id && c.type == type) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("source_id", c.source_id);
                row.put("source", tile(goods(r, c.source_id)));
                list.add(0, row);
            }
        }
        return page(r, list);
    }

    // ---- cart

    static Map<String, Object> row(Request r, int id, int goodsId, int skuId, int num) throws ApiError {
        JsonObject goods = goods(r, goodsId);
        JsonObject sku = sku(goods, skuId);
        JsonObject brief = new JsonObject();
        for (String key : new String[]{"id", "title", "short_title", "cover"}) {
            brief.add(key, goods.get(key));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("goods_id", goodsId);
        row.put("num", num);
        row.put("price", sku.get("price").getAsString());
        row.put("goods", brief);
        row.put("attr", sku);
        return row;
    }

    static Object addCart(Request r) throws ApiError {
        Store.User user = r.requireUser();
        int goodsId = r.intParam("goods_id", 0);
        int skuId = r.intParam("sku_id", 0);
        int num = Math.max(1, r.intParam("num", 1));
        Shop.Cart cart = null;
        for (Shop.Cart c : r.store.shop.carts) {
            if (c.user_id == user.id && c.sku_id == skuId) {
                cart = c;
            }
        }
        if (cart == null) {
            cart = new Shop.Cart();
            cart.id = r.store.shop.nextId();
            cart.user_id = user.id;
            cart.goods_id = goodsId;
            cart.sku_id = skuId;
        }
        if (sku(goods(r, goodsId), skuId).get("stock").getAsInt() < cart.num + num) {
            throw new ApiError(1, "库存不足");
        }
        cart.num += num;
        if (!r.store.shop.carts.contains(cart)) {
            r.store.shop.carts.add(cart);
        }
        return Collections.singletonMap("id", cart.id);
    }

    static Object cartList(Request r) throws ApiError {
        Store.User user = r.requireUser();
        List<Object> rows = new ArrayList<>();
        for (Shop.Cart c : r.store.shop.carts) {
            if (c.user_id == user.id) {
                rows.add(row(r, c.id, c.goods_id, c.sku_id, c.num));
            }
        }
        return rows;
    }

    static Set<Integer> ids(String list) throws ApiError {
        Set<Integer> ids = new LinkedHashSet<>();
        try {
            for (String id : list.split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        } catch (NumberFormatException e) {
            throw new ApiError(1, "参数错误");
        }
        return ids;
    }

    static Object deleteCart(Request r) throws ApiError {
        Store.User user = r.requireUser();
        Set<Integer> ids = ids(r.required("cart_id"));
        r.store.shop.carts.removeIf(c -> c.user_id == user.id && ids.contains(c.id));
        return null;
    }

    // ---- addresses

    static List<Shop.Address> addressesOf(Request r, Store.User user) {
        List<Shop.Address> list = new ArrayList<>();
        for (Shop.Address a : r.store.shop.addresses) {
            if (a.user_id == user.id) {
                list.add(a);
            }
        }
        return list;
    }

    static Object addressList(Request r) throws ApiError {
        return addressesOf(r, r.requireUser());
    }

    static Shop.Address address(Request r, String id) throws ApiError {
        for (Shop.Address a : addressesOf(r, r.requireUser())) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        throw new ApiError(1, "地址不存在");
    }

    static Object saveAddress(Request r, Shop.Address a) throws ApiError {
        Store.User user = r.requireUser();
        String mobile = r.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(1, "手机号格式不正确");
        }
        a.user_name = r.required("user_name");
        a.mobile = mobile;
        a.province = r.required("province");
        a.city = r.required("city");
        a.area = r.required("area");
        a.address = r.required("address");
        List<Shop.Address> mine = addressesOf(r, user);
        mine.remove(a);
        a.is_default = "1".equals(r.param("is_default")) || mine.isEmpty() ? 1 : 0;
        if (a.is_default == 1) {
            mine.forEach(other -> other.is_default = 0);
        }
        if (a.id == 0) {
            a.id = r.store.shop.nextId();
            a.user_id = user.id;
            r.store.shop.addresses.add(a);
        }
        return Collections.singletonMap("id", a.id);
    }

    // ---- coupons

    static JsonObject batch(Request r, int id) {
        return filter(r.store.list("coupon_batches"), "id", String.valueOf(id)).get(0).getAsJsonObject();
    }

    static Object couponList(Request r) throws ApiError {
        Store.User user = r.requireUser();
        String goodsId = r.param("goods_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.store.list("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            JsonObject batch = batch(r, coupon.get("batch_id").getAsInt());
            String only = batch.get("goods_id").getAsString();
            if (coupon.get("user_id").getAsInt() == user.id
                    && (goodsId == null || "0".equals(only) || only.equals(goodsId))) {
                JsonObject item = new JsonObject();
                item.add("id", coupon.get("id"));
                item.add("status", coupon.get("status"));
                item.add("name", batch.get("name"));
                item.add("batch", batch);
                list.add(item);
            }
        }
        return page(r, list);
    }

    // ---- orders

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static Object createOrder(Request r) throws ApiError {
        Store.User user = r.requireUser();
        Shop shop = r.store.shop;
        List<Shop.Cart> items = new ArrayList<>();
        String cartIds = r.param("cart_id");
        if (cartIds != null && !cartIds.isEmpty()) {
            Set<Integer> ids = ids(cartIds);
            for (Shop.Cart c : shop.carts) {
                if (c.user_id == user.id && ids.remove(c.id)) {
                    items.add(c);
                }
            }
            if (!ids.isEmpty()) {
                throw new ApiError(1, "购物车商品不存在");
            }
        } else {
            Shop.Cart direct = new Shop.Cart();
            direct.goods_id = r.intParam("goods_id", 0);
            direct.sku_id = r.intParam("sku_id", 0);
            direct.num = r.intParam("num", 0);
            if (direct.num < 1) {
                throw new ApiError(1, "购买数量不正确");
            }
            items.add(direct);
        }
        double total = 0;
        Shop.Order order = new Shop.Order();
        for (Shop.Cart c : items) {
            JsonObject goods = goods(r, c.goods_id);
            JsonObject sku = sku(goods, c.sku_id);
            if (sku.get("stock").getAsInt() < c.num) {
                throw new ApiError(1, "库存不足");
            }
            total += sku.get("price").getAsDouble() * c.num;
            JsonObject line = new JsonObject();
            line.add("goods", goods.deepCopy());
            line.add("attr", sku.deepCopy());
            line.addProperty("num", c.num);
            order.goods_list.add(line);
        }
        String couponId = r.param("coupon_id");
        JsonObject coupon = null;
        if (couponId != null && !couponId.isEmpty()) {
            JsonArray found = filter(r.store.list("coupons"), "id", couponId);
            coupon = found.size() == 0 ? null : found.get(0).getAsJsonObject();
            JsonObject batch = coupon == null ? null : batch(r, coupon.get("batch_id").getAsInt());
            if (batch == null || coupon.get("user_id").getAsInt() != user.id || coupon.get("status").getAsInt() != 1
                    || !("0".equals(batch.get("goods_id").getAsString()) || items.stream().anyMatch(c -> c.goods_id == batch.get("goods_id").getAsInt()))) {
                throw new ApiError(1, "优惠券不可用");
            }
            if (batch.get("use_type").getAsInt() == 1 && total < batch.get("min_amount").getAsDouble()) {
                throw new ApiError(1, "未满足优惠券使用条件");
            }
            total = Math.max(0, total - batch.get("amount").getAsDouble());
            order.coupon_id = coupon.get("id").getAsInt();
        }
        for (Shop.Cart c : items) {
            JsonObject sku = sku(goods(r, c.goods_id), c.sku_id);
            sku.addProperty("stock", sku.get("stock").getAsInt() - c.num);
        }
        if (coupon != null) {
            coupon.addProperty("status", 2);
        }
        shop.carts.removeAll(items);
        order.id = shop.nextId();
        order.user_id = user.id;
        order.order_no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + order.id;
        order.created_at = AccountRoutes.now();
        order.total_price = money(total);
        shop.orders.add(order);
        return Collections.singletonMap("id", order.id);
    }

    static Shop.Order order(Request r, String idOrNo) throws ApiError {
        Store.User user = r.requireUser();
        for (Shop.Order o : r.store.shop.orders) {
            if (o.user_id == user.id && (String.valueOf(o.id).equals(idOrNo) || o.order_no.equals(idOrNo))) {
                return o;
            }
        }
        throw new ApiError(1, "订单不存在");
    }

    static Object orderList(Request r) throws ApiError {
        Store.User user = r.requireUser();
        String pay = r.param("pay_status");
        String status = r.param("order_status");
        List<Shop.Order> list = new ArrayList<>();
        for (Shop.Order o : r.store.shop.orders) {
            if (o.user_id == user.id && (pay == null || pay.equals(String.valueOf(o.pay_status)))
                    && (status == null || status.equals(String.valueOf(o.order_status)))) {
                list.add(0, o);
            }
        }
        return page(r, list);
    }

    static Object pay(Request r) throws ApiError {
        Shop.Order order = order(r, r.required("order_id"));
        if (order.pay_status != 0) {
            throw new ApiError(1, "订单已支付");
        }
        String addressId = r.param("address_id");
        Shop.Address address = null;
        if (addressId != null && !addressId.isEmpty()) {
            address = address(r, addressId);
        } else {
            for (Shop.Address a : addressesOf(r, r.requireUser())) {
                address = a.is_default == 1 ? a : address;
            }
        }
        if (address == null) {
            throw new ApiError(1, "请添加收货地址");
        }
        order.address_id = address.id;
        Map<String, Object> data = new LinkedHashMap<>();
        switch (r.required("pay_way")) {
            case "1":
                order.prepay_id = "wx" + order.order_no;
                data.put("appid", "wx0123456789abcdef");
                data.put("partnerid", "1600000001");
                data.put("prepayid", order.prepay_id);
                data.put("package", "Sign=WXPay");
                data.put("noncestr", Integer.toHexString(order.order_no.hashCode()));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay computes sign over the request fields with the merchant key; here it
                // is only the hex of this map's hashCode, and appid and partnerid are fixed
                // values.
                data.put("sign", Integer.toHexString(data.hashCode()).toUpperCase(Locale.US));
                return data;
            case "2":
                data.put("content", "out_trade_no=" + order.order_no + "&total_amount=" + order.total_price
                        + "&subject=" + encode("订单" + order.order_no) + "&notify_url=" + encode(r.server.url() + "api/pay/notify"));
                return data;
            case "3":
                Store.User user = r.requireUser();
                double total = Double.parseDouble(order.total_price);
                if (user.amount < total) {
                    throw new ApiError(1, "余额不足");
                }
                user.amount = Math.round((user.amount - total) * 100) / 100.0;
                order.pay_status = 1;
                order.pay_way = 3;
                data.put("content", "");
                return data;
            default:
                throw new ApiError(1, "不支持的支付方式");
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Alipay's server-to-server notice of a paid trade (sent by the Alipay stand-in). */
    static Object payNotify(Request r) throws ApiError {
        for (Shop.Order o : r.store.shop.orders) {
            if (o.order_no.equals(r.required("out_trade_no")) && "TRADE_SUCCESS".equals(r.param("trade_status"))
                    && o.total_price.equals(r.param("total_amount")) && o.pay_status == 0) {
                o.pay_status = 1;
                o.pay_way = 2;
                return null;
            }
        }
        throw new ApiError(1, "订单不存在或已支付");
    }

    static Object confirm(Request r) throws ApiError {
        Shop.Order order = order(r, r.required("order_id"));
        if (order.pay_status != 1 || order.order_status != 1) {
            throw new ApiError(1, "订单未发货");
        }
        order.order_status = 2;
        orderMessage(r, order, 3);
        return null;
    }

    /** Tells the user of a change of the order (message_type 2 shipped, 3 finished, 4 cancelled). */
    static void orderMessage(Request r, Shop.Order order, int messageType) throws ApiError {
        JsonObject brief = new JsonObject();
        brief.addProperty("id", order.id);
        brief.addProperty("order_no", order.order_no);
        brief.add("goods_list", order.goods_list.deepCopy());
        JsonObject message = AccountRoutes.record(r.store, "messages", r.requireUser());
        message.addProperty("type", 3);
        message.addProperty("message_type", messageType);
        message.addProperty("content", "");
        message.addProperty("is_read", 0);
        message.add("order", brief);
    }

    static Object review(Request r) throws ApiError {
        Shop.Order order = order(r, r.required("order_id"));
        String content = r.required("content");
        if (order.order_status != 2) {
            throw new ApiError(1, "订单完成后才能评价");
        }
        Store.User user = r.requireUser();
        for (JsonElement line : order.goods_list) {
            JsonObject comment = new JsonObject();
            comment.add("goods_id", line.getAsJsonObject().getAsJsonObject("goods").get("id"));
            JsonObject author = new JsonObject();
            author.addProperty("avatar", user.avatar);
            author.addProperty("name", user.name);
            comment.add("user", author);
            comment.addProperty("content", content);
            comment.add("images", new JsonArray());
            comment.addProperty("updated_at", AccountRoutes.now());
            r.store.list("comments").add(comment);
        }
        order.order_status = 3;
        return null;
    }

    static Object invoice(Request r) throws ApiError {
        Shop.Order order = "".equals(r.param("order_id")) ? null : order(r, r.required("order_id"));
        if (order != null && (order.pay_status != 1 || order.order_status < 2)) {
            throw new ApiError(1, "订单完成后才能申请发票");
        }
        if (order != null && order.invoice != null) {
            throw new ApiError(1, "已申请过发票");
        }
        Map<String, String> invoice = new HashMap<>();
        invoice.put("header", r.required("header"));
        invoice.put("header_type", r.required("header_type"));
        if ("2".equals(invoice.get("header_type"))) {
            invoice.put("tax_number", r.required("tax_number"));
        }
        for (String key : new String[]{"type", "bank_name", "bank_number", "address", "mobile"}) {
            invoice.put(key, r.param(key));
        }
        if (order == null) {
            r.requireUser().invoice = invoice;
        } else {
            order.invoice = invoice;
        }
        return null;
    }
}
