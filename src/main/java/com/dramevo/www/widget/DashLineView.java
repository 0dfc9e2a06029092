/*
 * Draws one horizontal dashed line across the full width at half the height, with a 3 px stroke in
 * the dash_line color, 5 px dashes and 5 px gaps.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dramevo.www.R;

/**
 * 水平虚线View
 */
public class DashLineView extends View {

    private Paint mPaint;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.dash_line));
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));//前面的是“-”长度 后面的是间隔
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a 7 px tall view puts the line at y = 3.
        int center = getHeight() / 2;
        // A software layer is set so the DashPathEffect is drawn, which hardware rendering of
        // lines may skip.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //画虚线
        canvas.drawLine(0, center, getWidth(), center, mPaint);
    }
}
