package com.dramevo.www.utils;

/**
 * 说明：防止按钮被快速重复点击
 */
public class NoFastClickUtils {

    /**
     * Milliseconds; a click within this time of the previous accepted click is a fast click.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 上次被接受的点击时间
     */
    private static long lastClickTime;

    /**
     * true when called again within MIN_CLICK_DELAY_TIME of the last accepted click; such a click
     * does not move the reference time, so a stream of rapid taps is dropped until the interval has
     * passed.
     */
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
