/*
 * Compound view that inflates view_add_image into itself and turns each ACTION_UP into a click
 * while consuming every touch event it receives.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dramevo.www.R;

public class AddImageView extends LinearLayout {
    public AddImageView(Context context) {
        super(context);
        init(context);
    }

    public AddImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Using this as the root attaches the layout's views as children of this LinearLayout.
        inflate(context, R.layout.view_add_image, this);
    }

    /**
     * Returning true for every action, including DOWN, keeps the rest of the gesture coming here.
     * performClick on release runs any OnClickListener, whether or not the finger stayed inside
     * the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不关注 down,cancel,move，和 ACTION_POINTER_UP
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return true;
    }



}
