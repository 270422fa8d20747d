// Stand-in for Tuya's cloud API calls by name: the lock APIs the app names, answered from TuyaCloud.
package com.tuya.smart.sdk.api;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.List;
import java.util.Map;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaSmartRequest {
    private static final Gson GSON = new Gson();

    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> clazz,
                                       ITuyaDataCallback<T> callback) {
        call(() -> {
            me();
            return answer(apiName + " " + version, params, clazz);
        }, callback::onSuccess, callback::onError);
    }

    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> params,
                                                     Class<T> clazz, ITuyaDataCallback<T> callback) {
        call(() -> answer(apiName + " " + version, params, clazz), callback::onSuccess, callback::onError);
    }

    /** A String class gets the answer as text (JSON unless it is text already). */
    @SuppressWarnings("unchecked")
    private static <T> T answer(String api, Map<String, Object> params, Class<T> clazz) throws TuyaCloud.Fail {
        Object result = api(api, params);
        if (clazz == String.class) return (T) (result instanceof String ? result : GSON.toJson(result));
        return GSON.fromJson(GSON.toJson(result), clazz);
    }

    private static Object api(String api, Map<String, Object> p) throws TuyaCloud.Fail {
        String devId = String.valueOf(p.get("devId"));
        switch (api) {
            case "tuya.m.qrcode.parse 4.0":
                // a device's QR code carries its uuid
                Uri qr = Uri.parse(String.valueOf(p.get("code")));
                String uuid = qr.isHierarchical() ? qr.getQueryParameter("uuid") : null;
                if (uuid == null || uuid.isEmpty()) throw fail("QR_CODE_INVALID", "无法识别的二维码");
                return uuid;
            case "tuya.m.device.lock.history.list 1.0":
                lockHome(devId, 0);
                List<TuyaCloud.LockRecord> all = recordsOf(devId, (List<?>) p.get("dpIds"));
                int offset = ((Number) p.get("offset")).intValue();
                int end = Math.min(offset + ((Number) p.get("limit")).intValue(), all.size());
                JsonArray datas = new JsonArray();
                for (TuyaCloud.LockRecord r : all.subList(Math.min(offset, all.size()), end)) datas.add(record(r));
                JsonObject page = new JsonObject();
                page.add("datas", datas);
                page.addProperty("hasNext", end < all.size());
                page.addProperty("totalCount", all.size());
                return page;
            case "tuya.m.device.lock.media.path.latest 1.0":
                lockHome(devId, 0);
                String[] picture = null;
                long at = -1;
                for (TuyaCloud.LockRecord r : recordsOf(devId, null)) {
                    if (r.fileUrl != null && r.time > at) {
                        at = r.time;
                        picture = new String[]{r.fileUrl, r.fileKey};
                    }
                }
                TuyaCloud.RemoteUnlock q = latestRemoteUnlock(devId);
                if (q != null && q.ts * 1000 > at) picture = new String[]{q.fileUrl, q.fileKey};
                if (picture == null) throw fail("MEDIA_NOT_EXIST", "暂无图片");
                return media(picture[0], picture[1]);
            case "tuya.m.device.family.get 1.0":
                JsonObject family = new JsonObject();
                family.addProperty("id", lockHome(devId, 0).id);
                return family;
            case "tuya.m.device.lock.remote.unlock 2.0":
                return answerRemoteUnlock(devId, Boolean.TRUE.equals(p.get("open")));
            default:
                // Any other name, or a listed name at another version, fails here with
                // API_NOT_FOUND. The real SDK instead passes whatever name and version it is given
                // on to the Tuya cloud.
                throw fail("API_NOT_FOUND", "接口不存在：" + api);
        }
    }

    private static JsonObject media(String url, String key) {
        JsonObject m = new JsonObject();
        m.addProperty("bucket", "tuya-cloud");
        m.addProperty("filePath", Uri.parse(url).getPath());
        m.addProperty("fileUrl", url);
        m.addProperty("fileKey", key);
        return m;
    }

    private static JsonObject record(TuyaCloud.LockRecord r) {
        JsonObject d = new JsonObject();
        d.addProperty("recordId", String.valueOf(r.id));
        d.addProperty("devId", r.devId);
        d.addProperty("gmtCreate", r.time);
        d.addProperty("userId", r.userId);
        d.addProperty("userName", r.userName);
        d.addProperty("tags", r.hijack ? 1 : 0);
        JsonObject dp = new JsonObject();
        dp.addProperty(String.valueOf(r.dpId), r.number);
        JsonArray dps = new JsonArray();
        dps.add(dp);
        d.add("dps", dps);
        JsonArray media = new JsonArray();
        if (r.fileUrl != null) media.add(media(r.fileUrl, r.fileKey));
        d.add("mediaInfoList", media);
        return d;
    }
}
