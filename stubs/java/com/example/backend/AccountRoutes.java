// Part of the backend stand-in (see BackendServer): account, profile, wallet, team, content,
// messages and coupon endpoints. SMS codes are computed and kept in the Store, checked and used up
// on use; WeChat sign-in codes come from Store.wechatAuthorize (WeChat's side, a plain stand-in).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class AccountRoutes {
    static final int PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        server.route("api/user/info", AccountRoutes::userInfo);
        server.route("api/user/community", r -> r.store.list("communities"));
        server.route("api/article/info", AccountRoutes::articleInfo);
        server.route("api/article/get", AccountRoutes::articles);
        server.route("api/sms/get", AccountRoutes::smsCode);
        server.route("api/user/register", AccountRoutes::registerUser);
        server.route("api/user/login", AccountRoutes::loginByCode);
        server.route("api/user/login/pw", AccountRoutes::loginByPassword);
        server.route("api/user/resetpassword", AccountRoutes::resetPassword);
        server.route("api/user/logout", AccountRoutes::logout);
        server.route("api/user/bindmobile", AccountRoutes::bindMobile);
        server.route("api/weixin/login", AccountRoutes::wechatLogin);
        server.route("api/user/info/update", AccountRoutes::updateUser);
        server.route("api/user/mobile/update", AccountRoutes::updateMobile);
        server.route("api/file/upload", AccountRoutes::upload);
        server.route("api/user/amouunt", AccountRoutes::amount);
        server.route("api/user/withdraw", AccountRoutes::withdraw);
        server.route("api/user/team", AccountRoutes::team);
        server.route("api/video/user/list/log", AccountRoutes::callLog);
        server.route("api/config/get", r -> r.store.seed.getAsJsonObject("config").get(r.required("field")));
        server.route("api/user/poster", AccountRoutes::poster);
        server.route("api/notice/get", r -> r.store.list("notices"));
        server.route("api/notice/info", AccountRoutes::notice);
        server.route("api/message/list", AccountRoutes::messages);
        server.route("api/message/readall", AccountRoutes::readAll);
        server.route("api/user/coupon", AccountRoutes::userCoupons);
        server.route("api/user/coupon/use", AccountRoutes::writeOff);
        server.route("api/user/coupon/use/list", AccountRoutes::writeOffList);
        server.route("api/coupon/bind", AccountRoutes::bindCoupon);
    }

    static Map<String, Object> userInfo(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("mobile", user.mobile);
        info.put("avatar", user.avatar);
        info.put("name", user.name);
        info.put("gender", user.gender);
        info.put("desc", user.desc);
        info.put("community", user.community);
        info.put("amount", money(user.amount));
        info.put("is_agent", user.is_agent);
        return info;
    }

    /** An article by id or by title. */
    static JsonObject articleInfo(BackendServer.Request r) throws BackendServer.ApiError {
        String id = r.param("id");
        String title = r.param("title");
        for (JsonElement element : r.store.list("articles")) {
            JsonObject article = element.getAsJsonObject();
            if ((id != null && id.equals(article.get("id").getAsString()))
                    || (title != null && title.equals(article.get("title").getAsString()))) {
                return article;
            }
        }
        throw new BackendServer.ApiError(1, "文章不存在");
    }

    /** The articles of a group (name), oldest first. */
    static Object articles(BackendServer.Request r) throws BackendServer.ApiError {
        String name = r.required("name");
        List<JsonObject> articles = rows(r.store, "articles", o -> o.get("name").getAsString().equals(name));
        Collections.reverse(articles);
        return articles;
    }

    static String smsCode(BackendServer.Request r) throws BackendServer.ApiError {
        String mobile = r.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(1, "手机号格式错误");
        }
        r.store.smsCodes.put(mobile, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        return "验证码已发送";
    }

    /** Checks the request's code against the last one sent to the mobile, and uses it up. */
    static void useCode(BackendServer.Request r, String mobile) throws BackendServer.ApiError {
        if (!r.required("code").equals(r.store.smsCodes.get(mobile))) {
            throw new BackendServer.ApiError(1, "验证码错误");
        }
        r.store.smsCodes.remove(mobile);
    }

    static Object registerUser(BackendServer.Request r) throws BackendServer.ApiError {
        String mobile = r.required("mobile");
        String password = r.required("password");
        if (r.store.userByMobile(mobile) != null) {
            throw new BackendServer.ApiError(1, "该手机号已注册");
        }
        String invite = r.param("invite_code");
        Store.User parent = invite == null || invite.isEmpty() ? null : r.store.userBy(u -> invite.equals(u.invite_code));
        if (parent == null && invite != null && !invite.isEmpty()) {
            throw new BackendServer.ApiError(1, "邀请码不存在");
        }
        useCode(r, mobile);
        Store.User user = r.store.addUser(mobile);
        user.password = password;
        user.parent_id = parent == null ? 0 : parent.id;
        user.province = r.param("province");
        user.city = r.param("city");
        user.area = r.param("area");
        user.community = r.param("community");
        return Collections.singletonMap("uid", user.uid);
    }

    static Object loginByCode(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = registered(r);
        useCode(r, user.mobile);
        return token(r, user);
    }

    static Object loginByPassword(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.store.userByMobile(r.required("mobile"));
        if (user == null || user.password == null || !user.password.equals(r.required("password"))) {
            throw new BackendServer.ApiError(1, "账号或密码错误");
        }
        return token(r, user);
    }

    static Object resetPassword(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = registered(r);
        String password = r.required("password");
        useCode(r, user.mobile);
        user.password = password;
        return token(r, user);
    }

    /** Signs the user out: the user's tokens no longer sign anyone in. */
    static Object logout(BackendServer.Request r) throws BackendServer.ApiError {
        r.store.revokeTokens(r.requireUser());
        return "已退出登录";
    }

    /** Binds a mobile to the signed-in (WeChat) account; a new token comes back. */
    static Object bindMobile(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        String mobile = freeMobile(r);
        useCode(r, mobile);
        user.mobile = mobile;
        user.province = r.param("province");
        user.city = r.param("city");
        user.area = r.param("area");
        r.store.revokeTokens(user);
        return token(r, user);
    }

    /** Exchanges a WeChat code for the account of its openid, made on first sign-in. */
    static Object wechatLogin(BackendServer.Request r) throws BackendServer.ApiError {
        String openid = r.store.wechatCodes.remove(r.required("code"));
        if (openid == null) {
            throw new BackendServer.ApiError(1, "微信授权失败");
        }
        Store.User user = r.store.userBy(u -> openid.equals(u.openid));
        if (user == null) {
            user = r.store.addUser("");
            user.openid = openid;
        }
        Map<String, Object> login = token(r, user);
        login.put("mobile", user.mobile);
        return login;
    }

    static Object updateUser(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        if (r.param("name") != null && r.param("name").trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "昵称不能为空");
        }
        String gender = r.param("gender");
        if (gender != null && !gender.matches("[01]")) {
            throw new BackendServer.ApiError(1, "性别错误");
        }
        user.name = r.params.getOrDefault("name", user.name);
        user.gender = gender == null ? user.gender : Integer.parseInt(gender);
        user.desc = r.params.getOrDefault("desc", user.desc);
        user.avatar = r.params.getOrDefault("avatar", user.avatar);
        user.community = r.params.getOrDefault("community", user.community);
        return userInfo(r);
    }

    static Object updateMobile(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        String mobile = freeMobile(r);
        useCode(r, mobile);
        user.mobile = mobile;
        return "修改成功";
    }

    /** Keeps the image part (named "image" or "iamge") and answers its address. */
    static Object upload(BackendServer.Request r) throws BackendServer.ApiError {
        r.requireUser();
        byte[] image = r.files.containsKey("image") ? r.files.get("image") : r.files.get("iamge");
        if (image == null || image.length == 0) {
            throw new BackendServer.ApiError(1, "请选择图片");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        r.store.files.put(name, image);
        return Collections.singletonList(r.server.url() + "upload/" + name);
    }

    /** Balance and one page of records of a type (0 income and changes, 1 withdrawals). */
    static Object amount(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("amount", money(user.amount));
        answer.put("income_amount", money(sum(rows(r.store, "balance_records", o -> mine(o, user) && type(o) == 0))));
        answer.put("withdraw_amount", money(sum(rows(r.store, "balance_records", o -> mine(o, user) && type(o) == 1))));
        int type = r.intParam("type", 0);
        answer.putAll(page(r, rows(r.store, "balance_records", o -> mine(o, user) && type(o) == type)));
        return answer;
    }

    static Object withdraw(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        double amount;
        try {
            amount = Double.parseDouble(r.required("amount"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(1, "请输入正确的金额");
        }
        if (amount <= 0) {
            throw new BackendServer.ApiError(1, "请输入正确的金额");
        }
        String payName = r.required("pay_name");
        r.required("pay_no");
        if (amount > user.amount + 1e-9) {
            throw new BackendServer.ApiError(1, "余额不足");
        }
        user.amount -= amount;
        JsonObject record = record(r.store, "balance_records", user);
        record.addProperty("type", 1);
        record.addProperty("title", "提现到" + payName);
        record.addProperty("amount", money(amount));
        return Collections.singletonMap("id", record.get("id").getAsInt());
    }

    /** Users who registered with the signed-in user's invite code, with their calls and recharges. */
    static Object team(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        List<Object> members = new ArrayList<>();
        for (Store.User sub : r.store.users) {
            if (sub.parent_id != user.id) {
                continue;
            }
            Map<String, Object> subUser = new LinkedHashMap<>();
            subUser.put("avatar", sub.avatar);
            subUser.put("name", sub.name);
            subUser.put("mobile", sub.mobile);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("sub_user", subUser);
            member.put("num", rows(r.store, "call_logs", o -> mine(o, sub)).size());
            member.put("recharge", money(sum(rows(r.store, "balance_records",
                    o -> mine(o, sub) && o.get("title").getAsString().equals("充值")))));
            members.add(member);
        }
        return page(r, members);
    }

    /** Calls answered by the user, each with its in-store coupon when it came with one. */
    static Object callLog(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : rows(r.store, "call_logs", o -> mine(o, user))) {
            JsonObject row = log.deepCopy();
            int couponId = log.get("coupon_id").getAsInt();
            List<JsonObject> coupon = rows(r.store, "user_coupons", o -> o.get("id").getAsInt() == couponId);
            row.add("coupon", coupon.isEmpty() ? null : coupon.get(0));
            logs.add(row);
        }
        return page(r, logs);
    }

    static Object poster(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        String template = r.required("url");
        String url = template.startsWith("http") ? template : r.server.url() + template;
        return url + (url.contains("?") ? "&" : "?") + "invite_code=" + user.invite_code;
    }

    static Object notice(BackendServer.Request r) throws BackendServer.ApiError {
        int id = r.intParam("id", 0);
        List<JsonObject> notice = rows(r.store, "notices", o -> o.get("id").getAsInt() == id);
        if (notice.isEmpty()) {
            throw new BackendServer.ApiError(1, "公告不存在");
        }
        return notice.get(0);
    }

    /** One page of the user's messages of a type (0 funds, 2 coupons, 3 orders), newest first. */
    static Object messages(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        int type = r.intParam("type", 0);
        return page(r, rows(r.store, "messages", o -> mine(o, user) && type(o) == type));
    }

    static Object readAll(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        int type = r.intParam("type", -1);
        List<JsonObject> read = rows(r.store, "messages", o -> mine(o, user) && (type < 0 || type(o) == type));
        for (JsonObject message : read) {
            message.addProperty("is_read", 1);
        }
        return Collections.singletonMap("count", read.size());
    }

    /** The user's in-store coupons (status 0 unused, 1 used, 2 expired). */
    static Object userCoupons(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        return page(r, rows(r.store, "user_coupons", o -> mine(o, user)));
    }

    /** Writes off an unused in-store coupon by its code, for the signed-in user. */
    static Object writeOff(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        String code = r.required("code");
        List<JsonObject> coupon = rows(r.store, "user_coupons", o -> o.get("code").getAsString().equals(code));
        if (coupon.isEmpty()) {
            throw new BackendServer.ApiError(1, "核销码无效");
        }
        if (coupon.get(0).get("status").getAsInt() != 0) {
            throw new BackendServer.ApiError(1, "优惠券已使用或已过期");
        }
        coupon.get(0).addProperty("status", 1);
        coupon.get(0).addProperty("used_at", now());
        coupon.get(0).addProperty("writer_id", user.id);
        return Collections.singletonMap("id", coupon.get(0).get("id").getAsInt());
    }

    static Object writeOffList(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        List<Object> list = new ArrayList<>();
        for (JsonObject coupon : rows(r.store, "user_coupons", o -> o.has("writer_id") && o.get("writer_id").getAsInt() == user.id)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", coupon.getAsJsonObject("video_coupon").get("title").getAsString());
            row.put("price", coupon.getAsJsonObject("video_coupon").get("price").getAsString());
            row.put("code", coupon.get("code").getAsString());
            row.put("used_at", coupon.get("used_at").getAsString());
            list.add(row);
        }
        list.sort((a, b) -> ((String) ((Map<?, ?>) b).get("used_at")).compareTo((String) ((Map<?, ?>) a).get("used_at")));
        return page(r, list);
    }

    /** Redeems a card password once: the user gets a coupon of the card's batch. */
    static Object bindCoupon(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        String password = r.required("card_password");
        List<JsonObject> card = rows(r.store, "coupon_cards", o -> o.get("card_password").getAsString().equalsIgnoreCase(password));
        if (card.isEmpty()) {
            throw new BackendServer.ApiError(1, "兑换码无效");
        }
        if (card.get(0).get("used").getAsBoolean()) {
            throw new BackendServer.ApiError(1, "兑换码已被使用");
        }
        card.get(0).addProperty("used", true);
        JsonObject coupon = record(r.store, "coupons", user);
        coupon.add("batch_id", card.get(0).get("batch_id"));
        coupon.addProperty("status", 1);
        return Collections.singletonMap("id", coupon.get("id").getAsInt());
    }

    static Store.User registered(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.store.userByMobile(r.required("mobile"));
        if (user == null) {
            throw new BackendServer.ApiError(1, "该手机号未注册");
        }
        return user;
    }

    static String freeMobile(BackendServer.Request r) throws BackendServer.ApiError {
        String mobile = r.required("mobile");
        if (r.store.userByMobile(mobile) != null) {
            throw new BackendServer.ApiError(1, "该手机号已被绑定");
        }
        return mobile;
    }

    static Map<String, Object> token(BackendServer.Request r, Store.User user) {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("access_token", r.store.issueToken(user));
        return login;
    }

    /** Rows of a seed list that pass the test, newest (last added) first. */
    static List<JsonObject> rows(Store store, String name, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list(name)) {
            if (test.test(element.getAsJsonObject())) {
                rows.add(0, element.getAsJsonObject());
            }
        }
        return rows;
    }

    /** A new row of a seed list, owned by the user. */
    static JsonObject record(Store store, String name, Store.User user) {
        JsonArray list = store.list(name);
        int id = 0;
        for (JsonElement element : list) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id + 1);
        row.addProperty("user_id", user.id);
        row.addProperty("created_at", now());
        list.add(row);
        return row;
    }

    static Map<String, Object> page(BackendServer.Request r, List<?> items) {
        int from = Math.min(items.size(), (Math.max(1, r.intParam("page", 1)) - 1) * PAGE_SIZE);
        return new LinkedHashMap<>(Collections.singletonMap("list",
                new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)))));
    }

    static boolean mine(JsonObject row, Store.User user) {
        return row.get("user_id").getAsInt() == user.id;
    }

    static int type(JsonObject row) {
        return row.get("type").getAsInt();
    }

    static double sum(List<JsonObject> rows) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += row.get("amount").getAsDouble();
        }
        return sum;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
