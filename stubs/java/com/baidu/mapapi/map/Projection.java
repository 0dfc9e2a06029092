/*
 * Stand-in for the Baidu map SDK's Projection: turns a point on the map view into a LatLng with a
 * spherical Mercator projection centred on the map status target, 256 * 2^zoom pixels around the
 * world.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapStatus mStatus;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mStatus = status;
        mWidth = width;
        mHeight = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double world = 256 * Math.pow(2, mStatus.zoom);
        double sinLat = Math.sin(Math.toRadians(mStatus.target.latitude));
        double centerX = (mStatus.target.longitude + 180) / 360 * world;
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * world;
        double x = centerX + point.x - mWidth / 2.0;
        double y = centerY + point.y - mHeight / 2.0;
        double longitude = x / world * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / world)));
        return new LatLng(latitude, longitude);
    }
}
