// Part of the backend stand-in (see BackendServer): account, profile and content endpoints.
package com.example.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        server.route("api/user/info", AccountRoutes::userInfo);
        server.route("api/user/community", r -> r.store.list("communities"));
        server.route("api/article/info", AccountRoutes::articleInfo);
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
        info.put("amount", String.format("%.2f", user.amount));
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
}
