/*
 * Groups child sprites under one drawable. The constructor gets the children from onCreateChild
 * and hands them to onChildCreated, which makes this container their callback so their
 * invalidations reach the host. Colour, start and stop are passed to every child. Drawing draws
 * each child on the canvas that Sprite.draw has already scaled. Because onCreateChild runs from
 * the base constructor, subclass fields are not yet set when it is called.
 */
package common.ui.widget.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

/**
 * Sprite made of child sprites, such as the dots of a bouncing row. The container draws, colours,
 * starts and stops its children; subclasses create them and place them in onBoundsChange.
 */
public abstract class SpriteContainer extends Sprite {

    private final Sprite[] mSprites;

    public SpriteContainer() {
        mSprites = onCreateChild();
        onChildCreated(mSprites);
    }

    public abstract Sprite[] onCreateChild();

    /**
     * Hook for setting up the children once created, e.g. staggering their animation delays.
     * Children redraw through this container.
     */
    public void onChildCreated(Sprite... children) {
        for (Sprite child : children) {
            // Overrides that stagger delays should still call this, or the children's
            // invalidations go to no callback.
            child.setCallback(this);
        }
    }

    public int getChildCount() {
        return mSprites == null ? 0 : mSprites.length;
    }

    public Sprite getChildAt(int index) {
        // An index outside the children throws ArrayIndexOutOfBoundsException.
        return mSprites == null ? null : mSprites[index];
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setColor(color);
        }
    }

    /**
     * The container itself does not animate; its children do.
     */
    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).draw(canvas);
        }
    }

    @Override
    public void start() {
        // super.start gets a null animator from onCreateAnimation and returns, so only the
        // children animate.
        super.start();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).stop();
        }
    }

    @Override
    public boolean isRunning() {
        // The container's own animator is always null, so super.isRunning can only return false
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isRunning()) {
                return true;
            }
        }
        return super.isRunning();
    }
}
