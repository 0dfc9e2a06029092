/*
 * Builds the common ease-in-out cubic Bézier curve as a reusable Interpolator.
 */
package common.ui.widget.spinkit.animation.interpolator;

import android.view.animation.Interpolator;

public class Ease {

    public static Interpolator inOut() {
        return PathInterpolatorCompat.create(0.42f, 0, 0.58f, 1);
    }
}
