/*
 * Filters out rapid repeat taps by comparing each call's time with the last recorded tap, using a
 * 250 ms window. All three checks share lastClickTime, so calling one moves the reference time for
 * the others. All three are synchronized on the class.
 */
package com.dramevo.www.utils;

import android.view.View;

/**
 * 说明：阻止快速点击
 */
public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 250;
    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 点击的次数
     */
    private static int clickTimes;
    /**
     * 上次点击的view
     */
    private static View mView = null;


    /**
     * 系统时间判断
     *
     * @return
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        // Example: taps at 1000 ms and 1200 ms are 200 apart, so the result is true; taps at 1000
        // and 1300 are 300 apart, so it is false. A gap of exactly 250 still counts as a double
        // click.
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
        } else {
            isClick = true;
        }
        lastClickTime = currentTime;
        return isClick;
    }

    /**
     * 系统时间判断
     *
     * @return
     */
    public synchronized static int timesOfClick() {
        long currentTime = System.currentTimeMillis();
        boolean isContinuously = (currentTime - lastClickTime) <= SPACE_TIME;
        lastClickTime = currentTime;
        // A first tap returns 0, a second quick tap 1 and a third 2. Any gap over 250 ms resets
        // the count to 0.
        if (isContinuously) {
            clickTimes++;
        } else {
            clickTimes = 0;
        }
        return clickTimes;
    }


    public synchronized static boolean isDoubleClick(View view) {
        long time = System.currentTimeMillis();
        boolean flag = false;
        // Only a repeat on the same View instance counts. A different view, or null, returns false
        // and becomes the new reference.
        if (mView != null && view != null && view == mView) {
            if (time - lastClickTime <= SPACE_TIME) {
                flag = true;
            } else {
                flag = false;
            }
        }

        mView = view;
        lastClickTime = time;

        return flag;
    }
}
