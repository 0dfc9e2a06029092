/*
 * Styles a clickable stretch of text with separate text and background colors for the normal and
 * pressed states. setPressed sets a flag that updateDrawState reads each time the text is drawn. A
 * text color of -1 leaves the paint's current color alone, so the two-color constructor changes
 * only the background.
 */
package com.dramevo.www.spannable;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/*
 * 使用 ClickableSpan 设置TextView的内容的点击事件，同时修改selected时背景
 */
public abstract class TouchableSpan extends ClickableSpan {
    private int mNormalTextColor;
    private int mPressedTextColor;
    private int mNormalBackgroundColor;
    private int mPressedBackgroundColor;
    /**
     * Read only in updateDrawState, so a change shows on the next draw of the text.
     */
    private boolean mIsPressed;

    public TouchableSpan(@ColorInt int normalTextColor, @ColorInt int pressedTextColor,
                         @ColorInt int pressedBackgroundColor) {
        this(normalTextColor, pressedTextColor, 0x00000000, pressedBackgroundColor);
    }

    public TouchableSpan(@ColorInt int normalBackgroundColor,
                         @ColorInt int pressedBackgroundColor) {
        this(-1, -1, normalBackgroundColor, pressedBackgroundColor);
    }

    public TouchableSpan(@ColorInt int normalTextColor, @ColorInt int pressedTextColor,
                         @ColorInt int normalBackgroundColor, @ColorInt int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (mIsPressed) {
            if (mPressedTextColor != -1) {
                ds.setColor(mPressedTextColor);
            }
        } else {
            if (mNormalTextColor != -1) {
                ds.setColor(mNormalTextColor);
            }
        }
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
        // super is not called, so ClickableSpan's link color and underline are not applied; this
        // line also clears any underline the paint already carries.
        ds.setUnderlineText(false);
    }
}
