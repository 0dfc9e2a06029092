/*
 * Draws the normal image into an offscreen layer, then erases everything outside a centred circle
 * before the layer is merged back.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutsidePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Whatever the image draws outside the circle is erased.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // A 100x80 view gives a circle of radius 40 around (50, 40).
        float radius = Math.min(width, height) / 2f;
        // The separate layer limits DST_OUT to the image's own pixels; without it, the mask would
        // also erase whatever lies behind the view.
        int save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mOutsidePath.reset();
        // INVERSE_WINDING fills the area outside the circle, which is the area the mask paint
        // removes.
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        // The circle uses the full view size and ignores padding.
        mOutsidePath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        canvas.drawPath(mOutsidePath, mMaskPaint);
        canvas.restoreToCount(save);
    }
}
