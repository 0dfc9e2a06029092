/*
 * Snaps each orientation reading to the nearest quarter turn and keeps the last one in mDegree.
 * The listener hears only readings that land in a different quarter than before. Readings arrive
 * through calls to onRotated from whatever sensor listener owns the detector. getDegree can be
 * polled at any time, so a null listener is allowed for polling-only use.
 */
package com.fenmenix.iflowercamera;

import android.view.OrientationEventListener;

/**
 * Turns the raw device orientation (0-359 degrees, as measured from the accelerometer by
 * {@link OrientationEventListener}) into one of the four rotations 0, 90, 180 or 270, and reports
 * a rotation only when it changes.
 */
public class RotateDetector {

    /**
     * Receives the device orientation in degrees, every time it is measured.
     */
    public interface OrientationChangedListener {
        void onOrientationChanged(int rotation);
    }

    /**
     * Receives the rotation (0, 90, 180 or 270) when the device turns into another quarter.
     */
    public interface RotationDegreeListener {
        void onRotationDegreeChanged(int degree);
    }

    private final RotationDegreeListener mListener;
    /**
     * Starts at 0, so a first reading in the 0 quarter reports nothing, and getDegree answers 0
     * before any reading.
     */
    private int mDegree = 0;

    public RotateDetector(RotationDegreeListener listener) {
        mListener = listener;
    }

    /**
     * @param orientation device orientation in degrees; ORIENTATION_UNKNOWN (device lying flat)
     *                    keeps the last rotation
     */
    public void onRotated(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Nearest quarter: 44 gives 0, 46 gives 90, 350 gives 0.
        int degree = ((orientation + 45) / 90 * 90) % 360;
        if (degree != mDegree) {
            mDegree = degree;
            if (mListener != null) {
                mListener.onRotationDegreeChanged(degree);
            }
        }
    }

    public int getDegree() {
        return mDegree;
    }
}
