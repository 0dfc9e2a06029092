/*
 * Stand-in for the Baidu map SDK's MarkerOptions: position, icon, z-index, draggability and
 * extra info of a marker; addOverlay makes a Marker from it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;
    private boolean mDraggable;
    private Bundle mExtraInfo;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    Overlay createOverlay() {
        // Only the position and the extra info reach the Marker, and the icon, z-index and
        // draggable flag are dropped, unlike the Baidu SDK, whose Marker keeps them.
        return new Marker(mPosition, mExtraInfo);
    }
}
