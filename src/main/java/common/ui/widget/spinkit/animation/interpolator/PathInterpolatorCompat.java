/*
 * Static forwarder to the support library's PathInterpolatorCompat, which has the same simple
 * name, so this package reaches it through its fully qualified name.
 */
package common.ui.widget.spinkit.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing curves from (0,0) to (1,1) with the two given control points, built by the
 * support library's PathInterpolatorCompat.
 */
public class PathInterpolatorCompat {

    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return android.support.v4.view.animation.PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }
}
