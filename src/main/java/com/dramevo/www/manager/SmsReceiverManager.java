/*
 * Watches the SMS content provider for a verification code. startListener records a start time and
 * registers an observer, and each change then re-reads the newest message since that time. A
 * matching code goes to the caller's Handler, and stopListener unregisters the observer.
 */
package com.dramevo.www.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiverManager {
    /**
     * Static fields are shared by every instance and overwritten by the latest constructor.
     */
    private static SmsObserver smsObserver;
    private static Context mContext;

    private long mStartTime;
    private static final Uri SMS = Uri.parse("content://sms");
    private Handler mHandler;

    public SmsReceiverManager(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        // With a null Handler, onChange runs on the notifying binder thread, so the query stays
        // off the main thread.
        smsObserver = new SmsObserver(mContext, null);
    }

    public void startListener() {
        // Only messages dated at or after this moment are read, so codes already in the inbox are
        // ignored.
        mStartTime = System.currentTimeMillis();
        if (mContext != null && smsObserver != null) {
            mContext.getContentResolver().registerContentObserver(SMS, true, smsObserver);
        }
    }

    public void stopListener() {
        if (mContext != null && smsObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private class SmsObserver extends ContentObserver {

        public SmsObserver(Context context, Handler handler) {
            super(handler);
            mContext = context;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            dealSms();
        }

        private void dealSms() {
            if (mContext != null) {
                // Sorted newest first, and only that row is inspected. Every change notification
                // repeats the query, so one message can send its code more than once.
                Cursor cursor = mContext.getContentResolver().query(SMS, null, "date>=?",
                        new String[]{String.valueOf(mStartTime)}, "date desc");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        //短信内容
                        final String fieldBody = "body";
                        final String content = "观测通";
                        final String contentVerify = "验证码";
                        String body = cursor.getString(cursor.getColumnIndex(fieldBody));

                        if (!TextUtils.isEmpty(body) && body.contains(content) &&
                                body.contains(contentVerify)) {
                            // Matches the first run of at least four digits and keeps up to six:
                            // "123456" gives "123456", and an eight-digit run gives its first six
                            // digits.
                            final Pattern pattern = Pattern.compile("(\\d{4,6})");
                            final Matcher matcher = pattern.matcher(body);
                            if (matcher.find()) {
                                final String code = matcher.group(0);
                                final Message message = new Message();
                                // The receiving Handler identifies this message by what = -50; obj
                                // holds the code string.
                                message.what = -50;
                                message.obj = code;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                    cursor.close();
                }
            }
        }
    }
}
