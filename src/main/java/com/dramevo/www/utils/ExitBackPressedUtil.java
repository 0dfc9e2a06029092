/*
 * Exits the app on a second back press within the wait window; otherwise it records the time and
 * shows a hint toast.
 */
package com.dramevo.www.utils;

import android.content.Context;

import com.dramevo.www.R;

public class ExitBackPressedUtil {

    private long mPreBackPressedTime = -1;

    private long mExitWaitTime = 5000;

    public void onBackPressed(Context context) {
        // -1 means there was no earlier press. Presses at 0 and 4000 ms exit the app, while
        // presses at 0 and 6000 ms only rearm the timer.
        if (mPreBackPressedTime != -1 && (System.currentTimeMillis() - mPreBackPressedTime) <= mExitWaitTime) {
            AppManager.getInstance().exit();
        } else {
            mPreBackPressedTime = System.currentTimeMillis();
            ToastUtils.showShortToast(R.string.tip_exit);
        }
    }

}
