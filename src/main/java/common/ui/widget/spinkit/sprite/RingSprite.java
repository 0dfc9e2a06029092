/*
 * Draws a sprite as a stroked circle. The stroke width is recomputed from the draw bounds on every
 * draw, so it grows and shrinks with them. Alpha combines the colour's alpha and the sprite alpha.
 * Subclasses still supply the animation.
 */
package common.ui.widget.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Circle outline inside its draw bounds, with a stroke a twelfth of the smaller side, in the
 * sprite colour faded by the sprite alpha.
 */
public abstract class RingSprite extends Sprite {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RingSprite() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        Rect bounds = getDrawBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // For 48px bounds the stroke is 4px and the drawn radius is 22px, so the outer edge of the
        // stroke reaches the 24px half-size.
        float strokeWidth = size / 12f;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(getColor());
        mPaint.setAlpha(Color.alpha(getColor()) * getAlpha() / 255);
        // The stroke is centred on the radius, so half of it is taken off to keep it inside.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f - strokeWidth / 2f, mPaint);
    }
}
