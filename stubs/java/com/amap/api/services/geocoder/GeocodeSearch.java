// Stand-in for AMap's geocoder: names a point by its latitude (province) and longitude (city) and answers 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude(), lon = query.getPoint().getLongitude();
        RegeocodeAddress address = new RegeocodeAddress(
                String.format(Locale.CHINA, "%s%.2f°", lat >= 0 ? "北纬" : "南纬", Math.abs(lat)),
                String.format(Locale.CHINA, "%s%.2f°", lon >= 0 ? "东经" : "西经", Math.abs(lon)), "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
        });
    }
}
