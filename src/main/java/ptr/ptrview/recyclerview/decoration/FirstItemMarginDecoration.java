package ptr.ptrview.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给RecyclerView List中的第一个条目添加MarginTop
 */

public class FirstItemMarginDecoration extends RecyclerView.ItemDecoration {

    private int mLineWidth = 1;
    private int mMarginTop = 0;
    /**
     * The default color applies until the constructor sets the given one.
     */
    private int mTopColor = Color.BLACK;
    private Paint mPaint;

    public FirstItemMarginDecoration(int marginTop, @ColorInt int topColor, int lineWidth) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mMarginTop = marginTop;
        mTopColor = topColor;
        mLineWidth = lineWidth;
    }

    /**
     * 绘制第一个条目的分割线
     *
     * @param c      画布
     * @param parent 实体
     * @param state  状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            // Uses the layout position, not the child index on screen, so the line follows the
            // item while the list scrolls.
            if (parent.getChildLayoutPosition(child) != Constants.FIRST_ITEM_POSITION) {
                continue;
            }
            //绘制第一条的分割线
            int topUp = child.getTop() - mLineWidth;
            int bottomUp = topUp + mLineWidth;
            mPaint.setColor(mTopColor);
            c.drawRect(left, topUp, right, bottomUp, mPaint);
            break;
        }
    }

    /**
     * 第一个条目返回偏移量
     *
     * @param outRect 矩形区域
     * @param view    条目
     * @param parent  实体
     * @param state   状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildLayoutPosition(view);
        // Only layout position 1 gets space, e.g. marginTop 10 and lineWidth 1 give a 11 px top
        // offset.
        if (childPosition == Constants.FIRST_ITEM_POSITION) {
            int top = mMarginTop + mLineWidth;
            outRect.set(0, top, 0, 0);
        }
    }
}
