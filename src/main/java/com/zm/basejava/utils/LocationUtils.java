/*
 * A singleton that takes the most recent last-known fix from the enabled location providers and
 * geocodes it into an address. It then posts the province, city and district as a sticky
 * LocationBean on EventBus. Nothing is posted when there is no fix, no address or a lookup error.
 */
package com.zm.basejava.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the last known position, turns it into province, city and district, and posts it as a
 * sticky LocationBean.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The caller must already hold location permission; without it getLastKnownLocation throws a
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    public void getLocations(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location location = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // Keeps the newest fix by timestamp, e.g. a fix with time 2000 wins over one with
            // 1500.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            return;
        }
        try {
            // getFromLocation blocks until the lookup ends, so the calling thread waits; only the
            // first match is requested.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            LocationBean bean = new LocationBean();
            bean.setProvince(address.getAdminArea());
            bean.setCity(address.getLocality());
            bean.setArea(address.getSubLocality());
            // Sticky, so a subscriber that registers later still receives the last location.
            EventBus.getDefault().postSticky(bean);
        } catch (IOException ignored) {
        }
    }
}
