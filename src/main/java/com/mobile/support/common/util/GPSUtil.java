/*
 * Returns the newest cached fix among the enabled location providers without requesting a fresh
 * update, so the result may be old or absent. The public method turns that fix into a
 * latitude-longitude pair. Both methods return null when the context is null, neither location
 * permission is granted, the location service is missing or no provider has a fix.
 */
package com.mobile.support.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * 从系统定位服务取最近一次的位置
 */
public class GPSUtil {

    private GPSUtil() {
    }

    /**
     * 最近一次的位置 {纬度, 经度}；没有定位权限或没有位置时返回 null
     */
    @SuppressLint("MissingPermission")
    public static double[] getGPSConfi(Context context) {
        Location location = getLastKnownLocation(context);
        if (location == null) {
            return null;
        }
        return new double[]{location.getLatitude(), location.getLongitude()};
    }

    /**
     * GPS、网络、被动定位中时间最新的一个位置
     */
    @SuppressLint("MissingPermission")
    static Location getLastKnownLocation(Context context) {
        if (context == null || !hasLocationPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers; the fix with the greatest timestamp
        // wins, so a newer network fix beats an older GPS one.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private static boolean hasLocationPermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
