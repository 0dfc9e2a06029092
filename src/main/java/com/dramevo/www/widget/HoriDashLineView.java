/*
 * Fills the view with a translucent white, draws a 1 px gray border, then a dashed blue horizontal
 * line at the y set by setDashPosition. One Paint is shared, and onDraw reconfigures it for the
 * border and then for the dash, so the order of these calls decides which style each shape gets.
 * The dash sits at y = 0 until setDashPosition is called.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dramevo.www.R;

/**
 * 虚线View
 */
public class HoriDashLineView extends View {
    private int yPosition;
    private Paint mPaint;

    /**
     * Only the two-argument constructor creates the paint; with the others mPaint stays null until
     * onDraw creates it through initBackgroundBorder.
     */
    public HoriDashLineView(Context context) {
        super(context);
    }

    public HoriDashLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDashPaint();
        initBackgroundBorder();

    }

    public HoriDashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawColor(getResources().getColor(R.color.transparent_white_25));
        //画背景边框
        initBackgroundBorder();
        // The bottom is one pixel short of the height so the border's lower edge stays inside the
        // view.
        Rect r = new Rect(0, 0, getWidth(), getHeight() - 1);
        canvas.drawRect(r, mPaint);
        initDashPaint();
        canvas.drawLine(0, yPosition, getWidth(), yPosition, mPaint);
    }

    private void initDashPaint() {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        mPaint.setColor(Color.parseColor("#4A90E2"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));//前面的是“-”长度 后面的是间隔

    }
    private void initBackgroundBorder(){
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Positions outside 0 to height are ignored, so before layout, when the height is 0, only 0 is
     * accepted. With a height of 40, 20 moves the line and redraws, while 50 is dropped.
     */
    public void setDashPosition(int yPosition) {
        final int height = getHeight();
        if (yPosition < 0 || yPosition > height) {
            return;
        }
        this.yPosition = yPosition;
        invalidate();
    }
}
