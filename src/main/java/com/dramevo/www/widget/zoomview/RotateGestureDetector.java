/*
 * Turns a touch stream into rotation steps: each move with at least two pointers measures the
 * angle of the line from pointer 0 to pointer 1 and reports how far it turned since the previous
 * move. Pointer changes and the end of the gesture clear the tracking state, so the first move
 * after them only records an angle. Steps are wrapped into the range -180 to 180 so a small turn
 * never looks like a full circle.
 */
package com.dramevo.www.widget.zoomview;

import android.view.MotionEvent;

/**
 * Two-finger rotation detector. While two or more pointers are down, each move reports the change
 * in angle of the line through the first two pointers since the previous move, in degrees
 * (clockwise positive on screen), with the midpoint of those pointers as the centre.
 */
public class RotateGestureDetector {

    private final OnRotateListener mListener;
    private float mLastAngle;
    /**
     * False until a reference angle has been stored, so no delta is computed against a stale
     * angle.
     */
    private boolean mTracking;

    public RotateGestureDetector(OnRotateListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer pair changes, so the angle is measured afresh; on POINTER_UP the
                // leaving pointer is still in the event, so tracking restarts on the next move.
                mTracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With one pointer nothing changes, so tracking resumes against the old angle if a
                // second pointer appears without a pointer-down, for example after a cancel was
                // missed.
                if (event.getPointerCount() >= 2) {
                    float angle = getAngle(event);
                    if (mTracking) {
                        float delta = angle - mLastAngle;
                        // Crossing the -180/180 boundary: e.g. 179 to -179 is a 2 degree turn.
                        if (delta > 180) {
                            delta -= 360;
                        } else if (delta < -180) {
                            delta += 360;
                        }
                        if (mListener != null && delta != 0) {
                            // The centre uses the same two pointers as the angle, so the rotation
                            // pivots between the fingers that define it.
                            float cx = (event.getX(0) + event.getX(1)) / 2;
                            float cy = (event.getY(0) + event.getY(1)) / 2;
                            mListener.onRotate(delta, cx, cy);
                        }
                    }
                    mLastAngle = angle;
                    mTracking = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        // Always true, so the caller can combine it with other detectors without the result
        // deciding anything.
        return true;
    }

    private float getAngle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        // atan2 gives -180 to 180 degrees, and because screen y grows downward, a larger angle
        // means a clockwise turn on screen.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
