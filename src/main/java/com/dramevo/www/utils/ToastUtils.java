/*
 * Shows toasts with the application instance as context, so callers need no Activity; every
 * overload ends in show, and resource ids are resolved with getString first. Toast.makeText needs
 * a thread with a Looper, normally the main thread.
 */
package com.dramevo.www.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.dramevo.www.MainApplication;

/**
 * 提示工具类：用应用的上下文弹出 Toast，文字可以是字符串或字符串资源。
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(@StringRes int resId) {
        show(MainApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(@StringRes int resId) {
        show(MainApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * 默认时长（短）
     */
    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        show(MainApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * All six public overloads land here; showToast and showShortToast give the same short
     * duration.
     */
    private static void show(String text, int duration) {
        Toast.makeText(MainApplication.getInstance(), text, duration).show();
    }
}
