/*
 * Adds one flag to ViewPager: while it is set, the pager neither intercepts nor handles touches,
 * so drags go to the current page's own views, while changing pages from code works as before.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be turned off with setNoScroll(true); setCurrentItem still
 * changes pages.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so the pager pages on swipes until setNoScroll(true) is called.
     */
    private boolean mNoScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the touch leaves it to the page's own views.
        return !mNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is checked first, so while it is set super is never called and the pager never
        // starts a drag of its own, even when no child consumes the move.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }
}
