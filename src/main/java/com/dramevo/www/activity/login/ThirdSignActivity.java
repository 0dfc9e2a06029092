/*
 * Base activity that runs third-party sign-in and sign-out through UMShareAPI and reports each
 * outcome to two hook methods, onResponse and onErrorResponse, which are empty here so subclasses
 * can override them. onCreate obtains the API instance, so login and loginOut must only be called
 * after it. onActivityResult forwards every result to the API so the platform's authorization
 * screen can report back. Each outcome carries a SIGN_TYPE that tells the hook which operation
 * produced it.
 */
package com.dramevo.www.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dramevo.www.activity.BaseFragmentActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdSignActivity extends BaseFragmentActivity{

    /**
     * Tells the hooks whether a callback came from login, which uses doOauthVerify, or from
     * loginOut, which uses deleteOauth.
     */
    public enum SIGN_TYPE {
        LOGIN, LOGIN_OUT
    }

    UMShareAPI mUmShareAPI = null;

    /**
     * Set in onDestroy; below API level 17, where the framework has no isDestroyed, this flag is
     * the only source of the answer.
     */
    private boolean isDestroyed = false;

    /**
     * Reset at the start of each login call, so only the first successful authorization of each
     * call is forwarded.
     */
    private boolean isComplete = false;//授权成功回调只处理一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUmShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUmShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity activity, SHARE_MEDIA share_media) {
        isComplete = false;
        mUmShareAPI.doOauthVerify(activity, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                if (!isComplete) {
                    isComplete = true;
                    onResponse(shareMedia, SIGN_TYPE.LOGIN, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                // Errors and cancellations both go to onErrorResponse, so the hook cannot tell
                // them apart, and the SDK's Throwable is dropped.
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN);
            }
        });
    }

    public void loginOut(Activity activity, SHARE_MEDIA share_media) {
        mUmShareAPI.deleteOauth(activity, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                onResponse(shareMedia, SIGN_TYPE.LOGIN_OUT, map);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN_OUT);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN_OUT);
            }
        });
    }

    public void onResponse(SHARE_MEDIA shareMedia, SIGN_TYPE type, Map<String, String> map) {

    }

    public void onErrorResponse(SHARE_MEDIA shareMedia, SIGN_TYPE type) {

    }

    @Override
    public boolean isDestroyed() {
        // From API 17 on, the framework value is copied into the flag before it is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = super.isDestroyed();
            return isDestroyed;
        }
        return isDestroyed;
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

}
