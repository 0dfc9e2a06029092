/*
 * Collects keyframed value holders for a sprite's SCALE and ALPHA properties, plus an optional
 * interpolator and a duration. build turns them into one ObjectAnimator that targets the sprite.
 * The setters return the builder, so calls chain. Every holder added before build runs in parallel
 * over the same cycle, and the cycle repeats without end.
 */
package common.ui.widget.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import common.ui.widget.spinkit.animation.interpolator.KeyFrameInterpolator;
import common.ui.widget.spinkit.sprite.Sprite;

/**
 * Builds the endlessly repeating keyframe animator of a sprite. Each property gets one value per
 * fraction of the cycle, e.g. scale({0, 0.4, 1}, 0f, 1f, 0f) grows the sprite by 40% of the cycle
 * and shrinks it by the end.
 */
public class SpriteAnimatorBuilder {

    /**
     * Cycle length in milliseconds, used unless duration is called.
     */
    private static final long DEFAULT_DURATION = 2000;

    private final Sprite mSprite;
    private final List<PropertyValuesHolder> mHolders = new ArrayList<>();
    private Interpolator mInterpolator;
    private long mDuration = DEFAULT_DURATION;

    public SpriteAnimatorBuilder(Sprite sprite) {
        mSprite = sprite;
    }

    /**
     * Fractions and values are paired by index: scale needs at least as many values as fractions
     * or the loop throws ArrayIndexOutOfBoundsException, and extra values are ignored. Fractions
     * are positions in the cycle from 0 to 1.
     */
    public SpriteAnimatorBuilder scale(float[] fractions, Float... scale) {
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], scale[i]);
        }
        mHolders.add(PropertyValuesHolder.ofKeyframe(Sprite.SCALE, keyframes));
        return this;
    }

    /**
     * Uses the same pairing as scale. The values are on the 0 to 255 scale that CircleSprite and
     * RingSprite multiply into the paint alpha.
     */
    public SpriteAnimatorBuilder alpha(float[] fractions, Integer... alpha) {
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofInt(fractions[i], alpha[i]);
        }
        mHolders.add(PropertyValuesHolder.ofKeyframe(Sprite.ALPHA, keyframes));
        return this;
    }

    public SpriteAnimatorBuilder interpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    /**
     * Eases in and out within each stretch between the given keyframe fractions.
     */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        return interpolator(KeyFrameInterpolator.easeInOut(fractions));
    }

    public SpriteAnimatorBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Holders are read here, so later builder calls do not change the returned animator. Without
     * an interpolator call, null is passed to setInterpolator, which ValueAnimator treats as
     * linear.
     */
    public ObjectAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mSprite,
                mHolders.toArray(new PropertyValuesHolder[mHolders.size()]));
        animator.setDuration(mDuration);
        // An infinite repeat count means the animator never ends by itself; only Sprite.stop ends
        // it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(mInterpolator);
        return animator;
    }
}
