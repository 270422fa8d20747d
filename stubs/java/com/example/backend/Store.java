// Part of the backend stand-in (see BackendServer): the server's state, in memory, seeded from
// seed.json beside this file (the catalogue: communities, articles, ...).
package com.example.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    public static final class User {
        public int id;
        public String uid;
        public String mobile;
        public String password;
        public String name;
        public String avatar = "";
        public int gender = 1;
        public String desc = "";
        public String community = "";
        public String province = "";
        public String city = "";
        public String area = "";
        public double amount;
        public int is_agent;
        public String invite_code;
        public String openid;
        public int parent_id;
        /** The default invoice details, saved when an invoice is applied for without an order. */
        public Map<String, String> invoice;
    }

    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Shop shop = new Shop();
    final Map<String, User> tokens = new HashMap<>();
    /** Account: the SMS codes sent, by mobile; a code is used up when a request checks it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Account: WeChat sign-in codes not yet used, code to openid (see wechatAuthorize). */
    final Map<String, String> wechatCodes = new HashMap<>();
    /** Account: uploaded files by name. */
    public final Map<String, byte[]> files = new HashMap<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(gson.fromJson(user, User.class));
        }
    }

    static Store seeded() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile != null && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userBy(java.util.function.Predicate<User> test) {
        for (User user : users) {
            if (test.test(user)) {
                return user;
            }
        }
        return null;
    }

    /** A new account; mobile is empty for one made by a WeChat sign-in. */
    User addUser(String mobile) {
        User user = new User();
        user.id = users.isEmpty() ? 1 : users.get(users.size() - 1).id + 1;
        user.uid = String.valueOf(10000 + user.id);
        user.mobile = mobile;
        user.name = mobile.isEmpty() ? "微信用户" : "用户" + mobile.substring(mobile.length() - 4);
        user.invite_code = "A" + user.uid;
        users.add(user);
        return user;
    }

    /**
     * Stand-in for WeChat's side of a sign-in (a sign-in service not available here): the WeChat
     * account agrees, and WeChat hands the app a one-use code that the backend exchanges.
     */
    public String wechatAuthorize(String openid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, openid);
        return code;
    }

    public User userByToken(String token) {
        return tokens.get(token);
    }

    /** Signs the user in: a new token that the app sends back as "Bearer " + token. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void revokeTokens(User user) {
        tokens.values().removeIf(u -> u == user);
    }
}
