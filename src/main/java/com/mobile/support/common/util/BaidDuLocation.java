/*
 * Lazily created singleton that reads the system's last known location on every call instead of
 * caching it. Latitude and longitude come from separate reads, so the two may come from different
 * fixes.
 */
package com.mobile.support.common.util;

import android.app.Application;
import android.location.Location;

import com.blankj.utilcode.util.Utils;

/**
 * 当前位置：每次读取时取系统定位服务的最新位置，没有位置时经纬度为 0
 */
public class BaidDuLocation {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BaidDuLocation instance;

    private BaidDuLocation() {
    }

    public static BaidDuLocation getInstance() {
        if (instance == null) {
            synchronized (BaidDuLocation.class) {
                if (instance == null) {
                    instance = new BaidDuLocation();
                }
            }
        }
        return instance;
    }

    public double getLatitude() {
        Location location = currentLocation();
        // Returns 0 when there is no fix, which cannot be told apart from a real position on the
        // equator or prime meridian.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = currentLocation();
        return location == null ? 0 : location.getLongitude();
    }

    private Location currentLocation() {
        Application application;
        // Utils.getApp throws if the utility library was not initialised. That case is treated as
        // "no location".
        try {
            application = Utils.getApp();
        } catch (Exception e) {
            return null;
        }
        return GPSUtil.getLastKnownLocation(application);
    }
}
