/*
 * Runs the second step of account cancellation: the user types the code they received, and a
 * signed off request is sent for their unmasked mobile. A 60-second countdown starts on entry and
 * again on each resend, and it keeps the resend control disabled until it finishes. A successful
 * off request sets ifLogOut and switches the screen to its confirmation panel. After that, both
 * the main button and the title's back action clear the locally stored account and binding state
 * and close the screen. A failed off request shows the server's error message and leaves the
 * screen unchanged.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.MathUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.post.LoginSms;
import zenvavik.bean.post.SendSms;
import zenvavik.service.Services;

import retrofit.Call;

public class LogOutDeatilActivity extends TitledActivityV2 {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.logout_vcode_et)
    EditText logoutVcodeEt;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_out)
    ImageView ivOut;
    @BindView(R.id.ll_out)
    LinearLayout llOut;

    /**
     * Set when the countdown reaches zero; a pending tick reads it and stops rescheduling itself
     * when it is true.
     */
    private boolean isStopGetVcode = false;
    /**
     * Countdown length in one-second ticks.
     */
    private final int VCODE_DIVIDE_TIME = 60;
    /**
     * Becomes true only after the off request succeeds; from then on the button and the back
     * action clear the local login state instead of doing their normal work.
     */
    boolean ifLogOut = false;
    /**
     * Holds the masked form, used only for display; requests read the unmasked number from
     * AccountCenter.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_out_deatil);

        ButterKnife.bind(this);

        setTitleTv("注销账号");

        mobile = changPhoneNumber(AccountCenter.getInstance().getUserDetailInfo().getMobile());

        // The countdown starts as soon as the screen opens, so resending is blocked for the first
        // 60 seconds.
        tvCode.setClickable(false);
        hideGETVCodeButton(VCODE_DIVIDE_TIME);

        tvPhone.setText(mobile);

    }

    @Override
    public void onLeftClick() {
        // The user id is read for onUserLoginOut before AccountCenter.clear() runs, and the
        // DataCenter flags are then reset to logged out with no bound phone, WX or QQ.
        if (ifLogOut) {
            MainApplication.getInstance().onUserLoginOut(AccountCenter.getInstance().getUserId());
            AccountCenter.getInstance().clear();
            DataCenter.getInstance().setLogin(false);
            DataCenter.getInstance().setIsBindPhone(false);
            DataCenter.getInstance().setIsBindWX(false);
            DataCenter.getInstance().setIsBindQQ(false);
            finish();
        } else {
            super.onLeftClick();
        }


    }


    /**
     * Same masking as in LogOutActivity: "13812345678" becomes "138****5678", and short input
     * gives "".
     */
    public static String changPhoneNumber(String str) {
        StringBuffer sb = new StringBuffer();
        if (str.length() > 10) {
            String strH = str.substring(0, 3);
            sb.append(strH);
            String hide = str.substring(3, 7);
            hide = hide.replace(hide, "****");
            sb.append(hide);
            String strL = str.substring(7, 11);
            sb.append(strL);

            return sb.toString();
        }
        return "";
    }


    @OnClick({R.id.tv_code, R.id.logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Rapid repeat taps are ignored, so one tap sends one request and starts one
                // countdown.
                if (!NoFastClickUtils.isFastClick()) {
                    getVerifyCodeRequest(AccountCenter.getInstance().getUserDetailInfo().getMobile());

                    tvCode.setClickable(false);
                    // The countdown restarts right away instead of waiting for the reply; a failed
                    // send calls hideGETVCodeButton(0) to make resending possible again.
                    hideGETVCodeButton(VCODE_DIVIDE_TIME);
                    logoutVcodeEt.requestFocus();
                }

                break;
            case R.id.logout_btn:
                // A tap after a successful off request only clears the local session and closes
                // the screen, with no further network call.
                if (ifLogOut) {
                    MainApplication.getInstance().onUserLoginOut(AccountCenter.getInstance().getUserId());
                    AccountCenter.getInstance().clear();
                    DataCenter.getInstance().setLogin(false);
                    DataCenter.getInstance().setIsBindPhone(false);
                    DataCenter.getInstance().setIsBindWX(false);
                    DataCenter.getInstance().setIsBindQQ(false);
                    finish();
                    return;
                }


                //隐藏软盘
                hideSoftInput();

                // An empty code ends here, before any request is built.
                if (TextUtils.isEmpty(logoutVcodeEt.getText().toString())) {
                    ToastUtils.showShortToast("请填写验证码");
                    return;
                }
                long timestamp = System.currentTimeMillis();
                LoginSms loginSms = new LoginSms();
                loginSms.setMobile(AccountCenter.getInstance().getUserDetailInfo().getMobile());
                loginSms.setTimestamp(timestamp);
                loginSms.setCode(logoutVcodeEt.getText().toString());
                loginSms.setRnd(DataCenter.getInstance().getRnd());
                // The signature input joins the unmasked mobile, the typed code, the stored rnd
                // and the timestamp in that order, and these must match the fields set on
                // loginSms.
                String str = AccountCenter.getInstance().getUserDetailInfo().getMobile() + logoutVcodeEt.getText().toString() + DataCenter.getInstance().getRnd() + timestamp;
                String sign = MathUtils.getHmacString(str);
                loginSms.setSign(sign);

                Call<Response<String>> call = Services.userService.off(loginSms);
                call.enqueue(new ListenerCallback<Response<String>>() {
                    @Override
                    public void onResponse(Response<String> response) {

                        // Switches to the confirmation state: the input panel is hidden, the
                        // result panel is shown, and the next button tap finishes the cancellation
                        // locally.
                        ifLogOut = true;
                        logoutBtn.setText("确认");
                        llTop.setVisibility(View.GONE);
                        llOut.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        ifLogOut = false;
                        ToastUtils.showShortToast(error.getMessage());
                    }
                });


                break;

        }

    }


    /**
     * Asks for a new code for the unmasked phone, signed over phone plus timestamp; on error it
     * shows the error and ends the countdown so the user can try again.
     */
    private void getVerifyCodeRequest(String phone) {
        long timestamp = System.currentTimeMillis();
        SendSms sendSms = new SendSms();
        sendSms.setMobile(phone);
        sendSms.setTimestamp(timestamp);
        String str = phone + timestamp;
        String sign = MathUtils.getHmacString(str);
        sendSms.setSign(sign);
        Call<Response<String>> call = Services.userService.offVerify(sendSms);
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> stringResponse) {

                ToastUtils.showLongToast(getString(R.string.vcode_sended));

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                hideGETVCodeButton(0);
            }
        });
    }


    /**
     * Each call with time above zero shows the remaining seconds and posts a call with time minus
     * one for a second later. A start of 60 therefore shows 60 down to 1 over about a minute, and
     * the call with 0 restores the retry label and makes the control clickable.
     */
    private void hideGETVCodeButton(final int time) {
        // Posted ticks can still run after the activity is destroyed; this check keeps them from
        // touching its views.
        if (isDestroyed()) {
            return;
        }
        if (time == 0) {
            isStopGetVcode = true;
            tvCode.setPressed(false);
            tvCode.setText("重新获取");
            tvCode.setClickable(true);

        } else {
            if (tvCode == null) {
                return;
            }
            isStopGetVcode = false;
            tvCode.setPressed(true);
            tvCode.setText(time + getString(R.string.login_second));
            final int nextTime = time - 1;
            tvCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped when a zero call has already ended the countdown, as happens after a
                    // failed send.
                    if (!isStopGetVcode) {
                        hideGETVCodeButton(nextTime);
                    }
                }
            }, 1000);
        }
    }

    //隐藏软盘
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() can be null when no view holds focus, so the window's own view is used then.
        View focus = getCurrentFocus();
        imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
