/*
 * Dialog used like a PopupWindow. Besides window helpers for animation, size and gravity,
 * showAsDropDown places the window's top-left corner just below an anchor view, shifted by
 * caller-given offsets, and shows it.
 */
package com.dramevo.www.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dramevo.www.R;

/**
 * 虚拟的Dialog通过提供View实现PopupWindow
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        this(context, R.style.AppTheme_PopupDialogTheme);
    }

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Called from the two-argument constructor, which the one-argument constructor also goes
     * through.
     */
    private void init() {

    }

    public void setAnimationStyle(int animationStyle) {
        getWindow().setWindowAnimations(animationStyle);
    }

    public void setLayout(int width, int height) {
        getWindow().setLayout(width, height);
    }

    public void setGravity(int gravity) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = gravity;
    }

    /**
     * A static buffer shared by every instance; showAsDropDown reads both entries right after
     * filling them.
     */
    private static final int[] mDrawingLocation = new int[2];

    /**
     * windowTopOffset is one more vertical shift added by the caller on top of yoff.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, int windowTopOffset) {
        int mWindowAnchorViewHeight = anchor.getHeight();
        anchor.getLocationInWindow(mDrawingLocation);
        int mLocationX = mDrawingLocation[0];
        int mLocationY = mDrawingLocation[1];
        int xPos = mLocationX + xoff;
        // Example: anchor top at y=200 with height 48, yoff 10 and windowTopOffset 0 gives yPos =
        // 200 + 48 + 10 + 0 = 258.
        int yPos = mLocationY + mWindowAnchorViewHeight + yoff + windowTopOffset;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // LEFT|TOP makes x and y offsets from the top-left corner instead of from the centre.
        wl.gravity = Gravity.LEFT | Gravity.TOP;
        wl.x = xPos;
        wl.y = yPos;
        show();
    }

}
