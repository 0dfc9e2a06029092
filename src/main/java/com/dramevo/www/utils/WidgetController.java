/*
 * Moves a view by rewriting its margin layout parameters.
 */
package com.dramevo.www.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 控件位置设置
 */
public class WidgetController {

    /**
     * Places a view that sits in a LinearLayout at (x, y) relative to its normal position by
     * setting its left and top margins; the right and bottom margins are kept.
     */
    public static void setLinerLayout(View view, int x, int y) {
        // The cast throws ClassCastException when the parent's layout params carry no margins.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margin.setMargins(x, y, margin.rightMargin, margin.bottomMargin);
        // Setting the params back requests a new layout; editing them in place alone would not
        // move the view.
        view.setLayoutParams(margin);
    }
}
