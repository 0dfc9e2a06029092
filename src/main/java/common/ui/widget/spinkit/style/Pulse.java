/*
 * Draws a circle that grows from nothing to full size while fading out, repeating as a one-second
 * pulse.
 */
package common.ui.widget.spinkit.style;

import android.animation.ValueAnimator;

import common.ui.widget.spinkit.animation.SpriteAnimatorBuilder;
import common.ui.widget.spinkit.sprite.CircleSprite;

public class Pulse extends CircleSprite {

    @Override
    public ValueAnimator onCreateAnimation() {
        float[] scaleFloats = new float[]{0f, 1f};
        return new SpriteAnimatorBuilder(this).
                scale(scaleFloats, 0f, 1f).
                alpha(scaleFloats, 255, 0).
                duration(1000).
                easeInOut(scaleFloats).
                build();

    }

    public Pulse() {
        // Starts at scale zero so nothing shows before the first animation frame.
        setScale(0f);
    }
}
