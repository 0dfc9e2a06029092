/*
 * Stand-in for the Umeng social SDK's UMShareAPI. There is no sign-in service here: an
 * authorisation answers, on the main looper, onComplete with the values a run set for that
 * platform with setAuthResult, or onCancel when none are set; removing an authorisation answers
 * onComplete with an empty map.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTH = 0;
    private static final int ACTION_DELETE = 1;

    private static final Map<SHARE_MEDIA, Map<String, String>> AUTH_RESULTS = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        // A new object on every call, unlike the SDK, which hands back one shared instance;
        // results set with setAuthResult are static, so every instance still sees them.
        return new UMShareAPI();
    }

    /** Sets what an authorisation on the platform answers; null means the user cancels. */
    public static synchronized void setAuthResult(SHARE_MEDIA platform, Map<String, String> values) {
        if (values == null) {
            AUTH_RESULTS.remove(platform);
        } else {
            AUTH_RESULTS.put(platform, new HashMap<>(values));
        }
    }

    private static synchronized Map<String, String> authResult(SHARE_MEDIA platform) {
        Map<String, String> values = AUTH_RESULTS.get(platform);
        return values == null ? null : new HashMap<>(values);
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> values = authResult(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (values != null) {
                    listener.onComplete(platform, ACTION_AUTH, values);
                } else {
                    listener.onCancel(platform, ACTION_AUTH);
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Answers are not carried by activity results here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
