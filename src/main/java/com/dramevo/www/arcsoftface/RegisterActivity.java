/*
 * Drives one face screen. onCreate reads the mode and starts engine activation, and the activation
 * result, handled on the main thread, sets mEngineActivated; only after that do face features from
 * FaceListener lead to enrolment or login. Enrolment writes the account's mobile into SpUtil's
 * bound list; login reads the first bound mobile back, sends a signed face login request, then
 * fetches the user details before finishing. Async callbacks touch views only while the activity
 * is not destroyed.
 */
package com.dramevo.www.arcsoftface;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.BaseFragmentActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.utils.MathUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.SpUtil;
import com.dramevo.www.utils.SystemBarUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginSms;
import zenvavik.service.Services;

import retrofit.Call;

/**
 * 人脸录入 / 人脸登录. Extra "isregister": true enrols the face of the logged-in account, false
 * signs in with an enrolled face. Nothing happens before the face engine is activated; when the
 * engine's licence check refuses, the screen says face recognition is unavailable and the caller's
 * login screen stays open (result RESULT_FIRST_USER). A face flow that ends in a login finishes
 * with the default result, which closes the caller's login screen too.
 */
public class RegisterActivity extends BaseFragmentActivity implements FaceListener {
    /**
     * Intent extra read in onCreate; a missing extra means the login flow.
     */
    public static final String IS_REGISTER = "isregister";
    /**
     * activeEngine 的返回码: 0 激活成功, 90114 已激活
     */
    private static final int ACTIVE_OK = 0;
    private static final int ACTIVE_ALREADY = 90114;
    /**
     * Request code matched in onRequestPermissionsResult to resume activation once the user
     * answers.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    /**
     * Activation runs only when every permission listed here is granted; otherwise the permissions
     * are requested first.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE};

    private boolean isRegister;
    /**
     * Set only when the engine accepted its activation; every face result is ignored until then.
     */
    private boolean mEngineActivated = false;
    private TextView mTitleTv;
    private TextView mStatusTv;
    /**
     * Held so onDestroy can cancel a face login that has not yet returned; the user detail request
     * that follows it is not held.
     */
    private Call<Response<UserIdentityInfo>> mLoginCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarBackColor(this, R.color.white, false);
        setContentView(R.layout.activity_register_face);
        // SpUtil is given the application context, not this activity, before any of its lists are
        // read or written in the face callbacks.
        SpUtil.context = getApplicationContext();
        isRegister = getIntent().getBooleanExtra(IS_REGISTER, false);
        mTitleTv = (TextView) findViewById(R.id.register_face_title_tv);
        mStatusTv = (TextView) findViewById(R.id.register_face_status_tv);
        mTitleTv.setText(isRegister ? R.string.face_register_title : R.string.face_login_title);
        findViewById(R.id.register_face_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Activation starts from onCreate, so a recreated activity activates again; an engine that
        // is already active is accepted through ACTIVE_ALREADY.
        activeEngine();
    }

    /**
     * 激活人脸识别引擎
     */
    public void activeEngine() {
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        } else {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    // FaceEngine.active runs on an io thread, and its code is delivered on the
                    // main thread, where views may be updated.
                    int activeCode = FaceEngine.active(getApplicationContext(), "YOUR_APP_ID", "YOUR_SDK_KEY");
                    emitter.onNext(activeCode);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer activeCode) {
                            // Only these two codes count as success; any other code, or an
                            // exception thrown by active, takes the refused path.
                            if (activeCode == ACTIVE_OK || activeCode == ACTIVE_ALREADY) {
                                onEngineActivated();
                            } else {
                                onEngineRefused();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onEngineRefused();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void onEngineActivated() {
        // The flag is set even when the activity is already destroyed; only the view update is
        // skipped then.
        mEngineActivated = true;
        if (!isDestroyed()) {
            mStatusTv.setText(isRegister ? R.string.face_register_tip : R.string.face_login_tip);
        }
    }

    /**
     * The licence check refused: no face is read, and the user is told why.
     */
    private void onEngineRefused() {
        mEngineActivated = false;
        // This stays the result unless a later login sets another one before finishing.
        setResult(RESULT_FIRST_USER);
        if (!isDestroyed()) {
            mStatusTv.setText(R.string.face_unavailable);
            ToastUtils.showShortToast(R.string.face_unavailable);
        }
    }

    /**
     * Called by the engine's face helper with the feature of the face in front of the camera; in
     * the login flow only for a face that matched the enrolled one.
     */
    @Override
    public void onFaceFeatureInfoGet(@Nullable FaceFeature faceFeature, Integer requestId) {
        // Features that arrive before activation, null features and features that arrive after
        // destruction are ignored; each one that passes starts a new enrolment or login attempt.
        if (!mEngineActivated || faceFeature == null || isDestroyed()) {
            return;
        }
        if (isRegister) {
            registerFace();
        } else {
            loginByFace();
        }
    }

    @Override
    public void onFail(Exception e) {
        if (!isDestroyed()) {
            // Only the status text changes; the screen stays open.
            mStatusTv.setText(isRegister ? R.string.face_register_fail : R.string.face_login_fail);
        }
    }

    /**
     * 录入: binds the enrolled face to the logged-in account's mobile number.
     */
    private void registerFace() {
        UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
        // Enrolment needs a logged-in account; without its details the user is asked to log in and
        // the screen stays open.
        if (udi == null) {
            ToastUtils.showShortToast(R.string.please_login);
            return;
        }
        List<FaceAndMolie> list = new ArrayList<>();
        // The stored entry carries the bind flag true, which is what loginByFace looks for.
        list.add(new FaceAndMolie(true, udi.getMobile()));
        SpUtil.addBindFaceAndMoblieList(list);
        DataCenter.getInstance().setIsBindFace(true);
        ToastUtils.showShortToast(R.string.face_register_success);
        // finish without setResult leaves the default result for the caller.
        finish();
    }

    /**
     * 人脸登录: signs in the account bound to the enrolled face, signed like the SMS login.
     */
    private void loginByFace() {
        String mobile = null;
        List<FaceAndMolie> list = SpUtil.getBindFaceAndMoblieList();
        // The first entry with the bind flag wins; e.g. for entries (false, A), (true, B), (true,
        // C) the login uses B.
        for (FaceAndMolie faceAndMolie : list) {
            if (faceAndMolie.isBind()) {
                mobile = faceAndMolie.getMobile();
                break;
            }
        }
        // When no entry is bound, an empty list included, the attempt ends with the failure text
        // and no request is sent.
        if (mobile == null) {
            mStatusTv.setText(R.string.face_login_fail);
            return;
        }
        long time = System.currentTimeMillis();
        LoginSms loginSms = new LoginSms();
        loginSms.setMobile(mobile);
        loginSms.setTimestamp(time);
        // The HMAC covers the mobile followed directly by the millisecond time, e.g. mobile "123"
        // at time 456 signs "123456"; the same time value goes into the request.
        loginSms.setSign(MathUtils.getHmacString(mobile + time));
        mLoginCall = Services.userService.loginBySmsByFace(loginSms);
        mLoginCall.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                final UserIdentityInfo userIdentityInfo = response.getPayload();
                // The identity is saved before the detail request is sent, so it stays stored even
                // if that request fails.
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                Services.userService.getUserDetailInfo().enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
                    @Override
                    public void onResponse(Response<UserDetailInfo> response) {
                        DataCenter.getInstance().setLastLoginMobile("" + response.getPayload().getMobile());
                        // Set to the current time on success; the failure path below resets it to
                        // 0.
                        ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
                        AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
                        //登录成功发送广播通知地图页设置
                        Intent intent = new Intent("MapFragment-->{}.ACTION_UPDATE_MESSAGE");
                        // The broadcast and onUserLoginIn run even if the activity was destroyed
                        // in the meantime; only setResult and finish are skipped then.
                        MainApplication.getInstance().sendBroadcast(intent);
                        MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                        if (!isDestroyed()) {
                            // The default result tells the login screen to close as well.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        // On failure the identity saved above stays stored, but the screen does
                        // not finish and no login broadcast is sent.
                        ServiceTimerManager.sPersonalInfoTime = 0;
                        NetWorkErrorUtils.showToastOfNormalError(error);
                    }
                });
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A rejected face login shows the error toast and leaves the screen open with the
                // failure text.
                NetWorkErrorUtils.showToastOfNormalError(error);
                if (!isDestroyed()) {
                    mStatusTv.setText(R.string.face_login_fail);
                }
            }
        });
    }

    private boolean checkPermissions(String[] neededPermissions) {
        // Having no permissions to check counts as all granted.
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            // &= goes on checking every permission instead of stopping at the first denial; the
            // result is true only if all are granted.
            allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isAllGranted = true;
            // An empty grantResults, as when the request is interrupted, leaves isAllGranted true,
            // so activeEngine runs again and re-checks the permissions itself.
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                activeEngine();
            } else {
                // A denial is handled like a refused licence: face results stay ignored and the
                // caller's login screen remains.
                onEngineRefused();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a face login that has not returned; its error callback checks isDestroyed before
        // touching the status text, and the nested detail request checks it before finishing.
        if (mLoginCall != null) {
            mLoginCall.cancel();
        }
    }
}
