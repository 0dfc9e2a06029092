/*
 * Draws one cell of a temperature line from four numbers set by setLowHighData, mapped to heights
 * by getY against bounds shared by all cells through setLowHighestData. The edge points are
 * midpoints between neighbouring hours, so the right edge of one cell and the left edge of the
 * next land at the same height and the pieces join. Any number can be flagged so that its half
 * line or its label is left out.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One hour's piece of the hourly temperature curve. Rows placed side by side join into one line:
 * each row draws from its left edge at the midpoint with the previous hour, through a dot at its
 * own temperature in the centre, to its right edge at the midpoint with the next hour, and writes
 * the temperature above the dot. All rows share the low and high bounds as their vertical scale.
 */
public class WeatherLineView extends View {

    /**
     * Marks a missing neighbour in the line data, so no half line is drawn on that side.
     */
    private static final float NO_NEIGHBOUR = -100f;
    /**
     * Temperatures from this value up are invalid readings and get no label.
     */
    private static final float INVALID_TEMPERATURE = 800f;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mTextGap;

    private float mLowest;
    private float mHighest;
    private float[] mLineData;

    public WeatherLineView(Context context) {
        this(context, null);
    }

    public WeatherLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(0xFFFFFFFF);
        mLinePaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDotRadius = 3 * density;
        // Both sizes are used by getY as well as onDraw, so the curve always leaves room above the
        // highest dot for its label.
        mTextGap = 6 * density;
    }

    public void setLowHighestData(float lowest, float highest) {
        mLowest = lowest;
        mHighest = highest;
        invalidate();
    }

    /**
     * @param lineData [0] midpoint with the previous hour, [1] this hour, [2] midpoint with the
     *                 next hour, [3] raw temperature of this hour
     */
    public void setLowHighData(float[] lineData) {
        mLineData = lineData;
        invalidate();
    }

    /**
     * Maps a temperature to a y position between the text band at the top and the bottom padding;
     * for example with bounds 10..20 the value 15 lands halfway.
     */
    private float getY(float temperature) {
        // The top leaves room for the label text, its gap and half the dot, and the bottom leaves
        // half the dot, so no dot or label is clipped. For example, a 100px view without padding,
        // 12px text, a 6px gap and a 3px dot gives a range of 21 to 97.
        float top = getPaddingTop() + mTextPaint.getTextSize() + mTextGap + mDotRadius;
        float bottom = getHeight() - getPaddingBottom() - mDotRadius;
        // Equal or reversed bounds would divide by zero or invert the curve, so every value is
        // placed in the vertical middle.
        if (mHighest <= mLowest) {
            return (top + bottom) / 2;
        }
        // Higher temperatures get smaller y values: with bounds 10 to 20 and the range 21 to 97,
        // the value 15 gives 97 - 0.5 * 76 = 59.
        return bottom - (temperature - mLowest) / (mHighest - mLowest) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineData == null || mLineData.length < 4) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getY(mLineData[1]);
        // An exact float comparison, so only the marker value itself suppresses the segment; a
        // cell at the start of the day draws just its right half.
        if (mLineData[0] != NO_NEIGHBOUR) {
            canvas.drawLine(0, getY(mLineData[0]), centerX, centerY, mLinePaint);
        }
        if (mLineData[2] != NO_NEIGHBOUR) {
            canvas.drawLine(centerX, centerY, getWidth(), getY(mLineData[2]), mLinePaint);
        }
        canvas.drawCircle(centerX, centerY, mDotRadius, mLinePaint);
        // The label shows the raw temperature rounded to a whole number, for example 23.6 becomes
        // 24°, and is not the value at index 1 used for the height.
        if (mLineData[3] < INVALID_TEMPERATURE) {
            canvas.drawText(Math.round(mLineData[3]) + "°", centerX, centerY - mDotRadius - mTextGap, mTextPaint);
        }
    }
}
