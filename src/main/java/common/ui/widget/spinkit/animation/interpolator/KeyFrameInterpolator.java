/*
 * Remaps an animation's overall progress so that an easing curve starts over in every stretch
 * between consecutive keyframe fractions. getInterpolation finds the stretch that holds the input
 * and normalises the input to 0..1 within it. It then eases that value and scales the result back
 * into the same stretch. Each keyframe is therefore still reached at its own fraction whenever the
 * wrapped curve maps 0 to 0 and 1 to 1.
 */
package common.ui.widget.spinkit.animation.interpolator;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

/**
 * Applies an easing curve separately within each stretch between keyframe fractions, so every
 * keyframe of a multi-step animation is eased into and out of. For fractions {0, 0.4, 1} an input
 * of 0.2 is eased as the midpoint of the first stretch. Outside the fractions the input is
 * returned as is.
 */
public class KeyFrameInterpolator implements Interpolator {

    private final TimeInterpolator mInterpolator;
    private final float[] mFractions;

    public KeyFrameInterpolator(TimeInterpolator interpolator, float... fractions) {
        mInterpolator = interpolator;
        // The fractions array is kept as passed, not copied, and is expected to be in ascending
        // order.
        mFractions = fractions;
    }

    public static KeyFrameInterpolator easeInOut(float... fractions) {
        return new KeyFrameInterpolator(Ease.inOut(), fractions);
    }

    public static KeyFrameInterpolator pathInterpolator(float controlX1, float controlY1,
                                                        float controlX2, float controlY2,
                                                        float... fractions) {
        // Same as easeInOut, but the per-stretch curve is a cubic Bezier with the given control
        // points.
        return new KeyFrameInterpolator(PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2), fractions);
    }

    @Override
    public float getInterpolation(float input) {
        if (mFractions != null && mFractions.length > 1) {
            for (int i = 0; i < mFractions.length - 1; i++) {
                float start = mFractions[i];
                float end = mFractions[i + 1];
                float duration = end - start;
                // Zero-length stretches from repeated fractions are skipped, and an input on a
                // shared boundary matches the earlier stretch. For {0, 0.4, 1} and input 0.7,
                // local is 0.5 and the result is 0.4 + f(0.5) * 0.6.
                if (input >= start && input <= end && duration > 0) {
                    float local = (input - start) / duration;
                    return start + mInterpolator.getInterpolation(local) * duration;
                }
            }
        }
        return input;
    }
}
