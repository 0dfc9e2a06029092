/*
 * Drives phone-number login: the user enters a number starting with 1 and 11 digits long, requests
 * an SMS code, ticks the agreement box and submits, and the signed code goes either to login or,
 * when the screen is opened in BIND mode, to phone binding. WeChat and QQ authorizations go
 * through token login and then a bind-status check. An account without both the phone and that
 * platform bound reopens this same activity in BIND mode, and this screen closes when that copy
 * returns. Every successful path saves identity and detail info, posts EventBus beans, notifies
 * the application and finishes. On destroy, requests registered under the CALL_NAME keys are
 * cancelled and the stored third-party token is cleared.
 */
package com.dramevo.www.activity.login;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arcsoft.face.FaceEngine;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.UserTermsTwoActivity;
import com.dramevo.www.arcsoftface.RegisterActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.utils.LogUtils;
import com.dramevo.www.utils.MathUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.SystemBarUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.controller.InputMethodController;
import com.dramevo.www.wxapi.WXHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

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

import zenvavik.bean.BottomBean;
import zenvavik.bean.TopActivityBean;
import zenvavik.bean.TopBean;
import zenvavik.bean.TopContrilBean;
import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginQQ;
import zenvavik.bean.post.LoginSms;
import zenvavik.bean.post.LoginWX;
import zenvavik.bean.post.SendSms;
import zenvavik.service.Services;

import retrofit.Call;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 手机号登录页面
 */
public class MobileLoginActivity extends ThirdSignActivity {
  private static final String TAG = "MobileLoginActivity";


  /**
   * Intent extra key that carries a TYPE; only BIND changes behaviour here, and an absent extra
   * leaves mType null, which runs a normal login.
   */
  public static final String LOGIN_TYPE = "loginType";
  public static final String ACTION_UPDATE_USERINFO = "MobileLoginActivity.ACTION_UPDATE_USERINFO";
  /**
   * Request code for the nested bind-mode copy of this screen started after WeChat or QQ login;
   * any result for it finishes this instance with RESULT_OK.
   */
  public static final int REQUEST_CODE_ACTIVITY = 329;

  /**
   * Keys under which outgoing calls are registered in mNetWorkCallManager so onDestroy can cancel
   * them; SMS login and phone binding share the loginBySms key.
   */
  private static final String CALL_NAME_VERIFY_CODE = "verifyCode";
  private static final String CALL_NAME_LONGIN_SMS = "loginBySms";
  private static final String CALL_NAME_LONGIN_WX = "loginByWX";
  private static final String CALL_NAME_LONGIN_QQ = "loginByQQ";

  @BindView(R.id.login_title)
  TextView mLoginTitle;
  @BindView(R.id.welcome_tip)
  TextView mWelcomeTip;
  @BindView(R.id.login_moblie_et)
  EditText mMobileEt;
  @BindView(R.id.login_vcode_et)
  EditText mVcodeEt;
  @BindView(R.id.login_moblie_get_vcode_tv)
  TextView mGetVcodeTv;
  @BindView(R.id.login_moblie_clear_iv)
  View mMobileClearView;
  @BindView(R.id.login_btn)
  Button mLoginBtn;

  @BindView(R.id.login_features)
  TextView mLoginFeatures;
  @BindView(R.id.other_login_content)
  LinearLayout mOtherLoginContent;
  @BindView(R.id.other_login_text)
  LinearLayout mOtherLoginText;
  @BindView(R.id.login_protocol)
  TextView mLoginProtocol;
  @BindView(R.id.login_protocol_two)
  TextView loginProtocolTwo;
  /**
   * Overlay shown while a login request is in flight; its touch listener consumes every event so
   * no control beneath it reacts.
   */
  @BindView(R.id.login_intercepter_view)
  View mIntercepterView;
  @BindView(R.id.login_weixin_sfiv)
  ImageView mLoginWeiXinTv;
  @BindView(R.id.login_qq_sfiv)
  ImageView mLoginQQTv;
  @BindView(R.id.activity_mobile_login_to_face)
  TextView loginToFace;
  @BindView(R.id.iv_ready)
  ImageView ivReady;

  protected InputMethodController mInputMethodController;
  private NetWorkCallManager mNetWorkCallManager;
  /**
   * Null unless the launching intent carries LOGIN_TYPE; it is compared only against BIND.
   */
  private TYPE mType;
  /**
   * Set when the countdown reaches zero; a queued tick that finds it set stops instead of
   * rescheduling itself.
   */
  private boolean isStopGetVcode = false;
  /**
   * Countdown start for the get-code button, in seconds.
   */
  private final int VCODE_DIVIDE_TIME = 60;

  private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
  /**
   * Permissions checked before face engine activation.
   */
  private static final String[] NEEDED_PERMISSIONS = new String[]{
          Manifest.permission.READ_PHONE_STATE
  };
  /**
   * Result of the face-enrolment check, read again from DataCenter on every click of the face
   * login link.
   */
  private boolean flag;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SystemBarUtils.setStatusBarBackColor(this, R.color.white, false);
    setContentView(R.layout.activity_mobile_login);
    ButterKnife.bind(this);
    // Field initializers run before onCreate, so readyLogin is still false here and the box always
    // starts unchecked.
    if (readyLogin) {
      ivReady.setImageResource(R.drawable.task_check_yes);
    } else {
      ivReady.setImageResource(R.drawable.task_check_not);
    }
    initEtListener();
    mNetWorkCallManager = new NetWorkCallManager();
    //填入上次登录的手机号
    String lastMobile = DataCenter.getInstance().getLastLoginMobile();
    mMobileEt.setText(lastMobile);
    // With a remembered number the cursor goes straight to the code field.
    if (!TextUtils.isEmpty(lastMobile)) {
      mVcodeEt.requestFocus();
    }
    //登录中拦截所有触摸事件
    mIntercepterView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    mInputMethodController = new InputMethodController();
    mInputMethodController.onCreated(this);
    mInputMethodController.addKeyBoardChangeListener(new InputMethodController.OnKeyBoardChangeListener() {

      @Override
      public void onChange(InputMethodController.KEY_BOARD_STATE keyBoardState, int keyBoardHeight, boolean isInitiative) {
        // Only positive heights are stored, so a hidden keyboard reporting 0 doesn't overwrite the
        // last known height.
        if (keyBoardHeight > 0) {
          DataCenter.getInstance().setKeyboardHeight(keyBoardHeight);
        }
      }
    });
    initUI();

    DataCenter.getInstance().getLastLoginMobile();


    loginToFace.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Face login is offered once a face has been enrolled (RegisterActivity sets it).
        flag = DataCenter.getInstance().isBindFace();
        if (flag) {
          // Without enrolment only a toast is shown and nothing is launched.
          jumpToFaceRecognizeActivity();
        } else {
          ToastUtils.showShortToast("你还未录入面部数据，请登录后去设置中录入面部数据");
        }

      }
    });
  }


  public void jumpToFaceRecognizeActivity() {

    Intent intent = new Intent(this, RegisterActivity.class);
    intent.putExtra("isregister", false);
    // Request code 0 routes the face screen's result to the branch in onActivityResult that
    // finishes this screen when the result code is 0.
    startActivityForResult(intent, 0);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  /**
   * 激活人脸识别引擎
   */
  public void activeEngine() {

    // When any permission is missing, this call only asks for it; activation needs another call
    // after the grant.
    if (!checkPermissions(NEEDED_PERMISSIONS)) {
      ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
    } else {
      // Activation runs on an io thread and its code is delivered on the main thread; the
      // observer's branches take no further action.
      Observable.create(new ObservableOnSubscribe<Integer>() {
        @Override
        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
          FaceEngine faceEngine = new FaceEngine();
          int activeCode = faceEngine.active(getApplicationContext(), "YOUR_APP_ID", "YOUR_SDK_KEY");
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
                  if (activeCode == 0) {
                    // 激活成功
                  } else if (activeCode == 90114) {
                    // 已激活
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


  /**
   * Returns true for null or empty input; otherwise &= stays false once any permission is denied,
   * so every one must be granted.
   */
  private boolean checkPermissions(String[] neededPermissions) {
    if (neededPermissions == null || neededPermissions.length == 0) {
      return true;
    }
    boolean allGranted = true;
    for (String neededPermission : neededPermissions) {
      allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
    }
    return allGranted;
  }

  private void initUI() {
    // getSerializableExtra returns null when the extra is absent, as with launch(), so the default
    // login layout stays.
    mType = (TYPE) getIntent().getSerializableExtra(LOGIN_TYPE);
    // Bind mode hides the third-party login options and relabels the title, tips and button for
    // setting a phone number.
    if (TYPE.BIND == mType) {
      mOtherLoginContent.setVisibility(View.GONE);
      mOtherLoginText.setVisibility(View.GONE);
      mLoginBtn.setText(getString(R.string.bind));
      mLoginTitle.setText(getString(R.string.confidential_phone_number));
      mWelcomeTip.setText(getString(R.string.welcome_confidential_phone));
      mLoginFeatures.setText(getString(R.string.set_confidential_phone));
    }
    findViewById(R.id.mobile_login_activity_back_finish_image).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  private void initEtListener() {
    mMobileEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the length is checked here; the stricter pattern check runs in checkMobile when the
        // button is clicked.
        int phoneLen = 0;
        if (s != null) {
          phoneLen = s.length();
        }
        //设置获取验证码按钮是否可点击，当前判断手机号码为11位
        mGetVcodeTv.setEnabled(phoneLen == 11);
        mMobileClearView.setVisibility(phoneLen <= 0 ? View.GONE : View.VISIBLE);
      }
    });
    mVcodeEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        int codeLen = 0;
        if (s != null) {
          codeLen = s.length();
        }
        String phone = mMobileEt.getText().toString();
        // The login button is updated only while the number passes the pattern; with an invalid
        // number it keeps its previous enabled state.
        if (checkMobile(phone, false)) {
          mLoginBtn.setEnabled(codeLen > 0);
        }
      }
    });
  }

  @OnClick(R.id.login_moblie_clear_iv)
  void onClear() {
    // NoFastClickUtils guards the click handlers here against rapid repeated taps.
    if (!NoFastClickUtils.isFastClick()) {
      mMobileEt.setText("");
    }
  }

  @OnClick(R.id.login_moblie_get_vcode_tv)
  void onGetVCode() {
    if (!NoFastClickUtils.isFastClick()) {
      String mobile = mMobileEt.getText().toString();
      if (checkMobile(mobile, true)) {
        //请求验证码接口
        hideSoftInput();
        // The request is sent, the button is made unclickable and the countdown starts at once, so
        // the button stays locked even before the server answers; an error reply resets it through
        // hideGETVCodeButton(0).
        getVerifyCodeRequest(mobile);
        mGetVcodeTv.setClickable(false);
        hideGETVCodeButton(VCODE_DIVIDE_TIME);
        mVcodeEt.requestFocus();
      }
    }

  }

  @OnClick(R.id.login_btn)
  void onLogin() {
    if (!NoFastClickUtils.isFastClick()) {
      String mobile = mMobileEt.getText().toString().trim();
      String vCode = mVcodeEt.getText().toString().trim();
      // An unchecked agreement blocks login before any field validation.
      if (!readyLogin) {
        ToastUtils.showShortToast("请先阅读并同意协议");
      } else {
        if (checkLoginInfo(mobile, vCode)) {
          hideSoftInput();
          //处理登录
          toggleLoginBtnText(true);
          loginBySms(mobile, vCode);
        }
      }


    }
  }

  @OnClick(R.id.login_protocol)
  void onUserProtocol() {
    if (!NoFastClickUtils.isFastClick()) {
      UserTermsTwoActivity.launcher(this, 1);
    }
  }

  @OnClick(R.id.login_weixin_sfiv)
  void loginWinxin() {
    if (!NoFastClickUtils.isFastClick()) {
      ToastUtils.showShortToast(R.string.start_wx_login);
      WXHandler.getInstance().sendLogin(this);
      // The listener is set right after sendLogin; on completion the "code" entry of the returned
      // map feeds loginByWX, and error or cancel only shows a toast.
      WXHandler.getInstance().setUMAuthListener(new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
          //微信登录接口
          toggleLoginBtnText(true);
          loginByWX(map.get("code"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
          ToastUtils.showShortToast(R.string.do_auth_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
          ToastUtils.showShortToast(R.string.do_auth_fail);
        }
      });
    }
  }

  @OnClick(R.id.login_qq_sfiv)
  void loginQQ() {
    if (!NoFastClickUtils.isFastClick()) {
      ToastUtils.showShortToast(R.string.start_qq_login);
      // onResponse below handles a QQ result by locking the UI and calling loginByQQ with the
      // access_token and openid entries.
      login(this, SHARE_MEDIA.QQ);
    }
  }

  /**
   * true shows the touch-blocking overlay, relabels the button and makes the code, WeChat, QQ and
   * login controls unclickable; false undoes all of it. Nothing happens once the activity is
   * destroyed, since network callbacks can arrive late.
   */
  private void toggleLoginBtnText(boolean isLading) {

    if (!isDestroyed()) {
      mLoginBtn.setText(isLading ? R.string.logining : R.string.login);
      mIntercepterView.setVisibility(isLading ? View.VISIBLE : View.GONE);
      mGetVcodeTv.setClickable(!isLading);
      mLoginWeiXinTv.setClickable(!isLading);
      mLoginQQTv.setClickable(!isLading);
      mLoginBtn.setPressed(isLading);
      mLoginBtn.setClickable(!isLading);
    }

  }

  private void hideSoftInput() {
    // 隐藏软键盘
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Recursive once-a-second countdown: a call with 60 shows 60 plus the seconds label and posts a
   * Runnable that calls it with 59 after 1000 ms, and so on, until a call with 0 restores the
   * label and clickability about 60 seconds after the start.
   */
  private void hideGETVCodeButton(int time) {
    if (!isDestroyed()) {
      if (time == 0) {
        // Setting the stop flag makes a tick still queued from a running countdown exit, which is
        // how an error reply cuts the countdown short.
        isStopGetVcode = true;
        mGetVcodeTv.setPressed(false);
        mGetVcodeTv.setText(R.string.get_vcode);
        mGetVcodeTv.setClickable(true);
      } else if (mGetVcodeTv != null) {
        isStopGetVcode = false;
        final int finalTime = time - 1;
        mGetVcodeTv.setPressed(true);
        mGetVcodeTv.setText(time + getString(R.string.login_second));
        mGetVcodeTv.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (!isStopGetVcode) {
              hideGETVCodeButton(finalTime);
            }
          }
        }, 1000);
      }
    }
  }

  /**
   * Empty or null text fails without matching; isToast lets the silent text-watcher call skip the
   * warning toast.
   */
  private boolean checkMobile(String mobile, boolean isToast) {
    boolean isMobile = false;
    if (TextUtils.isEmpty(mobile)) {
      if (isToast) {
        ToastUtils.showShortToast(R.string.login_check_mobile);
      }
    } else {

      // Exactly 11 digits starting with 1: 13800000000 passes, while 23800000000 and the 10-digit
      // 1380000000 fail.
      Pattern pattern = Pattern.compile("^1[0-9]{10}$");
      Matcher matcher = pattern.matcher(mobile);
      isMobile = matcher.matches();
      if (!isMobile && isToast) {
        ToastUtils.showShortToast(R.string.login_check_mobile);
      }
    }
    return isMobile;
  }

  /**
   * The mobile is checked first, with a toast; the code only has to be non-empty, and its length
   * isn't checked.
   */
  private boolean checkLoginInfo(String mobile, String vcode) {
    if (checkMobile(mobile, true)) {
      if (!TextUtils.isEmpty(vcode)) {
        return true;
      } else {
        ToastUtils.showShortToast(R.string.login_nonull_vcode);
      }
    }
    return false;
  }

  /**
   * 请求验证码
   * 返回登录的随机凭证
   */
  private void getVerifyCodeRequest(String mobile) {
    // The signature covers the number and the timestamp joined as text; for example, 13800000000
    // and 1000 give 138000000001000.
    long time = System.currentTimeMillis();
    SendSms sendSmsParams = new SendSms();
    sendSmsParams.setMobile(mobile);
    sendSmsParams.setTimestamp(time);
    String signature = MathUtils.getHmacString(mobile + time);
    sendSmsParams.setSign(signature);
    LogUtils.i(TAG, "getVerifyCodeRequest:" + sendSmsParams.toString());
    Call<Response<String>> call = Services.userService.getVerifyCode(sendSmsParams);
    call.enqueue(new ListenerCallback<Response<String>>() {
      @Override
      public void onResponse(Response<String> stringResponse) {
        ToastUtils.showLongToast(getString(R.string.vcode_sended));
        // The payload must parse as a decimal long. It is stored as rnd and later sent and signed
        // with the login, so a login relies on an earlier successful code request.
        DataCenter.getInstance().setRnd(Long.valueOf(stringResponse.getPayload()));
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        LogUtils.i(TAG, "getVerifyCodeRequest error = " + error);
        NetWorkErrorUtils.showToastOfNormalError(error);
        // A failed request resets the countdown at once so the user can ask again.
        hideGETVCodeButton(0);
      }
    });
    mNetWorkCallManager.putCall(CALL_NAME_VERIFY_CODE, call);
  }

  /**
   * 验证码登录
   */
  private void loginBySms(String mobile, final String vcode) {
    final long time = System.currentTimeMillis();
    LoginSms loginSmsParam = new LoginSms();
    loginSmsParam.setMobile(mobile);
    loginSmsParam.setTimestamp(time);

    loginSmsParam.setCode(vcode);
    // The rnd saved by the last code request is both sent and signed; the signed text joins
    // mobile, code, rnd and timestamp in that order, so a different order or a stale rnd gives a
    // different signature.
    loginSmsParam.setRnd(DataCenter.getInstance().getRnd());
    String signature = MathUtils.getHmacString(mobile + vcode + DataCenter.getInstance().getRnd() + time);

    loginSmsParam.setSign(signature);
    LogUtils.i(TAG, "loginBySms = " + loginSmsParam.toString());
    // The same signed payload goes to the bind endpoint or the login endpoint depending on the
    // mode.
    if (TYPE.BIND == mType) {
      bindBySmsCall(loginSmsParam);
    } else {
      loginBySmsCall(loginSmsParam);
    }
  }

  /**
   * 验证码登录调用
   */
  private void loginBySmsCall(LoginSms loginSmsParam) {
    
    loginFaceIdFlag = false;
    Call<Response<UserIdentityInfo>> call = Services.userService.loginBySms(loginSmsParam);
    call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
      @Override
      public void onResponse(Response<UserIdentityInfo> userIdentityInfoResponse) {
        final UserIdentityInfo userIdentityInfo = userIdentityInfoResponse.getPayload();
        //保存数据
        AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
        // Details are fetched only after the identity is saved; if this second request fails, the
        // identity stays saved and only the UI is unlocked with an error toast.
        Services.userService.getUserDetailInfo().enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
          @Override
          public void onResponse(Response<UserDetailInfo> response) {

            // now is an empty string, so the concatenation just turns the mobile value into text;
            // a null value would be stored as "null".
            String now = "";
            // With the isPolice flag already set, this screen saves, notifies and finishes. With
            // it unset, the else branch also initialises the SDK, sets the flag and restarts
            // MainActivity2 in a cleared task, so later logins take this first branch while the
            // flag stays set.
            if (DataCenter.getInstance().isPolice()) {

              DataCenter.getInstance().setLastLoginMobile(now + response.getPayload().getMobile());
              ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
              //保存用户详细信息
              AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
              if (response.getPayload().isProfessional()) {
                BottomBean bottomBean = new BottomBean(true);
                // Only professional accounts refresh the maintenance, activity and control flags
                // through getStatus.
                getStatus();
                EventBus.getDefault().post(bottomBean);
              } else {
                BottomBean bottomBean = new BottomBean(false);
                EventBus.getDefault().post(bottomBean);
              }
              //登录成功发送广播通知地图页设置
              Intent intent = new Intent("MapFragment-->{}.ACTION_UPDATE_MESSAGE");
              MainApplication.getInstance().sendBroadcast(intent);
              MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
              finish();
            } else {
              DataCenter.getInstance().setLastLoginMobile(now + response.getPayload().getMobile());
              ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
              //保存用户详细信息
              AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
              //登录成功发送广播通知地图页设置
              Intent intent = new Intent("MapFragment-->{}.ACTION_UPDATE_MESSAGE");
              MainApplication.getInstance().sendBroadcast(intent);
              MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
              Intent intent2 = new Intent(MobileLoginActivity.this, MainActivity2.class);
              // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, so
              // MainActivity2 becomes the only screen.
              intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                      | Intent.FLAG_ACTIVITY_CLEAR_TASK);

              MainApplication.getInstance().initSDK();
              DataCenter.getInstance().setPolice(true);
              startActivity(intent2);
              MobileLoginActivity.this.finish();
            }
          }

          @Override
          public void onErrorResponse(InvocationError error) {
            ServiceTimerManager.sPersonalInfoTime = 0;
            toggleLoginBtnText(false);
            NetWorkErrorUtils.showToastOfNormalError(error);
          }
        });
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        LogUtils.i(TAG, "loginBySms error = " + error);
        toggleLoginBtnText(false);
        NetWorkErrorUtils.showToastOfNormalError(error);

      }
    });
    mNetWorkCallManager.putCall(CALL_NAME_LONGIN_SMS, call);

  }

  /**
   * Mirrors loginBySmsCall but calls the bindPhone endpoint, never calls getStatus, and always
   * ends by finishing instead of starting MainActivity2.
   */
  private void bindBySmsCall(LoginSms loginSmsParam) {
    loginFaceIdFlag = false;
    Call<Response<UserIdentityInfo>> call = Services.userService.bindPhone(loginSmsParam);
    call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
      @Override
      public void onResponse(Response<UserIdentityInfo> userIdentityInfoResponse) {
        final UserIdentityInfo userIdentityInfo = userIdentityInfoResponse.getPayload();
        //保存数据
        AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
        Services.userService.getUserDetailInfo().enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
          @Override
          public void onResponse(Response<UserDetailInfo> response) {
            DataCenter.getInstance().setLastLoginMobile("" + response.getPayload().getMobile());
            ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
            //保存用户详细信息
            AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());

            if (response.getPayload().isProfessional()) {
              BottomBean bottomBean = new BottomBean(true);
              EventBus.getDefault().post(bottomBean);
            } else {
              BottomBean bottomBean = new BottomBean(false);
              EventBus.getDefault().post(bottomBean);
            }

            //登录成功发送广播通知地图页设置
            Intent intent = new Intent("MapFragment-->{}.ACTION_UPDATE_MESSAGE");
            MainApplication.getInstance().sendBroadcast(intent);
            MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
            if (!isDestroyed()) {
              finish();
            }
          }

          @Override
          public void onErrorResponse(InvocationError error) {
            ServiceTimerManager.sPersonalInfoTime = 0;
            toggleLoginBtnText(false);
            NetWorkErrorUtils.showToastOfNormalError(error);
          }
        });
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        LogUtils.i(TAG, "loginBySms error = " + error);
        toggleLoginBtnText(false);
        NetWorkErrorUtils.showToastOfNormalError(error);

      }
    });
    mNetWorkCallManager.putCall(CALL_NAME_LONGIN_SMS, call);
  }

  /**
   * 微信登录接口
   */
  private void loginByWX(final String code) {
   
    loginFaceIdFlag = false;
    LoginWX loginWX = new LoginWX();
    loginWX.setCode(code);
    Call<Response<UserIdentityInfo>> call = Services.userService.loginByWX(loginWX);
    call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
      @Override
      public void onResponse(Response<UserIdentityInfo> response) {
        final UserIdentityInfo userIdentityInfo = response.getPayload();
        // The token is stored before the bind-status request and cleared again in onBackPressed
        // and onDestroy; the identity itself is saved only once binding is confirmed.
        DataCenter.getInstance().setQqWxToken(response.getPayload().getToken());
        AutoLoginCall<Response<UserBindStatus>> call = Services.userService.checkBindStatus();
        call.enqueue(new ListenerCallback<Response<UserBindStatus>>() {
          @Override
          public void onResponse(Response<UserBindStatus> response) {
            if (!isDestroyed()) {
              // Both a phone and WeChat must be bound; otherwise a bind-mode copy of this screen
              // is started, and its result finishes this one.
              if (response.getPayload() != null && response.getPayload().isMobile() && response.getPayload().isWechat()) {
                //保存数据
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                Services.userService.getUserDetailInfo().enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
                  @Override
                  public void onResponse(Response<UserDetailInfo> response) {
                    DataCenter.getInstance().setLastLoginMobile("" + response.getPayload().getMobile());
                    ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
                    //保存用户详细信息
                    AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
                    if (response.getPayload().isProfessional()) {
                      BottomBean bottomBean = new BottomBean(true);
                      EventBus.getDefault().post(bottomBean);
                    } else {
                      BottomBean bottomBean = new BottomBean(false);
                      EventBus.getDefault().post(bottomBean);
                    }
                    MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                    if (!isDestroyed()) {
                      finish();
                    }
                  }

                  @Override
                  public void onErrorResponse(InvocationError error) {
                    ServiceTimerManager.sPersonalInfoTime = 0;
                    toggleLoginBtnText(false);
                    NetWorkErrorUtils.showToastOfNormalError(error);
                  }
                });
              } else {
                Intent intent = new Intent(MobileLoginActivity.this, MobileLoginActivity.class);
                intent.putExtra(LOGIN_TYPE, TYPE.BIND);
                startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
              }
            }
          }

          @Override
          public void onErrorResponse(InvocationError error) {
            // A failed bind check ends the screen rather than unlocking it.
            ToastUtils.showLongToast("登录失败,请重新登录");
            finish();
          }
        });
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        toggleLoginBtnText(false);
        NetWorkErrorUtils.showToastOfNormalError(error);
      }
    });
    mNetWorkCallManager.putCall(CALL_NAME_LONGIN_WX, call);
  }

  /**
   * QQ登录接口
   */
  private void loginByQQ(String accessToken, String openid) {
    LoginQQ loginQQ = new LoginQQ();
    loginQQ.setAccessToken(accessToken);
    loginQQ.setOpenId(openid);
    Call<Response<UserIdentityInfo>> call = Services.userService.loginByQQ(loginQQ);
    call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
      @Override
      public void onResponse(Response<UserIdentityInfo> response) {
        final UserIdentityInfo userIdentityInfo = response.getPayload();
        DataCenter.getInstance().setQqWxToken(response.getPayload().getToken());
        // Same flow as WeChat but with QQ; here the destroyed check guards sending the bind-status
        // request rather than handling its reply.
        if (!isDestroyed()) {
          AutoLoginCall<Response<UserBindStatus>> call = Services.userService.checkBindStatus();
          call.enqueue(new ListenerCallback<Response<UserBindStatus>>() {
            @Override
            public void onResponse(Response<UserBindStatus> response) {
              // Requires both a phone and QQ to be bound.
              if (response.getPayload() != null && response.getPayload().isMobile() && response.getPayload().isQq()) {
                //保存数据
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                Services.userService.getUserDetailInfo().enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
                  @Override
                  public void onResponse(Response<UserDetailInfo> response) {
                    DataCenter.getInstance().setLastLoginMobile("" + response.getPayload().getMobile());
                    ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
                    //保存用户详细信息
                    AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
                    if (response.getPayload().isProfessional()) {
                      BottomBean bottomBean = new BottomBean(true);
                      EventBus.getDefault().post(bottomBean);
                    } else {
                      BottomBean bottomBean = new BottomBean(false);
                      EventBus.getDefault().post(bottomBean);
                    }
                    MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                    if (!isDestroyed()) {
                      finish();
                    }
                  }

                  @Override
                  public void onErrorResponse(InvocationError error) {
                    ServiceTimerManager.sPersonalInfoTime = 0;
                    toggleLoginBtnText(false);
                    NetWorkErrorUtils.showToastOfNormalError(error);
                  }
                });
              } else {
                Intent intent = new Intent(MobileLoginActivity.this, MobileLoginActivity.class);
                intent.putExtra(LOGIN_TYPE, TYPE.BIND);
                startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
              }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
              ToastUtils.showLongToast("登录失败,请重新登录");
              finish();
            }
          });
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

  /**
   * Only BIND is checked in this class; any other value, or none, runs a normal login.
   */
  public enum TYPE {
    LOGIN,//登录
    BIND,//绑定
    LOGINFAIL

  }

  @Override
  public void onResponse(SHARE_MEDIA share_media, SIGN_TYPE type, Map<String, String> map) {
    super.onResponse(share_media, type, map);
    // The QQ branch locks the UI first, while the WeChat branch goes straight to loginByWX.
    if (share_media == SHARE_MEDIA.QQ) {
      //QQ登录接口
      toggleLoginBtnText(true);
      loginByQQ(map.get("access_token"), map.get("openid"));
    } else if (share_media == SHARE_MEDIA.WEIXIN) {
      loginByWX(map.get("code"));//微信登录接口处理登录
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Leaving clears any stored third-party token and reports RESULT_OK to the screen that started
    // this one for a result.
    DataCenter.getInstance().setQqWxToken("");
    setResult(RESULT_OK);
  }

  @Override
  public void onErrorResponse(SHARE_MEDIA share_media, SIGN_TYPE type) {
    super.onErrorResponse(share_media, type);
    ToastUtils.showShortToast(R.string.do_auth_fail);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DataCenter.getInstance().setQqWxToken("");
    // Cancels the calls registered under the CALL_NAME keys.
    mNetWorkCallManager.cancel();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the bind-mode child returns, this screen closes with RESULT_OK whatever result code the
    // child set.
    if (requestCode == REQUEST_CODE_ACTIVITY) {
      setResult(RESULT_OK);
      finish();
    } else if (requestCode == 0) {
      // A result code of 0 equals RESULT_CANCELED, so that result from the face screen closes this
      // screen; other results leave it open.
      if (resultCode == 0) {
        finish();
      }
    } else {
      // Remaining request codes go to the share API held by the superclass.
      mUmShareAPI.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                         @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == ACTION_REQUEST_PERMISSIONS) {
      boolean isAllGranted = true;
      for (final int grantResult : grantResults) {
        isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
      }
    }
  }

  /**
   * Starts without LOGIN_TYPE, which gives a normal login.
   */
  public static void launch(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, MobileLoginActivity.class);
    context.startActivity(intent);
  }

  /**
   * Sends three independent requests; each writes one flag to DataCenter and posts one EventBus
   * bean, and a non-zero response code or an error writes and posts false.
   */
  public void getStatus() {
    Services.userService.getCheckStatus().enqueue(new ListenerCallback<Response<Boolean>>() {
      @Override
      public void onResponse(Response<Boolean> response) {
        TopBean topBean;
        if (response.getCode() == 0) {
          topBean = new TopBean(response.getPayload()); // 模块维护
          DataCenter.getInstance().setMainmaintain(response.getPayload());
        } else {
          topBean = new TopBean(false);
          DataCenter.getInstance().setMainmaintain(false);
        }
        EventBus.getDefault().post(topBean);
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        TopBean topBean = new TopBean(false);
        DataCenter.getInstance().setMainmaintain(false);
        EventBus.getDefault().post(topBean);
      }
    });
    Services.taskServices.getActivityNum().enqueue(new ListenerCallback<Response<Integer>>() {
      @Override
      public void onResponse(Response<Integer> response) {
        TopActivityBean topActivityBean;
        if (response.getCode() == 0) {
          boolean isShow = false;
          // Any positive count turns the activity marker on: a payload of 3 gives true, and 0
          // gives false.
          if (response.getPayload() > 0) {
            isShow = true;
          } else {
            isShow = false;
          }
          topActivityBean = new TopActivityBean(isShow); // 活动
          DataCenter.getInstance().setActivity(isShow);
        } else {
          topActivityBean = new TopActivityBean(false);
          DataCenter.getInstance().setActivity(false);
        }
        EventBus.getDefault().post(topActivityBean);
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        TopActivityBean topActivityBean;
        topActivityBean = new TopActivityBean(false);
        DataCenter.getInstance().setActivity(false);
        EventBus.getDefault().post(topActivityBean);
      }
    });
    Services.monitoringService.getCheckiswhr().enqueue(new ListenerCallback<Response<Boolean>>() {
      @Override
      public void onResponse(Response<Boolean> response) {
        TopContrilBean topBean;
        if (response.getCode() == 0) {
          topBean = new TopContrilBean(response.getPayload()); // 头部
          DataCenter.getInstance().setIsControl(response.getPayload());
        } else {
          topBean = new TopContrilBean(false);
          DataCenter.getInstance().setIsControl(false);
        }
        EventBus.getDefault().post(topBean);
      }

      @Override
      public void onErrorResponse(InvocationError error) {
        TopContrilBean topBean;
        topBean = new TopContrilBean(false);
        DataCenter.getInstance().setIsControl(false);
        EventBus.getDefault().post(topBean);
      }
    });
  }

  /**
   * Message code that mHandler handles to put an SMS code into the code field.
   */
  public static final int GET_SMS_VCODE = -50;

  /**
   * Fills the code field from msg.obj only when it is a non-empty string and the activity is still
   * alive.
   */
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case GET_SMS_VCODE:
          String vCode = (String) msg.obj;
          if (!TextUtils.isEmpty(vCode) && !isDestroyed()) {
            mVcodeEt.setText(vCode);
          }
          break;
      }
    }

  };

  private boolean loginFaceIdFlag = false;


  /**
   * Toggles the agreement checkbox; onLogin refuses to continue while it is unchecked.
   */
  @OnClick(R.id.iv_ready)
  public void onViewClicked() {
    if (readyLogin) {
      ivReady.setImageResource(R.drawable.task_check_not);
      readyLogin = false;
    } else {
      ivReady.setImageResource(R.drawable.task_check_yes);
      readyLogin = true;
    }
  }

  /**
   * Agreement state; it starts false on each creation, so the box must be ticked every time the
   * screen opens.
   */
  private boolean readyLogin = false;

  /**
   * Opens the terms screen with argument 0, while the other protocol link passes 1.
   */
  @OnClick(R.id.login_protocol_two)
  public void yinsi() {
    if (!NoFastClickUtils.isFastClick()) {
      UserTermsTwoActivity.launcher(this, 0);

    }
  }
}
