/*
 * Lays out three circles in a row across a square area, each growing and shrinking in turn so the
 * pulse moves from left to right.
 */
package common.ui.widget.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import common.ui.widget.spinkit.animation.SpriteAnimatorBuilder;
import common.ui.widget.spinkit.sprite.CircleSprite;
import common.ui.widget.spinkit.sprite.Sprite;
import common.ui.widget.spinkit.sprite.SpriteContainer;

public class ThreeBounce extends SpriteContainer {

    @Override
    public Sprite[] onCreateChild() {
        return new Sprite[]{new Bounce(), new Bounce(), new Bounce()};
    }

    @Override
    public void onChildCreated(Sprite... children) {
        super.onChildCreated(children);
        // Staggers the start times by 0, 160 and 320 so the three peaks follow one another.
        children[1].setAnimationDelay(160);
        children[2].setAnimationDelay(320);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // super receives the raw bounds; the layout below uses the squared area from clipSquare.
        bounds = clipSquare(bounds);
        final int radius = bounds.width() / 8;
        final int top = bounds.centerY() - radius;
        final int bottom = bounds.centerY() + radius;
        for (int i = 0; i < getChildCount(); i++) {
            // Example: width 240 gives radius 30, so circles 60 wide start at 0, 80 and 160 from
            // the left edge.
            final int left = bounds.left + bounds.width() * i / 3;
            getChildAt(i).setDrawBounds(left, top, left + 2 * radius, bottom);
        }
    }

    private class Bounce extends CircleSprite {

        Bounce() {
            setScale(0f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Scale rises from 0 to 1 by 0.4, falls back to 0 by 0.8 and stays at 0 until the 1400
            // cycle ends.
            float[] scaleFloats = new float[]{0f, 0.4f, 0.8f, 1f};
            return new SpriteAnimatorBuilder(this).
                    scale(scaleFloats, 0f, 1f, 0f, 0f).
                    duration(1400).
                    easeInOut(scaleFloats).
                    build();
        }
    }
}
