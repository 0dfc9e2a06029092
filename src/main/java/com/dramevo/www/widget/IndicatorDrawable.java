/*
 * Draws a filled rounded bar, in a fixed colour, along the bottom edge of a host view. Each draw
 * reads the bar's left and right edges from the host's private fields by reflection. Callers push
 * the parent width, the per-tab content width and a scroll offset through updateWidth, which
 * stores them and schedules a redraw. Alpha and colour filters are ignored.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dramevo.www.R;

import java.lang.reflect.Field;

/** 指示器绘制器，负责在TabLayout的底部绘制一个自定义指示器(长度可自适应)
 * <p>在子View发生变化的时候，通过{@link #updateWidth(int, int)}来更新宽度。</p>
 */
public class IndicatorDrawable extends Drawable {
    /** 宿主view，用于读取指示器位置和高度 */
    private View mView;
    /** 父view总宽 */
    private int mTabWidth = 0;
    /** 子view宽度(这里指的是和父view对齐后的宽度) */
    private int mTabContentWidth;
    /** 滚动偏移 */
    private int mOffset;
    /** 画笔 */
    private Paint mPaint;
    /**
     * Bar thickness in pixels, read once from a dimension resource; the bar fills the host's
     * bottom indicatorHeight pixels.
     */
    private int indicatorHeight;

    public IndicatorDrawable(View view, Context context) {
        indicatorHeight = context.getResources().getDimensionPixelOffset(R.dimen.tab_divider_height);
        mView = view;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#4A90E2"));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // If a field cannot be read it comes back as 0, so two failed reads fail the check below
        // and nothing is drawn.
        int mIndicatorLeft = getIntValue("mIndicatorLeft"); // Animation开始位置
        int mIndicatorRight = getIntValue("mIndicatorRight"); // Animation结束位置
        // 先过滤掉不能画的
        if(!(mIndicatorLeft >= 0 && mIndicatorRight > mIndicatorLeft)) {
            return;
        }
        int r = 10;

        // Both edges move inward by half of (mTabWidth - mTabContentWidth), then left by mOffset.
        // Example: widths 200 and 120 give an inset of 40, so edges 0 and 200 with offset 0 draw
        // from 40 to 160.
        canvas.drawRoundRect(new RectF((
                (mTabWidth - mTabContentWidth) / 2 + mIndicatorLeft) - mOffset,
                mView.getHeight() - indicatorHeight,(mIndicatorRight - (mTabWidth - mTabContentWidth) / 2) - mOffset,
                mView.getHeight()), r, r, mPaint);
    }

    /**
     * Searches only the fields declared by the host's runtime class itself, not inherited ones;
     * any exception, such as a missing field or a non-Integer value, is printed and 0 is returned.
     */
    private int getIntValue(String name) {
        int intValue = 0;
        try {
            Class<?> tabLayoutClass = mView.getClass();
            Field field = tabLayoutClass.getDeclaredField(name);
            field.setAccessible(true); // 私有变量需要手动设置能读
            Object indicatorLeft = field.get(mView);
            intValue = (Integer) indicatorLeft;
        } catch (Exception e) { // 读取失败时返回0
            e.printStackTrace();
        }
        return intValue;
    }

    /** 更新绘制的位置和宽度
     * @param tabWidth 父view总宽
     * @param tabContentWidth 子view宽度(所有子view具备相同的宽)
     */
    public void updateWidth(int tabWidth, int tabContentWidth) {
        updateWidth(tabWidth, tabContentWidth, 0);
    }

    public void updateWidth(int tabWidth, int tabContentWidth, int offset) {
        mTabWidth = tabWidth;
        mTabContentWidth = tabContentWidth;
        mOffset = offset;
        // Asks the drawable's callback to redraw so the new geometry appears on the next draw.
        invalidateSelf();
    }

    @Override
    public void setAlpha(@IntRange(from=0, to=255) int i) {
        // not support
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // not support
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
