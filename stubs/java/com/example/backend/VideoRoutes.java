// Part of the backend stand-in (see BackendServer): call-show videos: categories, lists, paying
// for a video from the balance, binding it as the user's call video, the user's videos, the call
// video, and the video files themselves. State lives in seed.json's arrays (videos, user_videos,
// video_pays), changed in place.
package com.example.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class VideoRoutes {
    private static final int PAGE_SIZE = 10;
    /** user_videos status: the user's call video (at most one), or not in use. */
    private static final int IN_USE = 1;
    private static final int UNUSED = 0;

    private VideoRoutes() {
    }

    static void register(BackendServer server) {
        server.route("api/video/category", r -> r.store.list("video_categories"));
        server.route("api/video/list", VideoRoutes::list);
        server.route("api/video/file", VideoRoutes::file);
        server.route("api/video/pay", VideoRoutes::pay);
        server.route("api/video/bind", VideoRoutes::bind);
        server.route("api/video/post", VideoRoutes::post);
        server.route("api/video/stop", VideoRoutes::stop);
        server.route("api/video/user/list", VideoRoutes::userList);
        server.route("api/video/get", VideoRoutes::callVideo);
    }

    /** A category's videos (all with category_id 0); is_good/is_hot/is_recommend=1 keep only those marked so. */
    static Map<String, Object> list(BackendServer.Request r) {
        int categoryId = r.intParam("category_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : r.store.list("videos")) {
            JsonObject video = element.getAsJsonObject();
            if ((categoryId == 0 || categoryId == video.get("category_id").getAsInt())
                    && marked(r, video, "is_good") && marked(r, video, "is_hot") && marked(r, video, "is_recommend")) {
                rows.add(answer(r, video));
            }
        }
        return page(rows, r.intParam("page", 1));
    }

    private static boolean marked(BackendServer.Request r, JsonObject video, String flag) {
        return r.intParam(flag, 0) != 1 || video.get(flag).getAsInt() == 1;
    }

    private static JsonObject answer(BackendServer.Request r, JsonObject video) {
        JsonObject out = video.deepCopy();
        out.addProperty("price", String.format(Locale.ROOT, "%.2f", video.get("price").getAsDouble()));
        out.addProperty("url", r.server.url() + "api/video/file?id=" + video.get("id").getAsInt());
        return out;
    }

    private static Map<String, Object> page(List<JsonObject> rows, int page) {
        int from = Math.min(rows.size(), Math.max(page - 1, 0) * PAGE_SIZE);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
        return out;
    }

    /** The video's file: an MP4 file-type box, then a free box holding the video's title. */
    static byte[] file(BackendServer.Request r) throws BackendServer.ApiError {
        JsonObject video;
        try {
            video = video(r, r.intParam("id", 0));
        } catch (BackendServer.ApiError e) {
            throw new BackendServer.ApiError(404, "文件不存在", 404);
        }
        byte[] title = video.get("title").getAsString().getBytes(StandardCharsets.UTF_8);
        // A served file always carries no playable media, since a real MP4 video also needs a moov
        // box and an mdat box. This one holds only a 28-byte ftyp box (8-byte header, brand isom,
        // minor version 512, then three 4-byte compatible brands) and a free box with an 8-byte
        // header plus the title. A title of 12 UTF-8 bytes therefore gives 28 + 8 + 12 = 48 bytes.
        ByteBuffer out = ByteBuffer.allocate(28 + 8 + title.length);
        out.putInt(28).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        out.putInt(8 + title.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(title);
        return out.array();
    }

    /** Pays a video's price from the balance, once per user and video; answers the balance left. */
    static String pay(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        JsonObject video = video(r, r.intParam("video_id", 0));
        double price = video.get("price").getAsDouble();
        if (!paid(r, user, video)) {
            if (price <= 0) {
                throw new BackendServer.ApiError(1, "免费视频无需支付");
            }
            double amount;
            try {
                amount = Double.parseDouble(r.required("amount"));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (Math.abs(amount - price) > 0.001) {
                throw new BackendServer.ApiError(1, "支付金额不正确");
            }
            if (user.amount < price) {
                throw new BackendServer.ApiError(1, "余额不足");
            }
            user.amount -= price;
            JsonObject pay = new JsonObject();
            pay.addProperty("user_id", user.id);
            pay.add("video_id", video.get("id"));
            pay.addProperty("amount", price);
            r.store.list("video_pays").add(pay);
        }
        return String.format(Locale.ROOT, "%.2f", user.amount);
    }

    /** Makes the video the user's call video; a paid video needs the user's payment first. */
    static Map<String, Object> bind(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        JsonObject video = video(r, r.intParam("id", 0));
        if (video.get("price").getAsDouble() > 0 && !paid(r, user, video)) {
            throw new BackendServer.ApiError(1, "请先支付");
        }
        int videoId = video.get("id").getAsInt();
        JsonObject row = null;
        int lastId = 0;
        for (JsonElement element : r.store.list("user_videos")) {
            JsonObject each = element.getAsJsonObject();
            lastId = Math.max(lastId, each.get("id").getAsInt());
            if (mine(each, user) && each.get("video_id").getAsInt() == videoId) {
                row = each;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", lastId + 1);
            row.addProperty("user_id", user.id);
            row.addProperty("video_id", videoId);
            r.store.list("user_videos").add(row);
        }
        for (String field : new String[]{"distance", "location_x", "location_y", "gender", "amount"}) {
            row.addProperty(field, r.params.getOrDefault(field, ""));
        }
        use(r, user, row);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", row.get("id").getAsInt());
        return out;
    }

    /** Puts one of the user's videos (by its user_video_id) in use as the call video. */
    static String post(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        int id = r.intParam("user_video_id", 0);
        for (JsonElement element : r.store.list("user_videos")) {
            JsonObject row = element.getAsJsonObject();
            if (mine(row, user) && row.get("id").getAsInt() == id) {
                use(r, user, row);
                return "上传成功";
            }
        }
        throw new BackendServer.ApiError(1, "视频不存在");
    }

    /** Stops using the user's video with that video_id. */
    static String stop(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        int videoId = r.intParam("video_id", 0);
        for (JsonElement element : r.store.list("user_videos")) {
            JsonObject row = element.getAsJsonObject();
            if (mine(row, user) && row.get("video_id").getAsInt() == videoId) {
                row.addProperty("status", UNUSED);
                return "已停止使用";
            }
        }
        throw new BackendServer.ApiError(1, "视频不存在");
    }

    /** The user's videos with the given status. */
    static Map<String, Object> userList(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        int status = r.intParam("status", IN_USE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : r.store.list("user_videos")) {
            JsonObject row = element.getAsJsonObject();
            if (mine(row, user) && row.get("status").getAsInt() == status) {
                rows.add(userVideo(r, row));
            }
        }
        return page(rows, r.intParam("page", 1));
    }

    /** The video the user has in use for calls. */
    static JsonObject callVideo(BackendServer.Request r) throws BackendServer.ApiError {
        Store.User user = r.requireUser();
        for (JsonElement element : r.store.list("user_videos")) {
            JsonObject row = element.getAsJsonObject();
            if (mine(row, user) && row.get("status").getAsInt() == IN_USE) {
                return userVideo(r, row);
            }
        }
        throw new BackendServer.ApiError(1, "暂无来电视频");
    }

    private static JsonObject userVideo(BackendServer.Request r, JsonObject row) throws BackendServer.ApiError {
        JsonObject video = answer(r, video(r, row.get("video_id").getAsInt()));
        JsonObject out = row.deepCopy();
        for (String field : new String[]{"title", "cover", "price", "url"}) {
            if (video.has(field)) {
                out.add(field, video.get(field));
            }
        }
        return out;
    }

    private static void use(BackendServer.Request r, Store.User user, JsonObject chosen) {
        for (JsonElement element : r.store.list("user_videos")) {
            JsonObject row = element.getAsJsonObject();
            if (mine(row, user)) {
                row.addProperty("status", row == chosen ? IN_USE : UNUSED);
            }
        }
    }

    private static boolean mine(JsonObject row, Store.User user) {
        return row.get("user_id").getAsInt() == user.id;
    }

    private static boolean paid(BackendServer.Request r, Store.User user, JsonObject video) {
        for (JsonElement element : r.store.list("video_pays")) {
            JsonObject pay = element.getAsJsonObject();
            if (pay.get("user_id").getAsInt() == user.id && pay.get("video_id").equals(video.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject video(BackendServer.Request r, int id) throws BackendServer.ApiError {
        for (JsonElement element : r.store.list("videos")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(1, "视频不存在");
    }
}
