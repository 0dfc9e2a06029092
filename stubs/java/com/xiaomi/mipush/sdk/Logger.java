/*
 * Stand-in for the Xiaomi push SDK's Logger: keeps the logger the app hands it. The stand-in
 * push client has nothing to log.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface sLogger;

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
    }
}
