/*
 * Drawable that paints a rounded blue bar along the bottom of a host view, under the current tab.
 * On each draw it reads the indicator's left and right edges from the host's private
 * mIndicatorLeft and mIndicatorRight fields by reflection. It then narrows the bar by the gap
 * between the tab width and the content width that updateWidth supplies, and shifts it left by an
 * offset.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dramevo.www.R;

import java.lang.reflect.Field;

public class TaskIndicatorDrawable extends Drawable {
    private Paint mPaint;

    public TaskIndicatorDrawable(View view, Context context) {
        this.indicatorHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        this.mView = view;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#0070FF"));
    }

    private View mView;
    private int indicatorHeight;
    private int mTabContentWidth;
    private int mTabWidth = 0;
    private int mOffset;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // indicator bounds are read from the host view's private fields
        int mIndicatorLeft = getIntValue("mIndicatorLeft");
        int mIndicatorRight = getIntValue("mIndicatorRight");
        final int radius = 10;
        // Nothing is drawn when the edges are unset or empty, including when reflection fails and
        // both read as 0.
        if (mIndicatorLeft < 0 || mIndicatorRight <= mIndicatorLeft) {
           return;
        }
        // Half the spare width is trimmed from each side. Example: edges 100 and 300 with tab
        // width 200 and content width 120 give a bar from 140 to 260 before the offset,
        // indicatorHeight tall at the view's bottom.
        canvas.drawRoundRect(new RectF(mIndicatorLeft + (mTabWidth - mTabContentWidth) / 2 - mOffset, mView.getHeight() - indicatorHeight, mIndicatorRight - (mTabWidth - mTabContentWidth) / 2 - mOffset, mView.getHeight()), radius, radius, mPaint);
    }

    /**
     * Looks the field up only on the host's exact runtime class; on any failure it prints the
     * stack trace and returns 0.
     */
    private int getIntValue(String name) {
        int  intValue = 0;
        try {
            Field f = mView.getClass().getDeclaredField(name);
            f.setAccessible(true);
            Object obj = f.get(mView);
            intValue = (Integer) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }

    public void updateWidth(int newWidth, int tabContentWidth) {
        updateWidth(newWidth, tabContentWidth, 0);
    }

    /**
     * Stores the sizes and requests a redraw; the two-argument form passes an offset of 0.
     */
    public void updateWidth(int newWidth, int tabContentWidth, int offset) {
        mTabWidth = newWidth;
        mTabContentWidth = tabContentWidth;
        mOffset = offset;
        invalidateSelf();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
