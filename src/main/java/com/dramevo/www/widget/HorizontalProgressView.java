/*
 * Draws one rectangle whose right edge follows mProgress. setProgress clamps the value, redraws
 * and stops any fade in progress. dismiss jumps to 100, fades over FADE_DURATION milliseconds and
 * then resets.
 */
package com.dramevo.www.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-loading bar: fills from the left to progress percent of the width. dismiss() fills it
 * and fades it out, then hides it.
 */
public class HorizontalProgressView extends View {

    private static final int PROGRESS_COLOR = 0xFF3F8CFF;
    private static final int FADE_DURATION = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        // A bar hidden by dismiss() stays GONE; the caller makes it visible again for a new load.
        animate().setListener(null);
        // The end listener is dropped before cancel, because cancelling still ends the animation
        // and would otherwise hide the bar and zero its progress.
        animate().cancel();
        setAlpha(1f);
        invalidate();
    }

    public void dismiss() {
        setProgress(100);
        animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                mProgress = 0;
                // Alpha is restored after hiding, so the next visible bar is not transparent.
                setAlpha(1f);
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a bar 400 wide at progress 25 fills from 0 to 100.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
