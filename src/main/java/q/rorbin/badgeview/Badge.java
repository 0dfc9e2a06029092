/*
 * Contract for a count badge attached to a target view: bindTarget attaches it, and the setters
 * then change its number, visibility, text size, padding, placement and colour. Each size setter
 * takes a flag that says whether its value is in dp or already in pixels.
 */
package q.rorbin.badgeview;

import android.view.View;

/**
 * Number badge drawn over the corner of a target view. The setters return the badge so they can
 * be chained after bindTarget.
 */
public interface Badge {

    Badge bindTarget(View target);

    Badge setBadgeNumber(int number);

    /**
     * @param hide true hides the badge, false shows it again
     */
    Badge hide(boolean hide);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /**
     * @param gravity a Gravity combination saying which corner or edge of the target the badge
     *                sits at, e.g. Gravity.END | Gravity.TOP
     */
    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);
}
