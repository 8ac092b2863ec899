/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Polyline): a line on the map; see
 * PolylineOptions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final int color;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    List<LatLng> getPoints() {
        return points;
    }

    int getWidth() {
        return width;
    }

    int getColor() {
        return color;
    }
}
