/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the map shown by a MapView. It
 * keeps the map's centre and zoom level and the overlays put on it, moves to a new status over a
 * short animation, reports marker taps and the end of each render. Zoom limits outside the map's
 * levels (3 to 21), or with the maximum below the minimum, are ignored.
 */
package com.baidu.mapapi.map;

import android.animation.ValueAnimator;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float LOWEST_ZOOM = 3f;
    static final float HIGHEST_ZOOM = 21f;
    private static final long ANIMATION_DURATION_MS = 300;

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    /** Only the normal map exists here, and it is drawn as a plain area. */
    private int mapType = MAP_TYPE_NORMAL;
    private float minZoom = LOWEST_ZOOM;
    private float maxZoom = HIGHEST_ZOOM;
    private volatile LatLng center = new LatLng(39.915, 116.404);
    private volatile float zoom = 12f;
    private ValueAnimator statusAnimator;
    private OnMapRenderCallback renderCallback;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min || min < LOWEST_ZOOM || max > HIGHEST_ZOOM) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
        redraw();
    }

    /** Moves the map to the status; what the status leaves unset stays as it is. */
    public void animateMapStatus(MapStatusUpdate update) {
        final LatLng fromCenter = center;
        final float fromZoom = zoom;
        final LatLng toCenter = update.status.target != null ? update.status.target : center;
        final float toZoom = Float.isNaN(update.status.zoom) ? zoom : clampZoom(update.status.zoom);
        if (statusAnimator != null) {
            statusAnimator.cancel();
        }
        statusAnimator = ValueAnimator.ofFloat(0f, 1f);
        statusAnimator.setDuration(ANIMATION_DURATION_MS);
        statusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                center = new LatLng(fromCenter.latitude + (toCenter.latitude - fromCenter.latitude) * fraction,
                        fromCenter.longitude + (toCenter.longitude - fromCenter.longitude) * fraction);
                zoom = fromZoom + (toZoom - fromZoom) * fraction;
                redraw();
            }
        });
        center = toCenter;
        zoom = toZoom;
        statusAnimator.start();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.attach(this);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        redraw();
        return overlay;
    }

    /** The name keeps the SDK's spelling. */
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        renderCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---------------------------------------------------------------- used by MapView

    LatLng getCenter() {
        return center;
    }

    float getZoom() {
        return zoom;
    }

    void setCenter(LatLng center) {
        this.center = center;
        redraw();
    }

    void setZoom(float zoom) {
        this.zoom = clampZoom(zoom);
        redraw();
    }

    List<Overlay> overlaysSnapshot() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    void redraw() {
        mapView.requestRender();
    }

    void renderFinished() {
        if (renderCallback != null) {
            renderCallback.onMapRenderFinished();
        }
    }

    boolean markerTapped(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void stopAnimation() {
        if (statusAnimator != null) {
            statusAnimator.cancel();
        }
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }
}
