/*
 * Draws a divider line above and below each child of a RecyclerView, skipping children tagged with
 * TAG_INVALID_DECORATION. It also reserves room for those lines plus configurable top and bottom
 * margins. getItemOffsets makes the space and onDraw paints the lines into it. The first item is
 * taken to be at position 1, the row after the header. Two flags let the first item's top use the
 * bottom margin and the last item's bottom use the top margin.
 */
package ptr.ptrview.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ptr.ptrview.recyclerview.RecyclerViewConstants;

/*
分区条目的上下分割线及间距
* */
public class ZoneLineItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 第一个条目顶部使用底部间距
     */
    private boolean isFirstTop;
    /**
     * 最后一个条目底部使用顶部间距
     */
    private boolean isLastBottom;

    /**
     * Line thickness in pixels; it is added to both margins when offsets are computed.
     */
    private int mLineWidth = 1;
    private int mMarginTop = 0;
    private int mMarginBottom = 0;
    private int mTopColor = Color.BLACK;
    private int mBottomColor = Color.BLACK;
    /**
     * One paint is reused for every rectangle; only its color changes between draws.
     */
    private Paint mPaint;

    public ZoneLineItemDecoration() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分割线宽度
     *
     * @param lineWidth 线的宽度
     */
    public void setDividerLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * 设置顶部和底部舒适线颜色
     *
     * @param lineColor 线的颜色
     */
    public void setLineColor(@ColorInt int lineColor) {
        mTopColor = lineColor;
        mBottomColor = lineColor;
    }

    /**
     * 设置顶部分割线颜色
     *
     * @param topColor 顶线的颜色
     */
    public void setTopColor(@ColorInt int topColor) {
        this.mTopColor = topColor;
    }

    /**
     * 设置底部分割线颜色
     *
     * @param bottomColor 底部线条颜色
     */
    public void setBottomColor(@ColorInt int bottomColor) {
        this.mBottomColor = bottomColor;
    }

    /**
     * 设置Item距离顶部距离
     */
    public void setMarginTop(int marginTop, boolean isLastBottom) {
        // The flag set here concerns the last item: when true, that item gets the top margin below
        // it instead of the bottom margin.
        mMarginTop = marginTop;
        this.isLastBottom = isLastBottom;
    }

    /**
     * 设置Item距离底部距离
     */
    public void setMarginBottom(int marginBottom, boolean isFirstTop) {
        // The flag set here concerns the first item: when true, that item gets the bottom margin
        // above it instead of the top margin.
        mMarginBottom = marginBottom;
        this.isFirstTop = isFirstTop;
    }

    /**
     * 绘制分区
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
            Object object = child.getTag();
            // Tagged rows get no lines, matching the zero offsets they get in getItemOffsets.
            if (object != null && object.equals(RecyclerViewConstants.TAG_INVALID_DECORATION)) {
                continue;
            }
            // The cast requires RecyclerView layout params, which RecyclerView children carry.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //绘制view 上方的舒适线，
            int topUp = child.getTop() - mLineWidth;
            // The top line fills the mLineWidth pixels just above the child; for example, top 100
            // and width 2 draw from 98 to 100.
            int bottomUp = topUp + mLineWidth;

            // The bottom line starts below the child's bottom layout margin, while the top line
            // uses the child's top directly.
            int topDown = child.getBottom() + params.bottomMargin;
            int bottomDown = topDown + mLineWidth;
            //绘制底部舒适线
            mPaint.setColor(mBottomColor);
            c.drawRect(left, topDown, right, bottomDown, mPaint);

            //绘制顶部舒适线
            mPaint.setColor(mTopColor);
            c.drawRect(left, topUp, right, bottomUp, mPaint);
        }
    }

    /**
     * 所有的条目返回偏移量
     *
     * @param outRect 矩形区域
     * @param view    条目
     * @param parent  实体
     * @param state   状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object type = view.getTag();
        int childPosition = parent.getChildLayoutPosition(view);
        if (type != null && type.equals(RecyclerViewConstants.TAG_INVALID_DECORATION)) {
            // Tagged views reserve no space at all.
            outRect.set(0, 0, 0, 0);
        } else {
            //Item top-bottom 内容距上下有偏移量
            int top = mMarginTop + mLineWidth;
            // Example: marginTop 8, marginBottom 4 and lineWidth 1 give top 9 and bottom 5; with
            // isFirstTop the first item's top becomes 5.
            int bottom = mMarginBottom + mLineWidth;
            // Because of the else-if, an item that is both first and last only gets the first-item
            // rule.
            if (childPosition == Constants.FIRST_ITEM_POSITION) {
                if (isFirstTop) {
                    //第一个条目顶部使用底部间距
                    top = mMarginBottom + mLineWidth;
                }
            } else if (childPosition == state.getItemCount() - 1) {
                if (isLastBottom) {
                    //最后一个条目底部使用顶部间距
                    bottom = mMarginTop + mLineWidth;
                }
            }
            outRect.set(0, top, 0, bottom);
        }
    }
}
