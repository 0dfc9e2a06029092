/*
 * Stand-in for the Baidu map SDK's Overlay: something kept on a BaiduMap until it is removed or
 * the map is cleared.
 */
package com.baidu.mapapi.map;

public class Overlay {

    /** The map holding this overlay, or null once removed. */
    BaiduMap mMap;

    Overlay() {
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
