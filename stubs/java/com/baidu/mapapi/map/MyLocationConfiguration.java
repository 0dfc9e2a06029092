/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: how the device position is shown
 * (mode, accuracy circle, marker icon).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    /**
     * This stub has only NORMAL, unlike the Baidu SDK, which also has FOLLOWING and COMPASS.
     */
    public enum LocationMode {
        NORMAL
    }

    private final LocationMode mMode;
    private final boolean mShowAccuracyCircle;
    private final BitmapDescriptor mMarker;

    public MyLocationConfiguration(LocationMode mode, boolean showAccuracyCircle, BitmapDescriptor marker) {
        mMode = mode;
        mShowAccuracyCircle = showAccuracyCircle;
        mMarker = marker;
    }
}
