/*
 * Runs a login screen that offers face-recognition login plus WeChat and QQ sign-in, and doubles
 * as a phone-binding screen when started with BIND in the LOGIN_TYPE extra. The face button opens
 * RegisterActivity for a result, and a cancelled result closes this screen. A WeChat code or a QQ
 * token and openid is posted to the user service. The returned identity is stored and the
 * application is told of the login. The screen then finishes with RESULT_OK when a phone is
 * already bound, or else starts another copy of itself in BIND mode and finishes once that copy
 * returns. Each onStart activates the face engine, first asking for the phone-state permission if
 * it is not granted.
 */
package com.dramevo.www.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arcsoft.face.FaceEngine;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.activity.login.ThirdSignActivity;
import com.dramevo.www.arcsoftface.RegisterActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.manager.SmsReceiverManager;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.SystemBarUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.controller.InputMethodController;
import com.dramevo.www.wxapi.WXHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginQQ;
import zenvavik.bean.post.LoginWX;
import zenvavik.service.Services;

import retrofit.Call;

/**
 * 人脸登录界面
 * <p>
 * 1.跳转人脸识别登录
 * 2.支持微信第三方登录
 * 3.支持QQ第三方登录
 * 4.第三方登录后未绑定手机号时进入绑定
 */
public class LoginIsFaceActivity extends ThirdSignActivity {
    /**
     * Intent extra key holding a MobileLoginActivity.TYPE; initUI reads it, and the third-party
     * login callbacks set it to BIND when they start the bind copy of this screen.
     */
    public static final String LOGIN_TYPE = "loginType";
    public enum TYPE {
        LOGIN, BIND,LOGINFAIL //登录，绑定，登录失败
    }

    @BindView(R.id.activity_login_face_text)
    TextView mActivityLoginFaceText;

    @BindView(R.id.login_to_face_btn)
    Button mLoginToFaceBtn;

    @BindView(R.id.login_face_protocol)
    TextView mLoginFaceProtocol;

    @BindView(R.id.other_face_login_text)
    LinearLayout mOtherFaceLoginText;

    @BindView(R.id.login_face_weixin_sfiv)
    ImageView mLoginFaceWeixinSfiv;

    @BindView(R.id.login_face_qq_sfiv)
    ImageView mLoginFaceQqSfiv;

    /**
     * Request code passed to requestPermissions in activeEngine and matched again in
     * onRequestPermissionsResult.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;


    private static final String TAG = "LoginIsFaceActivity";
    private static final String CALL_NAME_VERIFY_CODE = "verifyCode";
    private static final String CALL_NAME_LONGIN_SMS = "loginBySms";
    private static final String CALL_NAME_LONGIN_WX = "loginByWX";
    private static final String CALL_NAME_LONGIN_QQ = "loginByQQ";
    private SmsReceiverManager mSmsReceiverManager;
    private NetWorkCallManager mNetWorkCallManager;

    /**
     * Mode this screen was started in, read from the LOGIN_TYPE extra; it is null when the extra
     * is absent, and that behaves like a normal login.
     */
    private MobileLoginActivity.TYPE mType;
    protected InputMethodController mInputMethodController;

    /**
     * Request code for the BIND copy of this screen; onActivityResult finishes with RESULT_OK
     * whenever that copy returns.
     */
    public static final int REQUEST_CODE_ACTIVITY = 0x149;

    /**
     * Permissions that activeEngine needs granted before it activates the face engine.
     */
    private final static String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Single Toast reused by showToast, so a new message replaces the text on screen instead of
     * queuing another toast.
     */
    private Toast toast = null;
    private boolean isStopGetVcode = false;//短信验证码60秒倒计时已结束
    private final int VCODE_DIVIDE_TIME = 60;//60s


    public static void launch(Context context) {
        Intent i = new Intent();
        i.setClass(context, MobileLoginActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarBackColor(this, R.color.white, false);
        setContentView(R.layout.activity_login_is_face);
        ButterKnife.bind(this);
        // mHandler receives the messages from the SMS receiver; onDestroy stops this listener.
        mSmsReceiverManager = new SmsReceiverManager(this, mHandler);
        mNetWorkCallManager = new NetWorkCallManager();
        mInputMethodController = new InputMethodController();
        mInputMethodController.onCreated(this);

        // Stores the keyboard height only when it is positive, so a zero or negative report never
        // overwrites the stored value.
        mInputMethodController.addKeyBoardChangeListener(new InputMethodController.OnKeyBoardChangeListener() {
            @Override
            public void onChange(InputMethodController.KEY_BOARD_STATE keyBoardState, int keyBoardHeight, boolean isInitiative) {
                if (keyBoardHeight > 0) {
                    DataCenter.getInstance().setKeyboardHeight(keyBoardHeight);
                }
            }
        });


        // Must run after ButterKnife.bind, because it writes to the bound button and the
        // third-party row.
        initUI();



        String lastLoginName = DataCenter.getInstance().getLastLoginName();

        mActivityLoginFaceText.setText(lastLoginName);




    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so activation is attempted again each time the screen comes back to
        // the foreground.
        activeEngine();
    }

    /**
     * 初始化数据
     */
    private void initUI() {
        // A missing extra gives null, which fails the BIND check and keeps the login layout. In
        // BIND mode the third-party row is hidden and the button is relabelled, but a click still
        // opens face recognition.
        mType = (MobileLoginActivity.TYPE) getIntent().getSerializableExtra(LOGIN_TYPE);
        if (MobileLoginActivity.TYPE.BIND == mType) {
            mOtherFaceLoginText.setVisibility(View.GONE);
            mLoginToFaceBtn.setText(getString(R.string.bind));
        }

    }

    /**
     * 登录
     */
    @OnClick(R.id.login_to_face_btn)
    void onLogin() {
        jumpToFaceRecognizeActivity();

    }


    /**
     * 跳转用户协议界面
     */
    @OnClick(R.id.login_face_protocol)
    void onUserProtocol() {
        UserTermsTwoActivity.launcher(this, 0);
    }

    /**
     * 微信
     */
    @OnClick(R.id.login_face_weixin_sfiv)
    void loginWinxin() {
        ToastUtils.showShortToast(R.string.start_wx_login);
        // The listener is set on the shared WXHandler right after sendLogin. onComplete disables
        // the buttons and posts the returned code through loginByWX, while an error or a cancel
        // only shows a toast and leaves the buttons enabled.
        WXHandler.getInstance().sendLogin(this);
        WXHandler.getInstance().setUMAuthListener(new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                toggleLoginBtnText(true);
                loginByWX(map.get("code"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                ToastUtils.showShortToast(R.string.do_auth_fail);

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtils.showShortToast(R.string.do_auth_fail);

            }
        });
    }


    /**
     * qq
     */
    @OnClick(R.id.login_face_qq_sfiv)
    void loginQQ() {
        ToastUtils.showShortToast(R.string.start_qq_login);
        // login is inherited from ThirdSignActivity; a QQ result reaching onResponse below
        // disables the buttons and posts the access_token and openid.
        login(this, SHARE_MEDIA.QQ);

    }

    /**
     * 切换登录按钮文字
     *
     * @param loading true，登录中,false,登录
     */
    private void toggleLoginBtnText(boolean loading) {
        // Async login callbacks can arrive after the screen is destroyed, so the views are touched
        // only while it is alive. While loading, both third-party icons and the main button stop
        // taking clicks, and the button stays shown as pressed.
        if (!isDestroyed()) {
            mLoginToFaceBtn.setText(loading ? R.string.logining : R.string.login);
            mLoginFaceWeixinSfiv.setClickable(!loading);
            mLoginFaceQqSfiv.setClickable(!loading);
            mLoginToFaceBtn.setPressed(loading);
            mLoginToFaceBtn.setClickable(!loading);
        }
    }

    /**
     * 短信验证码60秒倒计时结束
     */
    private void hideGETVCodeButton(int restTimes) {
        if (!isDestroyed() && restTimes == 0) {
            isStopGetVcode = true;
        }
    }

    /**
     * 手机号码验证,判断是否为空及是否为1开头的11位数字
     */
    private boolean checkMobile(String mobile, boolean withTip) {
        boolean ok;
        if (TextUtils.isEmpty(mobile)) {
            if (withTip) {
                ToastUtils.showShortToast(R.string.login_check_mobile);
            }
            ok = false;
        } else {
            // Accepts exactly 11 digits starting with 1: "13812345678" matches, while
            // "23812345678" or the 10-digit "1381234567" does not. A null or empty value takes the
            // earlier branch, and either failure shows the same toast only when withTip is true.
            Pattern pattern = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = pattern.matcher(mobile);
            ok = matcher.matches();
            if (!ok && withTip) {
                ToastUtils.showShortToast(R.string.login_check_mobile);
            }
        }

        return ok;
    }


    /**
     * 微信登录
     */
    private void loginByWX(String code) {
        LoginWX postBean = new LoginWX();
        postBean.setCode(code);

        Call<Response<UserIdentityInfo>> call = Services.userService.loginByWX(postBean);
        call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                // The identity is saved, the application is told of the login with the user's id,
                // user info is refreshed and the WeChat flag is set, all before the destroyed
                // check, so this state is kept even if the screen is already gone.
                UserIdentityInfo userIdentityInfo = response.getPayload();
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(),false);
                Controller.updateUserInfo();
                DataCenter.getInstance().setIsBindWX(true);

                if (!isDestroyed()) {
                    // For LOGINFAIL the main screen is started first, and the phone check below
                    // still runs. With a bound phone this screen finishes with RESULT_OK;
                    // otherwise it opens a BIND copy of itself for a result.
                    if (MobileLoginActivity.TYPE.LOGINFAIL == mType) {
                        jumpToMain();
                    }
                    if (DataCenter.getInstance().isBindPhone()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Intent intent = new Intent(LoginIsFaceActivity.this, LoginIsFaceActivity.class);
                        intent.putExtra(LOGIN_TYPE, MobileLoginActivity.TYPE.BIND);
                        startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Re-enables the buttons that were disabled when the login began, and shows a
                // generic network error toast.
                toggleLoginBtnText(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        // Registering the call under its name lets onDestroy cancel it through
        // mNetWorkCallManager.
        mNetWorkCallManager.putCall(CALL_NAME_LONGIN_WX, call);
    }

    /**
     * qq登录
     */
    private void loginByQQ(String access_token, String openid) {
        LoginQQ postBean = new LoginQQ();
        postBean.setAccessToken(access_token);
        postBean.setOpenId(openid);
        Call<Response<UserIdentityInfo>> call = Services.userService.loginByQQ(postBean);
        call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                // Same success and failure flow as loginByWX, except that the QQ binding flag is
                // set instead of the WeChat one.
                UserIdentityInfo userIdentityInfo = response.getPayload();
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(),false);
                Controller.updateUserInfo();
                DataCenter.getInstance().setIsBindQQ(true);

                if (!isDestroyed()) {
                    if (MobileLoginActivity.TYPE.LOGINFAIL == mType) {
                        jumpToMain();
                    }
                    if (DataCenter.getInstance().isBindPhone()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Intent intent = new Intent(LoginIsFaceActivity.this, LoginIsFaceActivity.class);
                        intent.putExtra(LOGIN_TYPE, MobileLoginActivity.TYPE.BIND);
                        startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                toggleLoginBtnText(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_LONGIN_QQ, call);
    }

    @Override
    public void onResponse(SHARE_MEDIA platform, SIGN_TYPE action, Map<String, String> data) {
        // Each platform's result is routed to its server login; a WeChat result arriving here does
        // not call toggleLoginBtnText, unlike the WeChat button path.
        super.onResponse(platform, action, data);
        if (platform == SHARE_MEDIA.QQ) {
            toggleLoginBtnText(true);
            loginByQQ(data.get("access_token"), data.get("openid"));
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            loginByWX(data.get("code"));
        }

    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the screen and delivers the result set at that point.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onErrorResponse(SHARE_MEDIA platform, SIGN_TYPE action) {
        super.onErrorResponse(platform, action);
        // Only a toast is shown, because the buttons are disabled only after a successful
        // authorization, so there is nothing to re-enable.
        ToastUtils.showShortToast(R.string.do_auth_fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS listener and, through the manager, cancels the calls that loginByWX and
        // loginByQQ registered.
        mSmsReceiverManager.stopListener();
        mNetWorkCallManager.cancel();
    }

    /**
     * Message.what value the handler checks for an SMS verification code, which is carried as a
     * String in obj.
     */
    public static final int GET_SMS_VCODE = -50;

    /**
     * 消息控制
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SMS_VCODE:
                    String vCode = (String) msg.obj;
                    if (!TextUtils.isEmpty(vCode) && !isDestroyed()) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the face-recognition screen. A result code of 0 (RESULT_CANCELED)
        // finishes this screen, while any other result keeps it open.
        if (requestCode == 0) {
            if (resultCode == 0) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_ACTIVITY) {
            // The login already succeeded; as in MobileLoginActivity, any result from the bind
            // screen ends this screen with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void jumpToMain() {
        // Starts MainActivity2 without finishing this screen; the caller decides afterwards
        // whether to finish.
        startActivity(new Intent(this, MainActivity2.class));
    }

    public void activeEngine() {
        // Without the permission, a request is made, and activation waits for
        // onRequestPermissionsResult to call this method again.
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        } else {
            // Activation runs on an io thread, and its result code is delivered on the main
            // thread. The emitter never signals completion, and an exception thrown during
            // activation is routed to onError.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    new FaceEngine();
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
                            // 0: 激活成功, 90114: 已激活
                            if (activeCode == 0) {

                            } else if (activeCode == 90114) {

                            } else {

                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void showToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
            toast.show();
        } else {

            toast.setText(s);
            toast.show();
        }
    }

    private boolean checkPermissions(String[] neededPermissions) {
        // A null or empty list counts as granted. Each result is ANDed in, so a single denial
        // makes the result false; for example, granted then denied gives false.
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACTION_REQUEST_PERMISSIONS:
                // An empty grantResults array, as after an interrupted request, leaves this true,
                // so activeEngine runs again and checks the permission itself.
                boolean isAllGranted = true;
                for (int grantResult : grantResults) {
                    isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
                }
                if (isAllGranted) {
                    activeEngine();
                }
                break;
        }
    }

    public void jumpToFaceRecognizeActivity()
    {

        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("isregister", false);
        // Request code 0 routes the result to the first branch of onActivityResult.
        startActivityForResult(intent,0);
    }
}
