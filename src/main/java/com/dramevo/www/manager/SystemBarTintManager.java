/*
 * initManager must run before the setters can affect anything. Setters called earlier only store
 * the two flags, and the color is lost. After initManager the view stays hidden until a setter
 * runs again, because initManager does not apply the stored flags.
 */
package com.dramevo.www.manager;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Paints the status bar area of a translucent-status activity: a view of status bar height is
 * laid over the top of the decor view and given the tint color. The view shows only while the
 * status bar is both available and tint-enabled; the content of a window laid out under the status bar
 * starts below it.
 */
public class SystemBarTintManager {

    /**
     * Null until initManager runs; every setter checks for it.
     */
    private View mStatusBarTintView;
    private boolean mStatusBarAvailable;
    private boolean mStatusBarTintEnabled;

    /**
     * Adds the (hidden) tint view to the activity's decor view.
     */
    public void initManager(Activity activity) {
        // The tint view is added as the decor view's last child, so it is drawn over the content
        // at the top.
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // Starts hidden; only updateVisibility shows it.
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
        // A window laid out under the status bar gets its content moved below the tint.
        if ((decorViewGroup.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0
                || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            View content = decorViewGroup.findViewById(android.R.id.content);
            // Adds the tint height to the existing top padding; a second initManager call would
            // add it again and add a second tint view.
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + params.height,
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    public void setStatusBarAvailable(boolean available) {
        mStatusBarAvailable = available;
        updateVisibility();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        updateVisibility();
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    private void updateVisibility() {
        if (mStatusBarTintView != null) {
            // Shown only while both flags are true; clearing either one hides it.
            mStatusBarTintView.setVisibility(mStatusBarAvailable && mStatusBarTintEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        // getIdentifier returns 0 when the resource does not exist.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
