/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker): an image on the map at a point,
 * with a title and a rotation; see MarkerOptions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private volatile LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorX;
    private final float anchorY;
    private final boolean flat;
    private volatile float rotate;
    private String title;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, boolean flat) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.flat = flat;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    LatLng getPosition() {
        return position;
    }

    /** The rotation in degrees, counter-clockwise. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    float getAnchorX() {
        return anchorX;
    }

    float getAnchorY() {
        return anchorY;
    }

    /** The rotation the image is drawn with: flat markers turn, standing ones do not. */
    float getDrawnRotation() {
        return flat ? rotate : 0f;
    }
}
