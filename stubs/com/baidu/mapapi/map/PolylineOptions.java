/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.PolylineOptions): a line through points;
 * see Polyline.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private static final int DEFAULT_WIDTH = 5;
    private static final int DEFAULT_COLOR = 0xFF000000;

    private List<LatLng> points;
    private int width = DEFAULT_WIDTH;
    private int color = DEFAULT_COLOR;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    /** The line's width in pixels. */
    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("A polyline needs at least two points");
        }
        return new Polyline(new ArrayList<>(points), width, color);
    }
}
