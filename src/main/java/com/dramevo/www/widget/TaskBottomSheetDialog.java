/*
 * Bottom sheet dialog that, in onCreate, sizes its window to the full width and to the screen
 * height less the dp_46 dimension, and pins it to the bottom. Each constructor stores the window
 * up front so onCreate can apply this layout.
 */
package com.dramevo.www.widget;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;

public class TaskBottomSheetDialog extends BottomSheetDialog {
    private BottomSheetBehavior mBottomSheetBehavior;
    private Window mWindow;
    private boolean mCreated;
    private int mPeekHeight;
    private int mMaxHeight;

    public TaskBottomSheetDialog(@NonNull Context context) {
        super(context);
        mWindow = getWindow();
    }


    /**
     * Chains to the plain constructor, so the window is captured first, then records the two
     * heights.
     */
    public TaskBottomSheetDialog(@NonNull Context context, int peekHeight, int maxHeight) {
        this(context);
        mPeekHeight = peekHeight;
        mMaxHeight = maxHeight;
    }

    public TaskBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mWindow = getWindow();
    }

    /**
     * The listener is wrapped in a DialogInterface.OnCancelListener that calls its onCancel().
     */
    public TaskBottomSheetDialog(@NonNull Context context, boolean cancelable, final SearchManager.OnCancelListener cancelListener) {
        // A null listener is passed on as null rather than wrapped.
        super(context, cancelable, cancelListener == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelListener.onCancel();
            }
        });
        mWindow = getWindow();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets its own window layout, so the size here must be applied after it.
        super.onCreate(savedInstanceState);
        mCreated = true;
        // Example: on a 1920-pixel-tall screen with dp_46 resolving to 138 pixels, the window is
        // 1782 pixels tall. The dimension is truncated to int before subtracting.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.dp_46));
        mWindow.setGravity(Gravity.BOTTOM);
    }

    public void setBatterSwipeDismiss(boolean skipCollapsed) {
    }

}
