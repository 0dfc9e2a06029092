/*
 * Text view that draws a rounded outline around its whole bounds after the text, stroked in the
 * current text color, with the corner radius taken from the shorter side.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 描边文字视图
 */

public class RoundRectBgTextView extends TextView {

    private float mRadiusRatio;
    private Paint mPaint;
    private RectF mRectF;

    public RoundRectBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRadiusRatio = 6f;
        mPaint = new Paint();
        mRectF = new RectF();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public RoundRectBgTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Read on every draw, so the outline follows text color changes, including state-based
        // colors.
        mPaint.setColor(getCurrentTextColor());

        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = getWidth();
        mRectF.bottom = getHeight();

        // The radius is the shorter side divided by mRadiusRatio; e.g. 120x30 with the default 6
        // gives 30 / 6 = 5.
        float mR = ((mRectF.right > mRectF.bottom) ? mRectF.bottom : mRectF.right) / mRadiusRatio;
        canvas.drawRoundRect(mRectF, mR, mR, mPaint);
    }

    public void setRadiusRatio(int r) {
        mRadiusRatio = r;
    }
}
