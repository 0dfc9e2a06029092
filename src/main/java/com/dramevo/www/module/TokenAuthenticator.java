/*
 * Supplies the HTTP layer's authentication hooks: it detects when a reply needs a new login, logs
 * in again synchronously and adds token headers to outgoing requests. login refreshes with the
 * stored refresh token when an access token exists; otherwise it performs the same anonymous-key
 * plus device-id login that RemoteModule.loginByDevice uses. onLoginFailed clears the account and
 * repeats the device login, retrying through tryAgain. Its retry counter, count, is shared with
 * the OkHttp requireAuth, which resets it on a 401. Every network call here uses execute(), so it
 * blocks the calling thread.
 */
package com.dramevo.www.module;

import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.utils.MD5Util;
import com.dramevo.www.utils.base64.Utility;
import com.dramevo.www.utils.update.UuidUtil;
import com.squareup.okhttp.Request;

import compat.json.Response;

import java.io.IOException;
import java.util.Map;

import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginDeviceId;
import zenvavik.network.BusinessConstants;
import zenvavik.service.Services;

import retrofit.Call;

import dorrenex.http.Authenticator;
import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Token认证
 */
public class TokenAuthenticator implements Authenticator {
    private static final String TAG = TokenAuthenticator.class.getSimpleName();

    /**
     * Each call adds 1 to count before trying. A rejected reply calls tryAgain, while an
     * IOException stops without retrying. On success the new identity is saved and
     * Controller.updateUserInfo runs.
     */
    @Override
    public void onLoginFailed() {
        count++;
        // Clearing first means the later requests go out with no stored token.
        AccountCenter.getInstance().clear();
        Call<Response<String>> call = Services.tokenService.loginAnonymous(Utility.base64Encode("观测通App"));
        retrofit.Response<Response<String>> response;
        try {
            response = call.execute();
            if (response.isSuccess() && response.body().getCode() == 0) {
                String logKey = response.body().getPayload();
                final String deviceId = UuidUtil.getDeviceId(MainApplication.getInstance());
                String encryptPassword = MD5Util.getMD5(deviceId + logKey);
                final String finalEncrypyPwd = encryptPassword;
                AutoLoginCall<Response<UserIdentityInfo>> loginCall = Services.tokenService.loginByDeviceId(new LoginDeviceId(deviceId, finalEncrypyPwd, logKey));
                try {
                    retrofit.Response<Response<UserIdentityInfo>> responseLogin = loginCall.execute();
                    if (responseLogin.isSuccess() && responseLogin.body().getCode() == 0) {
                        UserIdentityInfo userIdentityInfo = responseLogin.body().getPayload();
                        AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                        Controller.updateUserInfo();
                    } else {
                        tryAgain();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                tryAgain();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attempt counter for onLoginFailed. Example: after a 401 sets it to 0, a failing first call
     * makes it 1 and retries; the second makes it 2, and tryAgain then resets it to 0 without a
     * third attempt.
     */
    private int count = 0;

    /**
     * Below 2 it retries the whole login; at 2 it gives up and resets count, so a later failure
     * starts fresh.
     */
    private void tryAgain() {
        if (count < 2) {
            onLoginFailed();
        } else {
            count = 0;
        }
    }


    /**
     * Returns true only when the HTTP call succeeds and the body's code is 0; any other code, an
     * HTTP failure or an IOException yields false. With no access token it performs the device
     * login; with one, it refreshes using only the stored refresh token.
     */
    @Override
    public boolean login() {
        boolean result;
        String accessToken = AccountCenter.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Call<Response<String>> call = Services.tokenService.loginAnonymous(Utility.base64Encode("观测通App"));
            retrofit.Response<Response<String>> response;
            try {
                response = call.execute();
                if (response.isSuccess() && response.body().getCode() == 0) {
                    String logKey = response.body().getPayload();
                    final String deviceId = UuidUtil.getDeviceId(MainApplication.getInstance());
                    String encryptPassword = MD5Util.getMD5(deviceId + logKey);
                    final String finalEncrypyPwd = encryptPassword;
                    AutoLoginCall<Response<UserIdentityInfo>> loginCall = Services.tokenService.loginByDeviceId(new LoginDeviceId(deviceId, finalEncrypyPwd, logKey));
                    try {
                        retrofit.Response<Response<UserIdentityInfo>> responseLogin = loginCall.execute();
                        if (responseLogin.isSuccess() && responseLogin.body().getCode() == 0) {
                            UserIdentityInfo userIdentityInfo = responseLogin.body().getPayload();
                            AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                            result = true;

                        } else {
                            result = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = false;
                    }
                } else {
                    result = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            // The request body is a fresh UserIdentityInfo carrying just the refresh token, and
            // the reply's payload replaces the stored identity.
            UserIdentityInfo info = new UserIdentityInfo();
            info.setRefreshToken(AccountCenter.getInstance().getRefreshToken());
            Call<Response<UserIdentityInfo>> call = Services.tokenService.refreshLogin(info);
            retrofit.Response<Response<UserIdentityInfo>> response;
            try {
                response = call.execute();
                if (response.isSuccess() && response.body().getCode() == 0) {
                    info = response.body().getPayload();
                    AccountCenter.getInstance().saveUserIdentityInfo(info);
                    result = true;
                } else {
                    result = false;
                }
            } catch (IOException e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Checks the parsed body: only a Response whose code is 2001 asks for re-authentication, and
     * any other body type returns false.
     */
    @Override
    public boolean requireAuth(retrofit.Response<?> response) {
        if (response.body() instanceof Response) {
            int code = ((Response) response.body()).getCode();
            if (2001 == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the raw HTTP status: only 401 counts, and it also resets count so onLoginFailed
     * gets its full retry allowance.
     */
    @Override
    public boolean requireAuth(com.squareup.okhttp.Response response) {
        boolean result = false;

        if (response.code() == 401) {
            count = 0;
            result = true;
        }

        return result;
    }

    /**
     * Every branch builds a new request. Only requests whose URL contains the portal address get
     * token headers from BusinessConstants.getBusinessHeaders, and header() replaces any value
     * already set under the same name. If the chosen token is empty, or the URL points elsewhere,
     * an unchanged copy is returned.
     */
    @Override
    public Request auth(Request req) {
        Request result = null;
        String url = req.url().toString();
        if (url.contains("https://portal.example") || req.url().toString().contains("https://portal.example/apiTask")) {
            // bind endpoints are authorised with the QQ/WeChat token, all others with the access token
            if (req.url().toString().contains("/rest/user/bind/status") || req.url().toString().contains("/rest/user/sms/bind")) {
                if (!TextUtils.isEmpty(DataCenter.getInstance().getQqWxToken())) {
                    Map<String, String> headers = BusinessConstants.getBusinessHeaders(DataCenter.getInstance().getQqWxToken());
                    com.squareup.okhttp.Request.Builder builder = req.newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    result = builder.build();
                } else {
                    result = req.newBuilder().build();
                }
            } else {
                // All other portal paths use the account's access token, read on each call so that
                // a token saved by login is picked up by the next request.
                if (!TextUtils.isEmpty(AccountCenter.getInstance().getAccessToken())) {
                    Map<String, String> headers = BusinessConstants.getBusinessHeaders(AccountCenter.getInstance().getAccessToken());
                    com.squareup.okhttp.Request.Builder builder = req.newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    result = builder.build();
                } else {
                    result = req.newBuilder().build();
                }
            }
        } else {
            result = req.newBuilder().build();
        }
        return result;
    }
}
