/*
 * Image view that clips its content to a rounded outline with corners of different sizes, using
 * the view size cached at each layout.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class TopLeftRightImageView extends AppCompatImageView {
    /**
     * Refreshed on every layout pass and read by onDraw; before the first layout both are 0, and
     * no clipping happens.
     */
    public float width, height;

    public TopLeftRightImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public TopLeftRightImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public TopLeftRightImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Falls back to software rendering below API 18, where clipPath is not supported with
        // hardware acceleration.
        if (Build.VERSION.SDK_INT < 18)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner sizes in pixels: top-left 12 by 12, top-right 30 wide by 12 tall, bottom-right
        // 120 wide by 60 tall, bottom-left 12 wide by 120 tall. Example: in a 300 by 200 view the
        // bottom-right curve runs from (300,140) to (180,200).
        if (this.width >= 12 && this.height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 30, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 60);
            path.quadTo(width, height, width - 120, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 120);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
