/*
 * Lets a GridView sit inside a scrolling parent by replacing the height limit it is given with a
 * very large AT_MOST bound, so the grid measures itself at the full height of all its rows and the
 * parent does the scrolling.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for nesting in a scrolling parent: it is measured at the height of all its rows.
 */
public class NestGridView extends GridView {

    public NestGridView(Context context) {
        this(context, null);
    }

    public NestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the largest size it can carry is
        // 2^30 - 1; MAX_VALUE shifted right by two fits exactly, and AT_MOST lets the grid take as
        // much of it as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
