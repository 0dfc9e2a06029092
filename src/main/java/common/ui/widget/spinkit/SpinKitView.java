/*
 * Turns a ProgressBar into an always-indeterminate spinner whose indeterminate drawable is a
 * ThreeBounce sprite. The sprite is tinted with a fixed colour before it is installed; if the
 * sprite is a SpriteContainer, setColor passes the colour to each child.
 */
package common.ui.widget.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import common.ui.widget.spinkit.sprite.Sprite;
import common.ui.widget.spinkit.style.ThreeBounce;

/**
 * Indeterminate progress bar drawn by a SpinKit sprite: three dots that swell one after another.
 * ProgressBar starts the sprite while the view is shown and stops it when hidden.
 */
public class SpinKitView extends ProgressBar {

    private static final int DEFAULT_COLOR = 0xFFFFFFFF;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        Sprite sprite = new ThreeBounce();
        sprite.setColor(DEFAULT_COLOR);
        setIndeterminateDrawable(sprite);
    }
}
