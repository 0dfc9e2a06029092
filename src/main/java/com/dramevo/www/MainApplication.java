package com.dramevo.www;

import android.app.Application;
import android.content.Context;

import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.module.TokenAuthenticator;
import com.dramevo.www.utils.AppManager;
import com.dramevo.www.utils.X5InitUtils;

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

    private static MainApplication instance;

    private final Logger logger = LogUtil.loggerForTag("MainApplication");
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
        instance = this;
        AppManager.getInstance();
        BusinessConstants.setBaseURL(BASE_URL);
        BusinessConstants.setTaskURL(TASK_URL);
        RobuHttp.init(this);
        RobuHttp.setAuthenticator(new TokenAuthenticator());
        AccountManager.init(this);
        AccountCenter.init(this);
        if (!AccountCenter.getInstance().isLoggedIn()) {
            AccountCenter.getInstance().login();
        }
    }

    /**
     * The SDKs that wait for the user's consent, which the first login gives.
     */
    public void initSDK() {
        X5InitUtils.init();
        RobuPush.init(this);
    }

    public void onUserLoginIn(long userId, boolean anonymous) {
        RobuPush.setAccount(this, String.valueOf(userId));
    }

    public void onUserLoginOut(long userId) {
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
