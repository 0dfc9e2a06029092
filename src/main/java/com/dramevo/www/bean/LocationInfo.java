/*
 * An immutable latitude and longitude pair, both set only by the constructor and read through
 * getters.
 */
package com.dramevo.www.bean;

/**
 * The last located position.
 */
public class LocationInfo {

    private double latitude;
    private double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
