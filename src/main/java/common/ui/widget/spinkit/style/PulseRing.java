/*
 * Draws a ring that expands and fades, reaching full size at 70% of each one-second cycle.
 */
package common.ui.widget.spinkit.style;

import android.animation.ValueAnimator;

import common.ui.widget.spinkit.animation.SpriteAnimatorBuilder;
import common.ui.widget.spinkit.animation.interpolator.KeyFrameInterpolator;
import common.ui.widget.spinkit.sprite.RingSprite;

public class PulseRing extends RingSprite {

    @Override
    public ValueAnimator onCreateAnimation() {
        // Keyframes: scale goes from 0 to 1 by 0.7 and then holds; alpha goes from 255 to 178 by
        // 0.7, then to 0 at the end.
        float[] fractions = new float[]{0f, 0.7f, 1f};
        return new SpriteAnimatorBuilder(this).
                scale(fractions, 0f, 1f, 1f).
                alpha(fractions, 255, 178, 0).
                duration(1000).
                interpolator(KeyFrameInterpolator.pathInterpolator(0.21f, 0.53f, 0.56f, 0.8f, fractions)).
                build();
    }

    public PulseRing() {
        setScale(0f);
    }
}
