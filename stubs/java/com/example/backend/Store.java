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
    }

    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Shop shop = new Shop();
    final Map<String, User> tokens = new HashMap<>();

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

    public User userByToken(String token) {
        return tokens.get(token);
    }

    /** Signs the user in: a new token that the app sends back as "bearer" + token. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void revokeTokens(User user) {
        tokens.values().removeIf(u -> u == user);
    }
}
