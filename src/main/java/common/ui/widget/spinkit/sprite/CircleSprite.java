/*
 * Draws a sprite as a filled circle. On each draw the paint takes the sprite colour, with an alpha
 * that combines the colour's own alpha and the sprite alpha. Sprite.draw has already applied the
 * scale. Subclasses still supply onCreateAnimation.
 */
package common.ui.widget.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Filled circle filling the smaller side of its draw bounds, in the sprite colour faded by the
 * sprite alpha.
 */
public abstract class CircleSprite extends Sprite {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void drawSelf(Canvas canvas) {
        Rect bounds = getDrawBounds();
        mPaint.setColor(getColor());
        // Sprite alpha 128 on an opaque colour gives paint alpha 128.
        mPaint.setAlpha(Color.alpha(getColor()) * getAlpha() / 255);
        // On non-square bounds such as 60x40 the radius is 20, and the centred circle leaves
        // margins at the sides.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
    }
}
