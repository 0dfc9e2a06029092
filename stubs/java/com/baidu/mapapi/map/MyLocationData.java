/*
 * Stand-in for the Baidu map SDK's MyLocationData: the device position shown on the map.
 */
package com.baidu.mapapi.map;

/**
 * Only latitude and longitude are kept here, unlike the SDK's class, which also carries accuracy,
 * direction and speed.
 */
public class MyLocationData {

    private final double mLatitude;
    private final double mLongitude;

    MyLocationData(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public static class Builder {

        private double mLatitude;
        private double mLongitude;

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(mLatitude, mLongitude);
        }
    }
}
