/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something put on the map; a
 * change to it redraws the map. See BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    private BaiduMap map;

    void attach(BaiduMap map) {
        this.map = map;
    }

    void changed() {
        if (map != null) {
            map.redraw();
        }
    }
}
