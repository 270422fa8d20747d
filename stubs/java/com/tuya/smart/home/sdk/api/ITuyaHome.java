// Stand-in for Tuya's ITuyaHome: one home of TuyaCloud (detail, rooms, weather from its coordinates).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaHome {
    private final long homeId;

    public ITuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        call(() -> homeBean(homeOf(homeId), mine(homeId, 0)), callback::onSuccess, callback::onError);
    }

    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        call(() -> {
            mine(homeId, 1);
            TuyaCloud.Home h = TuyaCloud.home(homeId);
            h.name = notBlank(name, "家庭名称");
            h.lon = lon;
            h.lat = lat;
            h.geoName = geoName;
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }

    public void dismissHome(IResultCallback callback) {
        call(() -> {
            mine(homeId, 2);
            dismiss(TuyaCloud.home(homeId));
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }

    public void addRoom(String name, ITuyaRoomResultCallback callback) {
        call(() -> {
            mine(homeId, 1);
            return copy(TuyaCloud.addRoom(TuyaCloud.home(homeId), notBlank(name, "房间名称")));
        }, callback::onSuccess, callback::onError);
    }

    public void removeRoom(long roomId, IResultCallback callback) {
        call(() -> {
            if (!homeOf(homeId).rooms.remove(room(roomId))) throw fail("ROOM_NOT_EXIST", "房间不存在");
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }

    /** A plain climate rule: warmer and cleaner air nearer the equator. */
    static double temperature(double lat) {
        return 28 - Math.abs(lat) * 0.5;
    }

    /**
     * The sketch here comes from the latitude alone, through temperature; lon is unused and no
     * icon URL is set. Tuya's SDK asks its cloud weather service instead. For example, lat 30
     * gives 28 - 15 = 13, which takes the middle condition.
     */
    public void getHomeWeatherSketch(double lon, double lat, IIGetHomeWetherSketchCallBack callback) {
        call(() -> {
            me();
            double t = temperature(lat);
            WeatherBean w = new WeatherBean();
            w.setCondition(t >= 20 ? "晴" : t >= 10 ? "多云" : "阴");
            return w;
        }, callback::onSuccess, callback::onFailure);
    }

    /** unit: tempUnit 1 for Celsius, 2 for Fahrenheit. */
    public void getHomeWeatherDetail(int limit, Map<String, Object> unit, IGetHomeWetherCallBack callback) {
        // Only the temp and aqi fields are built, both from the home's latitude, and only tempUnit
        // is read from unit. Tuya's SDK returns its cloud's weather fields.
        call(() -> {
            TuyaCloud.Home h = homeOf(homeId);
            double t = temperature(h.lat);
            if (Integer.valueOf(2).equals(unit.get("tempUnit"))) t = t * 9 / 5 + 32;
            List<DashBoardBean> list = new ArrayList<>();
            list.add(new DashBoardBean("temp", String.valueOf(Math.round(t))));
            list.add(new DashBoardBean("aqi", String.valueOf(Math.round(30 + Math.abs(h.lat) * 2))));
            return list.size() > limit ? list.subList(0, limit) : list;
        }, callback::onSuccess, callback::onFailure);
    }
}
