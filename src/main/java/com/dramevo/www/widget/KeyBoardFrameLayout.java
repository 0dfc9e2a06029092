/*
 * Watches only the first finger down of each gesture and never intercepts, so children keep
 * receiving every touch. The hit test checks the keyboard view's bounds, taken in its parent's
 * coordinates, against this layout's touch point. These match when the keyboard view is a direct
 * child.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dramevo.www.R;

/**
 * Root of a screen with the emoji keyboard (R.id.keyboard_keyBoardView) floating over the content.
 * When enabled, a touch that starts outside the keyboard view reports onHide so the host can close
 * the system keyboard or the emoji panel. The touch itself still reaches the content.
 */
public class KeyBoardFrameLayout extends FrameLayout {

    private boolean mHideOutSideOfKeyBoard;
    private OnHideListener mOnHideListener;
    private final Rect mKeyBoardRect = new Rect();

    public KeyBoardFrameLayout(Context context) {
        this(context, null);
    }

    public KeyBoardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both values must be set for onHide to fire; a null listener turns the check off.
     */
    public void setHideOutSideOfKeyBoard(boolean hideOutSideOfKeyBoard, OnHideListener onHideListener) {
        mHideOutSideOfKeyBoard = hideOutSideOfKeyBoard;
        mOnHideListener = onHideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mHideOutSideOfKeyBoard && mOnHideListener != null) {
            View keyBoardView = findViewById(R.id.keyboard_keyBoardView);
            // A missing or non-visible keyboard view counts as outside, so every touch down then
            // reports onHide.
            boolean inKeyBoard = false;
            if (keyBoardView != null && keyBoardView.getVisibility() == VISIBLE) {
                // The rect field is reused to avoid an allocation on each touch.
                keyBoardView.getHitRect(mKeyBoardRect);
                inKeyBoard = mKeyBoardRect.contains((int) ev.getX(), (int) ev.getY());
            }
            if (!inKeyBoard) {
                mOnHideListener.onHide();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnHideListener {
        void onHide();
    }
}
