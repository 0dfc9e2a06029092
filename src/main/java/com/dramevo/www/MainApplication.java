/*
 * Sets up process-wide state once per process. onCreate stores the singleton that getInstance and
 * getContext return, installs the crash handler, gives BusinessConstants its two server addresses,
 * then sets up RobuHttp and the account stores, and starts a login when AccountCenter reports
 * none. The SDKs in initSDK run from onCreate only when DataCenter.isPolice() already holds;
 * otherwise another caller must invoke initSDK later. onUserLoginIn and onUserLoginOut keep
 * RobuPush's account in step with the signed-in user, and pushListener decides what happens to
 * arriving and tapped notifications.
 */
package com.dramevo.www;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dramevo.www.activity.RecoveryActivity;
import com.dramevo.www.data.cache.MessageCache;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.module.TokenAuthenticator;
import com.dramevo.www.utils.ActivityUtils;
import com.dramevo.www.utils.AppManager;
import com.dramevo.www.utils.X5InitUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.slf4j.Logger;

import account.AccountManager;
import dorrenex.http.RobuHttp;
import robu.dfer.mipushlib.RobuPush;
import zenvavik.network.BusinessConstants;
import zenvavik.utils.LogUtil;

/**
 * The application: sets the server addresses before Services is first used, the HTTP layer and
 * its token authenticator, the account stores, and starts the anonymous device session.
 */
public class MainApplication extends Application {

    private static final String BASE_URL = "https://portal.example";
    private static final String TASK_URL = "https://portal.example/apiTask";
    /**
     * WeChat app id (placeholder, like the other SDK keys of the app).
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Null until onCreate runs, so getInstance returns null and getContext throws if either is
     * called before the Application has been created.
     */
    private static MainApplication instance;

    private final Logger logger = LogUtil.loggerForTag("MainApplication");
    /**
     * Only read and written through getIsInitX5 and setInitX5; nothing in this class sets it, so
     * it stays false until a caller does.
     */
    private boolean initX5;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that any later step that reaches the application through
        // getInstance or getContext finds it.
        instance = this;
        // Installed before the SDK and account setup, so an exception thrown in any of the
        // following steps also opens the recovery screen.
        handCrashesToRecovery();
        AppManager.getInstance();
        BusinessConstants.setBaseURL(BASE_URL);
        BusinessConstants.setTaskURL(TASK_URL);
        RobuHttp.init(this);
        RobuHttp.setAuthenticator(new TokenAuthenticator());
        AccountManager.init(this);
        // AccountCenter.init runs before the getInstance calls below that read its login state.
        AccountCenter.init(this);
        // With no stored login, one is started on every launch; when a login is stored, nothing is
        // requested here.
        if (!AccountCenter.getInstance().isLoggedIn()) {
            AccountCenter.getInstance().login();
        }
        // The user gave the consent at an earlier first login.
        if (DataCenter.getInstance().isPolice()) {
            initSDK();
        }
    }

    /**
     * An exception no thread catches opens the recovery screen; the handler that was there before
     * (the runtime's) then ends the process as it would have.
     */
    private void handCrashesToRecovery() {
        // Captured before the replacement so it can still be called afterwards; if it is null,
        // only the recovery screen is started.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // Application context, not from an activity.
                startActivity(new Intent(MainApplication.this, RecoveryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * The SDKs that wait for the user's consent, which the first login gives.
     */
    public void initSDK() {
        X5InitUtils.init();
        // RobuPush is initialised before the listener is set on it.
        RobuPush.init(this);
        RobuPush.setPushListener(pushListener);
    }

    /**
     * A push to the city's topic (GuatianLocation subscribes it) is a weather warning; other
     * notifications are cleared from the status bar by the message screen; a tapped one opens its
     * link.
     */
    private final RobuPush.PushListener pushListener = new RobuPush.PushListenerAdapter() {
        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {
            // A non-empty topic marks a topic push, whose extras go whole to
            // Controller.updateWarn; a push with an empty topic and notify id 7 instead adds 7 to
            // MessageCache's unimportant set.
            if (!TextUtils.isEmpty(message.getTopic())) {
                Controller.updateWarn(message.getExtra());
            } else {
                MessageCache.getInstance().getUnimportantNotificationId().add(message.getNotifyId());
            }
        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            // The content is parsed as a URI and opened; an empty content makes a tap do nothing.
            if (!TextUtils.isEmpty(message.getContent())) {
                ActivityUtils.launchActivity(context, Uri.parse(message.getContent()));
            }
        }
    };

    public void onUserLoginIn(long userId, boolean anonymous) {
        // A user's own login (not the anonymous device session) is what the screens read as logged in.
        DataCenter.getInstance().setLogin(!anonymous);
        // Only a real user is bound to a push account, as the decimal string of the id: user 42
        // becomes "42". Anonymous sessions are never bound.
        if (!anonymous) {
            RobuPush.setAccount(this, String.valueOf(userId));
        }
    }

    public void onUserLoginOut(long userId) {
        // Removes the same decimal-string account that onUserLoginIn set; no anonymous check is
        // made here.
        RobuPush.unsetAccount(this, String.valueOf(userId));
    }

    public String getAppId() {
        return WX_APP_ID;
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean getIsInitX5() {
        return initX5;
    }

    public void setInitX5(boolean initX5) {
        this.initX5 = initX5;
    }
}
