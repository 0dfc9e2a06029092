/*
 * Draws a horizontal row of evenly spaced dots, one for each page of an attached ViewPager, and
 * marks the dot of the pager's current item. setupViewPager stores the pager and registers a
 * listener whose only job is to invalidate this view when a page is selected. onDraw then reads
 * the page count and the current item from the pager on every pass. The dot radius and the gap
 * between dots are fixed in dp when the view is constructed.
 */
package common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, centred in the view; the dot of the current page
 * is drawn in the selected colour.
 */
public class CircleIndicator extends View {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int SELECTED_COLOR = 0xFF888888;

    /**
     * One paint is shared by all dots; onDraw resets its colour before drawing each dot.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 3dp and gap 8dp are converted to pixels, e.g. 6px and 16px on a density-2 screen.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    /**
     * Follows the pager's page changes; its adapter must be set first, since the page count is
     * read from it when drawing.
     */
    public void setupViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps one dot diameter plus vertical padding. The width takes what the parent
        // offers, since the page count is not known at measure time.
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        // Dots are 2r wide with a gap between centres of 2r + gap.
        float step = 2 * mRadius + mGap;
        // With 3 pages, a 6px radius and a 16px gap, step is 28px and the outer centres span 56px,
        // so on a 200px-wide view the centres fall at 72, 100 and 128.
        float totalWidth = (count - 1) * step;
        float startX = (getWidth() - totalWidth) / 2f;
        float cy = getHeight() / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaint);
        }
    }
}
