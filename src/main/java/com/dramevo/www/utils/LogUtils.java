package com.dramevo.www.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
