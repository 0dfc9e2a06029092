/*
 * Stand-in for the Baidu location SDK's BDLocation: one reported fix (coordinates, result type
 * and address). The type constants are the result codes the app checks (61, 161, 66, 65).
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeCacheLocation = 65;

    private final double mLatitude;
    private final double mLongitude;
    private final int mLocType;
    private final Address mAddress;

    BDLocation(double latitude, double longitude, int locType, Address address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mLocType = locType;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getLocType() {
        return mLocType;
    }

    public Address getAddress() {
        return mAddress;
    }
}
