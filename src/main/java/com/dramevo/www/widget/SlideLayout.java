/*
 * Turns a list row into a sliding item by controlling its own horizontal scroll offset. onLayout
 * puts the menu just beyond the right edge, so scrolling by the menu width reveals it.
 * onInterceptTouchEvent decides whether a gesture is a horizontal drag, onTouchEvent follows the
 * finger within 0 and the menu width, and on release a Scroller settles the row, stepped frame by
 * frame by computeScroll.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * List row that slides left to reveal a menu. The first child is the content and fills the row;
 * the second child is the menu, laid out just right of it. A horizontal drag scrolls the row by up
 * to the menu width; on release it settles open when dragged past half the menu, else closed.
 */
public class SlideLayout extends FrameLayout {

    private static final int SETTLE_DURATION = 200;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int getMenuWidth() {
        // With a single child there is no menu, so drags and settling are limited to a width of 0
        // and the row never moves.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int width = right - left;
        content.layout(0, 0, width, content.getMeasuredHeight());
        // The menu is as tall as the content, not its own measured height, so both line up across
        // the row.
        menu.layout(width, 0, width + menu.getMeasuredWidth(), content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    // A new touch stops a running settle at its current offset, so the finger
                    // picks the row up where it is.
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Only a mainly horizontal drag is taken from the children and the list.
                if (dx > mTouchSlop && dx > dy) {
                    mDragging = true;
                    // Taking the current x here, not the down x, keeps the first scroll step from
                    // jumping by the touch slop.
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once this returns true, the children receive a cancel and the remaining moves go to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll offset, for example from 80 to 70 adds
                // 10px; the int cast drops fractions of a pixel on each move.
                int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                mLastX = ev.getX();
                // Clamped so the row can neither move right of its rest position nor scroll past
                // the menu.
                scrollTo(Math.max(0, Math.min(getMenuWidth(), scrollX)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a 200px menu, release at 120px opens and release at exactly 100px closes.
                if (getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void open() {
        smoothScrollTo(getMenuWidth());
    }

    private void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // The Scroller only computes positions over time; the invalidate starts the redraws that
        // make computeScroll apply them.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the next offset and asks for another frame until the Scroller reports
        // that it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
