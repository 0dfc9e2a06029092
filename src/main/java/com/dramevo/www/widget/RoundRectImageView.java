/*
 * Works like the oval image view, except the mask is a rounded rectangle over the view bounds, so
 * only the four corners are erased. setCorner converts the dp value to pixels with the current
 * density and redraws.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image with rounded corners. The corner radius is given in dp through
 * setCorner and is 5dp until set.
 */
public class RoundRectImageView extends ImageView {

    private static final int DEFAULT_CORNER_DP = 5;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutsidePath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerPx;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The radius is kept in pixels so that onDraw does no conversion.
        mCornerPx = DEFAULT_CORNER_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * @param cornerDp corner radius in dp, e.g. 5 is 15px on a 3.0 density screen
     */
    public void setCorner(int cornerDp) {
        // Zero leaves square corners, because the rounded rect then covers the whole view and
        // nothing is erased.
        mCornerPx = cornerDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The offscreen layer keeps the DST_OUT erase to this view's pixels instead of cutting
        // through to the parent's drawing.
        int save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mRect.set(0, 0, width, height);
        mOutsidePath.reset();
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        // addRoundRect uses the same radius in x and y, so the corners are circular arcs whatever
        // the view's aspect ratio.
        mOutsidePath.addRoundRect(mRect, mCornerPx, mCornerPx, Path.Direction.CW);
        // Only the corners lie outside the rounded rect, so only they are erased.
        canvas.drawPath(mOutsidePath, mMaskPaint);
        canvas.restoreToCount(save);
    }
}
