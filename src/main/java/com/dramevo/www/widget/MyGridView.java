/*
 * Replaces the height spec with a very large AT_MOST limit, so GridView sizes itself to fit all
 * its rows.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so it shows at full height inside a ScrollView instead
 * of scrolling by itself.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size an AT_MOST spec can carry lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged, so the column count still follows the width
        // given by the parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
