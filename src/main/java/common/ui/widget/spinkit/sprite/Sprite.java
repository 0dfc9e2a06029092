/*
 * Base drawable for animated indicator parts. It holds the scale, alpha and colour that subclasses
 * draw with and that animators change. The first start asks the subclass for an animator,
 * registers itself as the update listener and applies the delay; each frame update then calls
 * invalidateSelf so the host redraws. draw wraps the subclass drawing in a canvas scale about the
 * centre of the draw bounds, so subclasses always draw at unit scale. Acting as a
 * Drawable.Callback lets child sprites pass their invalidations up through a parent.
 */
package common.ui.widget.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * Animated drawable piece of a loading indicator. A sprite draws itself (drawSelf) inside its
 * draw bounds, scaled about their centre and faded by its alpha; the animator from
 * onCreateAnimation drives scale and alpha through the SCALE and ALPHA properties. An animation
 * delay shifts the start, so sprites sharing one animation can run out of step.
 */
public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable, Drawable.Callback {

    /**
     * ObjectAnimator calls set on every frame, and set only stores the value; the redraw comes
     * from onAnimationUpdate.
     */
    public static final Property<Sprite, Float> SCALE = new Property<Sprite, Float>(Float.class, "scale") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScale();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScale(value);
        }
    };

    /**
     * Values pass straight to setAlpha, which stores them without clamping to 0..255.
     */
    public static final Property<Sprite, Integer> ALPHA = new Property<Sprite, Integer>(Integer.class, "alpha") {
        @Override
        public Integer get(Sprite sprite) {
            return sprite.getAlpha();
        }

        @Override
        public void set(Sprite sprite, Integer value) {
            sprite.setAlpha(value);
        }
    };

    private float mScale = 1f;
    private int mAlpha = 255;
    private int mColor;
    /**
     * Start delay in milliseconds. It is copied to the animator only when start first creates the
     * animator, so setting it later does not affect an existing animator.
     */
    private int mAnimationDelay;
    private ValueAnimator mAnimator;
    /**
     * Area that subclasses draw into. It starts empty and is replaced whenever the bounds change
     * or setDrawBounds is called.
     */
    private Rect mDrawBounds = new Rect();

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * Does not invalidate; the next redraw, normally one triggered by onAnimationUpdate, shows the
     * new value.
     */
    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public void setAnimationDelay(int animationDelay) {
        mAnimationDelay = animationDelay;
    }

    /**
     * @return the animator to run for this sprite, or null if it does not animate by itself
     */
    public abstract ValueAnimator onCreateAnimation();

    protected abstract void drawSelf(Canvas canvas);

    @Override
    public void start() {
        // The animator is created once and reused, so stop followed by start runs the same
        // instance again.
        if (mAnimator == null) {
            mAnimator = onCreateAnimation();
            if (mAnimator == null) {
                return;
            }
            mAnimator.addUpdateListener(this);
            mAnimator.setStartDelay(mAnimationDelay);
        }
        // isStarted is already true during the start delay, so calling start again does not
        // restart a delayed animation.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            // end sets the animated properties to their final keyframe values instead of leaving
            // them mid-cycle.
            mAnimator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }

    public Rect getDrawBounds() {
        return mDrawBounds;
    }

    public void setDrawBounds(Rect drawBounds) {
        setDrawBounds(drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        // A new Rect is stored, so later changes to the caller's rect do not move the sprite.
        mDrawBounds = new Rect(left, top, right, bottom);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Draw bounds follow the drawable bounds by default; subclasses can narrow them after this
        // call, e.g. with clipSquare.
        super.onBoundsChange(bounds);
        setDrawBounds(bounds);
    }

    /**
     * The largest square centred in the rect; e.g. 120x80 at the origin gives (20, 0, 100, 80).
     */
    protected Rect clipSquare(Rect rect) {
        int size = Math.min(rect.width(), rect.height());
        // When the size is odd, the integer halves can leave the square one pixel off centre.
        int left = rect.centerX() - size / 2;
        int top = rect.centerY() - size / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        // A scale of 0.5 with bounds centred at (50,50) draws everything at half size around that
        // point; the draw bounds themselves stay unchanged.
        canvas.scale(mScale, mScale, mDrawBounds.exactCenterX(), mDrawBounds.exactCenterY());
        drawSelf(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Colour filters are ignored.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because alpha fading and scaling leave transparent areas.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Child sprites that use this sprite as their callback land here, and this sprite then
        // invalidates itself so its own host redraws the whole group.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }
}
