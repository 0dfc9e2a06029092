/*
 * Stand-in for the Baidu map SDK's GroundOverlayOptions: an image stretched over a bounds box
 * with some transparency; addOverlay makes a plain Overlay from it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class GroundOverlayOptions extends OverlayOptions {

    private LatLngBounds mBounds;
    private BitmapDescriptor mImage;
    private float mTransparency;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        mBounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        mImage = image;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        mTransparency = transparency;
        return this;
    }

    /**
     * This stub ignores the bounds, image and transparency and makes a plain Overlay, unlike the
     * Baidu SDK, which makes a GroundOverlay drawn with them.
     */
    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}
