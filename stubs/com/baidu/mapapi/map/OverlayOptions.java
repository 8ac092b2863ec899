/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions): what to put on the map;
 * BaiduMap.addOverlay turns it into the overlay it describes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
