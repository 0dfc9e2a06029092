/*
 * Static facade over MiPushClient: init registers the app for push only in its main process, and
 * the account and topic helpers pass straight through with a null last argument. The app supplies
 * its callbacks through setPushListener. The static listener field forwards notification clicks
 * and arrivals to it, logs command results itself, and drops pass-through messages and register
 * results. PushListenerAdapter lets callers override only the callbacks they need.
 */
package robu.dfer.mipushlib;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

/**
 * @package robu.dfer.mipushlib
 **/
 public class RobuPush {

    private static final String TAG = "RobuPush";

    /**
     * Null until setPushListener runs; read by the listener field on each click or arrival
     * callback.
     */
    private static PushListener mPushListener;

    /**
     * Routes the push SDK's log lines to logcat at debug level under TAG; the SDK's own tag is
     * ignored.
     */
    public static void openLogger(Context context) {
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        Logger.setLogger(context, newLogger);
    }

    /**
     * Registration is skipped in any other process of the app, so secondary processes started for
     * the same package do not register.
     */
    public static void init(Context context) {
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    public static void unregisterPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    public static void setAccount(Context context, String userAccount) {
        MiPushClient.setUserAccount(context, userAccount, null);
    }

    public static void unsetAccount(Context context, String userAccount) {
        MiPushClient.unsetUserAccount(context, userAccount, null);
    }

    public static void setSubscribe(Context context, String topic) {
        MiPushClient.subscribe(context, topic, null);
    }

    public static void unsetSubscribe(Context context, String topic) {
        MiPushClient.unsubscribe(context, topic, null);
    }

    public static void setPushListener(PushListener listener) {
        mPushListener = listener;
    }


    public interface PushListener {
        void onReceivePassThroughMessage(Context context, MiPushMessage message);

        void onNotificationMessageClicked(Context context, MiPushMessage message);

        void onNotificationMessageArrived(Context context, MiPushMessage message);

        void onCommandResult(Context context, MiPushCommandMessage message);

        void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
    }

    /**
     * Bridge from push events to the app's listener; with no listener set, click and arrival
     * events are only logged as errors.
     */
    static PushListener listener = new PushListener() {
        @Override
        public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            if (mPushListener != null) {
                mPushListener.onNotificationMessageClicked(context, message);
            } else {
                Log.e(TAG, "onNotificationMessageClicked: 没有设置推送监听事件");
            }
        }

        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {


            if (mPushListener != null) {
                mPushListener.onNotificationMessageArrived(context, message);
            } else {
                Log.e(TAG, "onNotificationMessageArrived: 没有设置推送监听事件");
            }
        }

        @Override
        public void onCommandResult(Context context, MiPushCommandMessage message) {
            String command = message.getCommand();

            List<String> arguments = message.getCommandArguments();
            // First command argument, or null when the list is null or empty; it is the account
            // name in the log lines below.
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            // TextUtils.equals also handles a null command; commands other than these three are
            // ignored.
            if (TextUtils.equals(command, "register")) {
                // A result code of 0 counts as success; anything else logs the reason.
                if (message.getResultCode() == 0L) {
                    Log.d(TAG, "onCommandResult: registered ok");
                } else {
                    Log.d(TAG, "onCommandResult: register failed " + message.getReason());

                }
                // Each branch returns, so at most one log line is written per result.
                return;
            }
            if (TextUtils.equals(command, "set-account")) {
                if (message.getResultCode() == 0L) {
                    Log.d(TAG, "onCommandResult: userAccount = " + cmdArg1);
                } else {
                    Log.d(TAG, "onCommandResult: errorCode = " + message.getResultCode()
                            + " reason: " + message.getReason());
                }
                return;
            }
            if (TextUtils.equals(command, "unset-account")) {
                if (message.getResultCode() == 0L) {
                    Log.d(TAG, "onCommandResult: unsetUserAccount" + cmdArg1);
                } else {
                    Log.d(TAG, "onCommandResult: errorCode = " + message.getResultCode()
                            + " reason: " + message.getReason());
                }
                return;
            }
        }

        @Override
        public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        }

    };

    /**
     * Returns true only when a running process has this pid and the package name as its process
     * name, that is, the main process.
     */
    private static boolean shouldInit(Context mContext) {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        // Both must match: a process named, say, package + ":push" has a different name and yields
        // false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty implementation of every PushListener callback, to subclass and override selectively.
     */
    public static class PushListenerAdapter implements PushListener {

        @Override
        public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        }

        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        }

        @Override
        public void onCommandResult(Context context, MiPushCommandMessage message) {

        }

        @Override
        public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        }
    }
}
