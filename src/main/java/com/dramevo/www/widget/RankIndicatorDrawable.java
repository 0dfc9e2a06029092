/*
 * Draws a tab underline as a filled bar along the bottom of its host view, reading the host's
 * indicator edges by reflection on every draw. updateWidth supplies the full tab width, the tab's
 * content width and an offset. The bar is inset by half the difference of the two widths on each
 * side and shifted left by the offset, so it spans only the content.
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

/**
 * Description: 自定义下划线样式
 * 原理： 利用反射获取所依附视图的 mIndicatorLeft 和 mIndicatorRight的值
 * 从而修改Indicator （下划线） 的位置
 */
public class RankIndicatorDrawable extends Drawable {


    private Paint mPaint;
    private View mView;
    private int indicatorHeight;
    private int mTabWidth = 0;
    private int mTabContentWidth;
    private int mOffset;

    public RankIndicatorDrawable(View view, Context context) {
        indicatorHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);//下划线的高度
        mView = view;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFC000"));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int mIndicatorLeft = getIntValue("mIndicatorLeft"); //Indicator 左边的值
        int mIndicatorRight = getIntValue("mIndicatorRight"); //Indicator 右边的值
        // When reflection fails, both edges come back as 0, which fails the
        // right-greater-than-left test and skips drawing.
        if (mIndicatorLeft < 0 || mIndicatorRight <= mIndicatorLeft) {
            return;
        }

        //设置下划线圆角大小
        int radiusX = 0;
        int radiusY = 0;
        // E.g. edges 100 and 300, tab 200, content 120, offset 0: the inset is 40, so the bar runs
        // from 140 to 260 and is indicatorHeight tall at the bottom.
        RectF rectF = new RectF(mIndicatorLeft + (mTabWidth - mTabContentWidth) / 2 - mOffset, mView.getHeight() - indicatorHeight,
                mIndicatorRight - (mTabWidth - mTabContentWidth) / 2 - mOffset, mView.getHeight());
        canvas.drawRoundRect(rectF, radiusX, radiusY, mPaint);
    }

    private int getIntValue(String name) {
        int value = 0;
        try {
            // getDeclaredField searches only the host's own runtime class, not its superclasses,
            // so the fields must be declared there.
            Field f = mView.getClass().getDeclaredField(name);
            f.setAccessible(true);
            Object obj = f.get(mView);
            value = (int) obj;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return value;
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

    public void updateWidth(int tabWidth, int mTabContentWidth) {
        updateWidth(tabWidth, mTabContentWidth, 0);
    }

    /**
     * invalidateSelf asks the attached view to redraw with the new widths.
     */
    public void updateWidth(int tabWidth, int mTabContentWidth, int offset) {
        this.mTabWidth = tabWidth;
        this.mTabContentWidth = mTabContentWidth;
        mOffset = offset;
        invalidateSelf();
    }
}
