/*
 * A ViewPager subclass with no behaviour of its own: both constructors only pass their arguments
 * to the matching ViewPager constructor.
 */
package com.dramevo.www.widget.photoadd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager the picture viewer swipes through its pictures with.
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
