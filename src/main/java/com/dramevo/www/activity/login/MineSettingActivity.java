/*
 * Runs the settings screen opened through setting(Context): it shows whether WeChat and QQ are
 * bound, opens face enrolment and account deletion, binds either account and signs out. The bound
 * flags live in DataCenter, and updateBindUI only reads them back, so a bind marks its flag first
 * and then refreshes the labels. WeChat binding is started through WXHandler's auth listener. QQ
 * goes through the inherited login(...), whose result comes back in onResponse. Both end in a bind
 * request held in mBindCall, which onDestroy cancels. Signing out waits for the server before it
 * clears any local state and starts the device login.
 */
package com.dramevo.www.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.LogOutActivity;
import com.dramevo.www.arcsoftface.RegisterActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.inter.OnCacheUserDetailListener;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.utils.SystemBarUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.wxapi.WXHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.Map;

import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginQQ;
import zenvavik.bean.post.LoginWX;
import zenvavik.service.Services;

import retrofit.Call;

/**
 * 设置: face enrolment, binding WeChat / QQ to the account, account deletion and logging out.
 */
public class MineSettingActivity extends ThirdSignActivity implements View.OnClickListener {
    private TextView mBindWxTv;
    private TextView mBindQqTv;
    /**
     * The bind request started most recently, kept only so onDestroy can cancel it; a later bind
     * replaces the reference.
     */
    private Call<Response<UserIdentityInfo>> mBindCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarBackColor(this, R.color.white, false);
        setContentView(R.layout.activity_mine_setting);
        mBindWxTv = (TextView) findViewById(R.id.mine_setting_bind_wx_tv);
        mBindQqTv = (TextView) findViewById(R.id.mine_setting_bind_qq_tv);
        findViewById(R.id.mine_setting_back_tv).setOnClickListener(this);
        findViewById(R.id.mine_setting_face_rl).setOnClickListener(this);
        findViewById(R.id.mine_setting_bind_wx_rl).setOnClickListener(this);
        findViewById(R.id.mine_setting_bind_qq_rl).setOnClickListener(this);
        findViewById(R.id.mine_setting_logout_account_rl).setOnClickListener(this);
        findViewById(R.id.mine_setting_sign_out_tv).setOnClickListener(this);
        // Sets the labels before the first frame; each successful bind calls this again.
        updateBindUI();
    }

    private void updateBindUI() {
        // Reads only the stored flags, never a server reply, so the labels show whatever
        // DataCenter holds at the moment of the call.
        mBindWxTv.setText(DataCenter.getInstance().isBindWX() ? R.string.setting_bound : R.string.setting_unbound);
        mBindQqTv.setText(DataCenter.getInstance().isBindQQ() ? R.string.setting_bound : R.string.setting_unbound);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that NoFastClickUtils judges too close to the previous one, so a double tap
        // cannot start two bind or sign-out flows.
        if (NoFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mine_setting_back_tv:
                onBackPressed();
                break;
            case R.id.mine_setting_face_rl: {
                //录入面部数据
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isregister", true);
                startActivity(intent);
                break;
            }
            case R.id.mine_setting_bind_wx_rl:
                // An account that is already bound only gets a toast; no second authorisation is
                // started.
                if (DataCenter.getInstance().isBindWX()) {
                    ToastUtils.showShortToast(R.string.setting_already_bound);
                } else {
                    bindWinxin();
                }
                break;
            case R.id.mine_setting_bind_qq_rl:
                if (DataCenter.getInstance().isBindQQ()) {
                    ToastUtils.showShortToast(R.string.setting_already_bound);
                } else {
                    ToastUtils.showShortToast(R.string.start_qq_login);
                    // The outcome arrives asynchronously in the onResponse or onErrorResponse
                    // overrides below; only the QQ case leads to a bind there.
                    login(this, SHARE_MEDIA.QQ);
                }
                break;
            case R.id.mine_setting_logout_account_rl:
                //注销账号
                startActivity(new Intent(this, LogOutActivity.class));
                break;
            case R.id.mine_setting_sign_out_tv:
                // Does nothing while logged out; otherwise only the dialog's confirming listener
                // reaches loginOut.
                if (DataCenter.getInstance().isLogin()) {//登出
                    DialogUtils.showOutDialog(this, "", getString(R.string.exit_the_sign), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginOut();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定微信: the WeChat authorisation code is sent to the bind endpoint.
     */
    private void bindWinxin() {
        ToastUtils.showShortToast(R.string.start_wx_login);
        // The authorisation is sent first and the listener attached afterwards. onComplete hands
        // the "code" entry of the result map to bindWX; error and cancel only show the failure
        // toast and leave every flag as it was.
        WXHandler.getInstance().sendLogin(this);
        WXHandler.getInstance().setUMAuthListener(new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                bindWX(map.get("code"));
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

    private void bindWX(String code) {
        LoginWX loginWX = new LoginWX();
        loginWX.setCode(code);
        // Kept in mBindCall so that onDestroy can cancel it if the screen closes first.
        mBindCall = Services.userService.bindWX(loginWX);
        mBindCall.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                // DataCenter keeps the flag; AccountCenter.setBindWX would only stage it, and a staged
                // edit outlives the sign-out's clear() (the id without the identity: a crash).
                DataCenter.getInstance().setIsBindWX(true);
                ToastUtils.showShortToast(R.string.setting_bind_success);
                // The flag and the toast still apply after the screen is gone; only the label
                // refresh is skipped once destroyed, because the views belong to a finished
                // activity.
                if (!isDestroyed()) {
                    updateBindUI();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 绑定QQ: the QQ access token and open id are sent to the bind endpoint.
     */
    private void bindQQ(String accessToken, String openid) {
        LoginQQ loginQQ = new LoginQQ();
        loginQQ.setAccessToken(accessToken);
        loginQQ.setOpenId(openid);
        mBindCall = Services.userService.bindQQ(loginQQ);
        mBindCall.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                // Same order as bindWX: the flag is set first, so updateBindUI reads the new
                // value.
                DataCenter.getInstance().setIsBindQQ(true);
                ToastUtils.showShortToast(R.string.setting_bind_success);
                if (!isDestroyed()) {
                    updateBindUI();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    @Override
    public void onResponse(SHARE_MEDIA share_media, SIGN_TYPE type, Map<String, String> map) {
        // super runs first, so the inherited handling happens before the bind. For QQ the map's
        // access_token and openid entries feed bindQQ; any other platform gets no bind here, since
        // WeChat binds through WXHandler instead.
        super.onResponse(share_media, type, map);
        if (share_media == SHARE_MEDIA.QQ) {
            bindQQ(map.get("access_token"), map.get("openid"));
        }
    }

    @Override
    public void onErrorResponse(SHARE_MEDIA share_media, SIGN_TYPE type) {
        super.onErrorResponse(share_media, type);
        ToastUtils.showShortToast(R.string.do_auth_fail);
    }

    /**
     * Logs out the same way the me tab does: the server first, then the local account, then the
     * device login that the app runs while logged out.
     */
    private void loginOut() {
        // Nothing local changes until the server accepts the sign-out; on error only a toast is
        // shown and the user stays signed in.
        RequestUtil.loginOut(new ListenerCallback() {
            @Override
            public void onResponse(Object o) {
                //通知登出之前的userid
                MainApplication.getInstance().onUserLoginOut(AccountCenter.getInstance().getUserId());
                // The old id has to be handed over before clear() runs; reversing the two lines
                // would read the id after the account was cleared.
                AccountCenter.getInstance().clear();
                // All four flags are reset, so a settings screen opened again shows both accounts
                // as unbound.
                DataCenter.getInstance().setLogin(false);
                DataCenter.getInstance().setIsBindPhone(false);
                DataCenter.getInstance().setIsBindWX(false);
                DataCenter.getInstance().setIsBindQQ(false);
                // The device login runs in the background. Success broadcasts
                // ACTION_UPDATE_USERINFO so that listening screens reload, and failure is ignored.
                // This activity finishes without waiting for it.
                RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
                    @Override
                    public void onSuccess() {
                        MainApplication.getInstance().sendBroadcast(new Intent(MobileLoginActivity.ACTION_UPDATE_USERINFO));
                    }

                    @Override
                    public void onError(InvocationError invocationError) {

                    }
                });
                // Sent right away and does not depend on the device login, so receivers of this
                // action refresh even if that login fails.
                Intent intent = new Intent("MapFragment-->{}.ACTION_UPDATE_MESSAGE");
                MainApplication.getInstance().sendBroadcast(intent);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                NetWorkErrorUtils.showToastOfNormalError(invocationError);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBindCall != null) {
            // Only the latest bind request is held, so it is the only one cancelled.
            mBindCall.cancel();
        }
    }

    /**
     * Starts this screen from any Context.
     */
    public static void setting(Context context) {
        Intent intent = new Intent(context, MineSettingActivity.class);
        context.startActivity(intent);
    }
}
