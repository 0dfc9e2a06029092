/*
 * Exercises MineSettingActivity and the screens it opens, with a user logged in through
 * LoginSupport.loggedIn before each test and WeChat and QQ marked unlinked. Link results are fed
 * back through WXEntryActivity and UMShareAPI's auth result, and the checks look at both the row
 * labels and the DataCenter flags. Account deletion runs LogOutActivity and then
 * LogOutDeatilActivity, where a first confirm tap sends the code and a second one ends the
 * session. Signing out confirms a dialog and then waits for the app to open an anonymous device
 * session. server.clear() between steps drops a refusing answer so the next attempt gets the usual
 * one.
 */
package com.dramevo.www.activity.login;

import static com.dramevo.www.LoginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.LogOutActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.LogOutDeatilActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The settings the me tab opens: linking WeChat and QQ, deleting the account through
 * its two screens, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubServer server;

    @BeforeClass
    public static void startServer() {
        // Called once before any test so the server is running before the first setUp.
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        appStarted();
        loggedIn(server, false);
        // Both link flags start false, so every test begins with the unbound labels.
        DataCenter.getInstance().setIsBindWX(false);
        DataCenter.getInstance().setIsBindQQ(false);
    }

    @After
    public void tearDown() {
        loggedOut();
        UMShareAPI.setAuthResult(SHARE_MEDIA.QQ, null);
    }

    /** As MineSettingActivity.setting(context) opens it from the me tab. */
    private MineSettingActivity settings() {
        // Built directly, without an Intent, as the me tab opens it.
        return Robolectric.buildActivity(MineSettingActivity.class).setup().get();
    }

    @Test
    public void theTitleBarStartsBelowTheStatusBarTint() {
        MineSettingActivity settings = settings();
        int[] at = new int[2];
        settings.findViewById(R.id.mine_setting_back_tv).getLocationInWindow(at);
        int tint = settings.getResources().getDimensionPixelSize(
                settings.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // A positive height keeps the position check from passing as zero against zero.
        assertTrue(tint > 0);
        // The back button's top must sit exactly one status bar height down in the window.
        assertEquals(tint, at[1]);
    }

    @Test
    public void weChatAndQqAreLinkedToTheAccount() throws Exception {
        MineSettingActivity settings = settings();
        TextView weChat = (TextView) settings.findViewById(R.id.mine_setting_bind_wx_tv);
        TextView qq = (TextView) settings.findViewById(R.id.mine_setting_bind_qq_tv);
        assertEquals(settings.getString(R.string.setting_unbound), weChat.getText().toString());

        // A WeChat account of another user is refused by the server.
        server.answer(HOST, "/rest/user/wechat/bind", "{\"code\":-2,\"desc\":\"This WeChat account belongs to another user\",\"payload\":null}");
        answerWeChat(settings, "wx-bind-1180");
        assertTrue(TestSupport.idleUntil(toastIs("This WeChat account belongs to another user")));
        assertEquals(settings.getString(R.string.setting_unbound), weChat.getText().toString());

        server.clear();
        // A second attempt with a different code, after the refusal is cleared, so the recorded
        // body shows the later one.
        answerWeChat(settings, "wx-bind-1181");
        assertTrue(TestSupport.idleUntil(textIs(weChat, settings.getString(R.string.setting_bound))));
        JsonObject sent = body("POST /rest/user/wechat/bind");
        assertEquals("wx-bind-1181", sent.get("code").getAsString());
        // The link request is authorised with the logged-in account's token.
        assertEquals("c4e81f20a9d347b6b2e0f5a7d3c19e68", recorded(server, "POST /rest/user/wechat/bind").headers.get("token"));
        assertTrue(DataCenter.getInstance().isBindWX());
        // Once linked, tapping the row again only shows setting_already_bound.
        tap(settings.findViewById(R.id.mine_setting_bind_wx_rl));
        assertEquals(settings.getString(R.string.setting_already_bound), ShadowToast.getTextOfLatestToast());

        Map<String, String> auth = new HashMap<>();
        auth.put("access_token", "qq-access-7702");
        auth.put("openid", "qq-open-4410");
        UMShareAPI.setAuthResult(SHARE_MEDIA.QQ, auth);
        // The QQ row takes its result from the auth map set just before; the openid is sent as
        // openId.
        tap(settings.findViewById(R.id.mine_setting_bind_qq_rl));
        assertTrue(TestSupport.idleUntil(textIs(qq, settings.getString(R.string.setting_bound))));
        assertEquals("qq-open-4410", body("POST /rest/user/qq/bind").get("openId").getAsString());
        assertTrue(DataCenter.getInstance().isBindQQ());
    }

    /**
     * Runs one WeChat link round: clearing first makes get(0) the request from this tap, and its
     * state is copied into a successful answer handed to a fresh entry activity.
     */
    private void answerWeChat(MineSettingActivity settings, String code) throws Exception {
        WXAPIFactory.getSentRequests().clear();
        tap(settings.findViewById(R.id.mine_setting_bind_wx_rl));
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.getSentRequests().get(0);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = req.state;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void deletingTheAccountTakesTheSmsCode() throws Exception {
        MineSettingActivity settings = settings();
        tap(settings.findViewById(R.id.mine_setting_logout_account_rl));
        LogOutActivity ask = Robolectric.buildActivity(LogOutActivity.class, nextStarted(settings, LogOutActivity.class)).setup().get();
        // The phone is shown masked, keeping the first three and last four digits, for example
        // 138****8000.
        assertEquals("138****8000", ((TextView) ask.findViewById(R.id.tv_phone)).getText().toString());
        tap(ask.findViewById(R.id.tv_logout));
        // The first screen finishes once the offVerify code request has been sent.
        assertTrue(TestSupport.idleUntil(finishing(ask)));
        JsonObject sms = body("POST /rest/sms/offVerify");
        assertEquals(PHONE, sms.get("mobile").getAsString());
        assertEquals(hmac(PHONE + sms.get("timestamp").getAsLong()), sms.get("sign").getAsString());

        LogOutDeatilActivity detail = Robolectric.buildActivity(LogOutDeatilActivity.class, nextStarted(ask, LogOutDeatilActivity.class)).setup().get();
        // The detail screen opens with its countdown at 60 followed by login_second.
        assertEquals("60" + detail.getString(R.string.login_second), ((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
        EditText code = (EditText) detail.findViewById(R.id.logout_vcode_et);
        focus(detail, code);
        tap(detail.findViewById(R.id.logout_btn));
        // An empty code is refused locally with this toast.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        server.answer(HOST, "/rest/user/off", "{\"code\":-2,\"desc\":\"The code has expired\",\"payload\":null}");
        code.setText("552901");
        tap(detail.findViewById(R.id.logout_btn));
        assertTrue(TestSupport.idleUntil(toastIs("The code has expired")));
        // A refused deletion leaves the confirmation area hidden.
        assertFalse(detail.findViewById(R.id.ll_out).isShown());

        server.clear();
        tap(detail.findViewById(R.id.logout_btn));
        // Success is seen when the button text changes to 确认; the sign covers phone, code, rnd and
        // timestamp joined in that order.
        assertTrue(TestSupport.idleUntil(textIs((TextView) detail.findViewById(R.id.logout_btn), "确认")));
        JsonObject off = body("POST /rest/user/off");
        assertEquals("552901", off.get("code").getAsString());
        assertEquals(hmac(PHONE + "552901" + off.get("rnd").getAsLong() + off.get("timestamp").getAsLong()), off.get("sign").getAsString());
        assertTrue(detail.findViewById(R.id.ll_out).isShown());
        // The session still stands after the server accepts the deletion; only the next tap ends
        // it.
        assertTrue(DataCenter.getInstance().isLogin());

        tap(detail.findViewById(R.id.logout_btn));
        assertTrue(detail.isFinishing());
        // The second tap finishes the screen and clears both the DataCenter login and the account
        // session.
        assertFalse(DataCenter.getInstance().isLogin());
        assertFalse(AccountCenter.getInstance().isLoggedIn());
    }

    @Test
    public void signingOutEndsTheSessionAndStartsADeviceOne() throws Exception {
        // Opened from the me tab of the main screen, whose map tab was seen first.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tap(main.findViewById(R.id.tv_dynamic));
        tap(main.findViewById(R.id.tv_me));
        tap(main.findViewById(R.id.fragment_mine_setting));
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class,
                nextStarted(main, MineSettingActivity.class)).setup().get();
        // WeChat is linked before signing out, so the session being ended has a link on it.
        answerWeChat(settings, "wx-bind-1181");
        assertTrue(TestSupport.idleUntil(textIs((TextView) settings.findViewById(R.id.mine_setting_bind_wx_tv), settings.getString(R.string.setting_bound))));
        tap(settings.findViewById(R.id.mine_setting_sign_out_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        server.clear();
        dialog.findViewById(R.id.confirm_positive).performClick();
        assertTrue(TestSupport.idleUntil(finishing(settings)));
        assertTrue(TestSupport.requests(server).contains("POST /rest/user/logout"));
        // The user login ends as soon as the settings screen finishes.
        assertFalse(DataCenter.getInstance().isLogin());
        // The device session of a logged-out app follows.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/anonymous"));
        // AccountCenter counts the anonymous device session as logged in, so it turns true again
        // while DataCenter stays logged out.
        assertTrue(TestSupport.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        }));
        // The device session has its own user id, different from the one that signed out.
        assertEquals(100231L, AccountCenter.getInstance().getUserId());
        // The main screen's name label goes back to the 点击登录 prompt.
        assertTrue(TestSupport.idleUntil(textIs((TextView) main.findViewById(R.id.personal_name), "点击登录")));
    }

    private JsonObject body(String request) {
        // Same parsing as in LoginTest: the recorded request's body must be a JSON object.
        return new JsonParser().parse(recorded(server, request).body).getAsJsonObject();
    }
}
