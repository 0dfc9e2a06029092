/*
 * A TextView whose touch result is chosen by a flag while its normal touch handling still runs,
 * and which ignores every scroll request.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可控制是否消费触摸事件的TextView，并禁止自身滚动。
 */

public class LinkTouchTextView extends TextView {
    private boolean isIntercept = false; // 默认false

    public LinkTouchTextView(Context context) {
        super(context);
    }

    public LinkTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedInterceptTouch(boolean param) {
        this.isIntercept = param;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling, such as tapping links, still happens, but returning false lets the event
        // go back to the parent.
        super.onTouchEvent(event);
        return isIntercept; // 控制是否让自己拦截
    }

    @Override
    public void scrollTo(int x, int y) { } // 禁止自身滚动

    @Override
    public void scrollBy(int x, int y) { } // 禁止自身滚动
}
