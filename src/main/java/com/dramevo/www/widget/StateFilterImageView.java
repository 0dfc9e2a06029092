/*
 * Image view that darkens itself while pressed by multiplying its pixels with a grey filter, and
 * clears the filter when the touch ends or is cancelled.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class StateFilterImageView extends ImageView {

    public StateFilterImageView(Context context) {
        this(context, null);
    }

    public StateFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch event, and a click fires on each ACTION_UP wherever the finger is
        // lifted.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 0x88 over 0xFF dims each colour channel to about 53% while the finger is down.
                setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                // falls through to clear the filter
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
            default:
                break;
        }
        return true;
    }

}
