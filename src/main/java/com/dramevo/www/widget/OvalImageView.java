/*
 * Draws the ordinary ImageView content into an offscreen layer, then erases everything outside the
 * oval that fits the view bounds using a DST_OUT paint, and composites the result back. The mask
 * path is rebuilt on every draw from the current size, so it follows any size change.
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
 * ImageView that shows its image clipped to the oval inscribed in the view bounds.
 */
public class OvalImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutsidePath = new Path();
    private final RectF mRect = new RectF();

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT removes destination pixels wherever the path paints, so only the paint's
        // coverage matters, not its colour.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The separate layer confines the erase to this view's own pixels; drawn straight onto the
        // canvas, DST_OUT would also cut holes in whatever the parent drew behind the view.
        int save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mRect.set(0, 0, width, height);
        mOutsidePath.reset();
        // The inverse fill type makes the path cover the whole plane except the oval, which is
        // exactly the area to remove.
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        mOutsidePath.addOval(mRect, Path.Direction.CW);
        // Everything outside the oval is erased from the layer.
        canvas.drawPath(mOutsidePath, mMaskPaint);
        canvas.restoreToCount(save);
    }
}
