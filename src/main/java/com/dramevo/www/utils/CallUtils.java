/*
 * Cancels a retrofit Call either on the current thread, logging any failure, or on the AsyncTask
 * thread pool.
 */
package com.dramevo.www.utils;

import android.os.AsyncTask;

import retrofit.Call;

import dorrenex.util.LogUtil;

public class CallUtils {


    public static void cancelQuietly(Call call) {
        try {
            if (call != null)
                call.cancel();
        } catch (Throwable tr) {
            LogUtil.loggerForTag(tr.getMessage());
        }
    }

    public static void cancelAsync(final Call call) {
        if (null != call) {
            // The cancel runs on a pool thread, so this method returns before the call is
            // cancelled.
            new AsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... voids) {
                    call.cancel();
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
