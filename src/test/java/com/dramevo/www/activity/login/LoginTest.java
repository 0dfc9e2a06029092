/*
 * Drives login and account binding under Robolectric against the stub server, using helpers from
 * LoginSupport. The SMS tests check what is posted (phone, code, the stored rnd and the hmac
 * sign), where the app goes afterwards and which account data is stored. WeChat and QQ tests feed
 * the third-party answers in by hand and follow the unbound case into bind mode and the bound case
 * straight to login. Further tests cover input checks and refusals, face enrolment refused by the
 * licence check, and the two terms pages. setUp and tearDown reset login state, the police flag,
 * the last mobile and the QQ auth result so tests do not depend on order.
 */
package com.dramevo.www.activity.login;

import static com.dramevo.www.LoginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.UserTermsTwoActivity;
import com.dramevo.www.arcsoftface.RegisterActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseReq;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Login and account binding: SMS login from the me tab, WeChat and QQ login through the
 * stand-ins, binding a phone, face login under the refusing licence check, and the terms pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Assigned in setUp for each test; requestCode and body read their requests from it.
     */
    private StubServer server;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Each test asserts that the app starts with no one logged in, then clears the police flag
        // and the last login mobile that earlier tests set.
        appStarted();
        assertFalse(DataCenter.getInstance().isLogin());
        DataCenter.getInstance().setPolice(false);
        DataCenter.getInstance().setLastLoginMobile("");
    }

    @After
    public void tearDown() {
        // The next start is a fresh one: no account, so the application makes its device session.
        loggedOut();
        // Clears the QQ answer set by the QQ test, so no later tap on the QQ entry gets a ready
        // answer.
        UMShareAPI.setAuthResult(SHARE_MEDIA.QQ, null);
    }

    @Test
    public void smsFirstLoginFromTheMeTabOpensTheMainScreen() throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tap(main.findViewById(R.id.tv_me));
        tap(main.findViewById(R.id.personal_layout));
        Intent open = nextStarted(main, MobileLoginActivity.class);
        // The me tab's personal row opens the same login screen in LOGIN mode, passed as a
        // serializable extra.
        assertEquals(MobileLoginActivity.TYPE.LOGIN, open.getSerializableExtra(MobileLoginActivity.LOGIN_TYPE));

        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class, open).setup().get();
        requestCode(login, PHONE);
        // The rnd returned by the code request is stored, then sent back with the login at 204.
        assertEquals(583920174L, DataCenter.getInstance().getRnd());
        JsonObject sms = body("POST /rest/sms/verify");
        assertEquals(PHONE, sms.get("mobile").getAsString());
        // The code request is signed over the phone followed by the timestamp the app put in the
        // same body.
        assertEquals(hmac(PHONE + sms.get("timestamp").getAsLong()), sms.get("sign").getAsString());
        assertEquals(login.getString(R.string.vcode_sended), ShadowToast.getTextOfLatestToast());

        enterCodeAndLogin(login, "246810");
        assertTrue(TestSupport.idleUntil(finishing(login)));
        JsonObject sent = body("POST /rest/user/sms");
        assertEquals("246810", sent.get("code").getAsString());
        assertEquals(583920174L, sent.get("rnd").getAsLong());
        // The login sign covers phone, code, rnd and timestamp concatenated as text, for example
        // PHONE + "246810" + "583920174" + timestamp.
        assertEquals(hmac(PHONE + "246810" + 583920174L + sent.get("timestamp").getAsLong()), sent.get("sign").getAsString());
        assertTrue(TestSupport.requests(server).contains("GET /rest/user/info"));

        Intent next = nextStarted(login, MainActivity2.class);
        // NEW_TASK with CLEAR_TASK makes the main screen replace the whole back stack after a
        // first login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(DataCenter.getInstance().isPolice());
        assertTrue(DataCenter.getInstance().isLogin());
        assertEquals(100587L, AccountCenter.getInstance().getUserId());
        assertEquals("c437cf8e1e3befb11f7287c925a7b83e", AccountCenter.getInstance().getAccessToken());
    }

    @Test
    public void laterLoginOfAProfessionalPostsTheTabSwitches() throws Exception {
        // Starting with the police flag already set and the activity flag cleared is what makes
        // this a later login; the user info reply is formatted with "true".
        DataCenter.getInstance().setPolice(true);
        DataCenter.getInstance().setActivity(false);
        server.answer(HOST, "/rest/user/info", String.format(USER_INFO, "true"));
        ActivityController<MainActivity2> mainController = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = mainController.get();
        final View observe = main.findViewById(R.id.tv_observe);
        assertFalse(observe.isShown());
        tap(main.findViewById(R.id.tv_me));
        tap(main.findViewById(R.id.personal_layout));
        // Pausing main stands in for it sitting behind the login screen; it is resumed at 240 to
        // test the return.
        mainController.pause();

        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class,
                nextStarted(main, MobileLoginActivity.class)).setup().get();
        requestCode(login, PHONE);
        enterCodeAndLogin(login, "135790");
        assertTrue(TestSupport.idleUntil(finishing(login)));
        // This time no new main screen is started; the login instead triggers the status, activity
        // count and check-status requests.
        assertFalse(started(login).contains(MainActivity2.class.getName()));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/sta/checkiswhr"));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/activities/getActivityNum"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/user/getCheckStatus"));

        // Back on the main screen, the me tab reloads the user and the observe tab appears.
        mainController.resume();
        // Polls until both the observe tab shows and the activity flag has been set by the reload.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return observe.isShown() && DataCenter.getInstance().isActtivity();
            }
        }));
        assertEquals(PHONE, DataCenter.getInstance().getLastLoginMobile());
        assertEquals("Cloud Watcher", ((TextView) main.findViewById(R.id.personal_name)).getText().toString());
    }

    @Test
    public void smsLoginChecksThePhoneTheCodeAndTheAgreement() throws Exception {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        View getCode = login.findViewById(R.id.login_moblie_get_vcode_tv);
        EditText mobile = (EditText) login.findViewById(R.id.login_moblie_et);
        EditText code = (EditText) login.findViewById(R.id.login_vcode_et);
        String badPhone = login.getString(R.string.login_check_mobile);

        // The empty, wrong-prefix and ten-digit numbers each give the same toast and send nothing,
        // which 277 confirms.
        tap(getCode);
        assertEquals(badPhone, ShadowToast.getTextOfLatestToast());
        mobile.setText("23800138000");
        tap(getCode);
        assertEquals(badPhone, ShadowToast.getTextOfLatestToast());
        mobile.setText("1380013800");
        tap(getCode);
        assertEquals(badPhone, ShadowToast.getTextOfLatestToast());

        // The agreement must be ticked first, then a code is needed.
        mobile.setText(PHONE);
        code.setText("1234");
        tap(login.findViewById(R.id.login_btn));
        // Compared as the literal string because that toast is not taken from a string resource.
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        tap(login.findViewById(R.id.iv_ready));
        // With the agreement ticked, an empty code gives its own toast, so the agreement check
        // runs before the code check.
        code.setText("");
        tap(login.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.login_nonull_vcode), ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.requests(server).contains("POST /rest/sms/verify"));
        assertFalse(TestSupport.requests(server).contains("POST /rest/user/sms"));

        // A refused code request ends the countdown at once; a refused login leaves the form open.
        server.answer(HOST, "/rest/sms/verify", "{\"code\":-2,\"desc\":\"Too many codes requested today\",\"payload\":null}");
        requestCode(login, PHONE);
        assertEquals("Too many codes requested today", ShadowToast.getTextOfLatestToast());
        assertEquals(login.getString(R.string.get_vcode), ((TextView) getCode).getText().toString());
        // A refused login shows its desc, keeps the login button's label and leaves the activity
        // open and logged out.
        server.answer(HOST, "/rest/user/sms", "{\"code\":-2,\"desc\":\"The code is wrong\",\"payload\":null}");
        code.setText("1111");
        focus(login, code);
        tap(login.findViewById(R.id.login_btn));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/sms"));
        assertTrue(TestSupport.idleUntil(toastIs("The code is wrong")));
        assertEquals(login.getString(R.string.login), ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(DataCenter.getInstance().isLogin());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountBindsAPhone() throws Exception {
        // Clears requests recorded by earlier tests so exactly one auth request can be asserted.
        WXAPIFactory.getSentRequests().clear();
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_weixin_sfiv));
        List<BaseReq> sent = WXAPIFactory.getSentRequests();
        assertEquals(1, sent.size());
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);

        // WeChat answers through the app's entry activity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-7731";
        // The response echoes the request's state so it matches the request sent.
        resp.state = req.state;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // The entry activity finishes right away; the auth code it received is posted to the
        // WeChat login endpoint.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/wechat"));
        assertEquals("wx-auth-7731", body("POST /rest/user/wechat").get("code").getAsString());
        // No phone is bound (bind/status), so the same screen opens in bind mode.
        assertTrue(TestSupport.idleUntil(startedActivity(login)));
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileLoginActivity.TYPE.BIND, bindIntent.getSerializableExtra(MobileLoginActivity.LOGIN_TYPE));
        // The WeChat account is not taken on before a phone is bound.
        assertFalse("w520b4054d6adb2d485101cbda0e7ca6".equals(AccountCenter.getInstance().getAccessToken()));
        assertFalse(DataCenter.getInstance().isLogin());

        MobileLoginActivity bind = Robolectric.buildActivity(MobileLoginActivity.class, bindIntent).setup().get();
        assertEquals(bind.getString(R.string.confidential_phone_number), ((TextView) bind.findViewById(R.id.login_title)).getText().toString());
        assertEquals(bind.getString(R.string.bind), ((TextView) bind.findViewById(R.id.login_btn)).getText().toString());
        assertFalse(bind.findViewById(R.id.login_weixin_sfiv).isShown());
        requestCode(bind, PHONE);
        enterCodeAndLogin(bind, "864202");
        assertTrue(TestSupport.idleUntil(finishing(bind)));
        StubServer.Recorded bindRequest = recorded(server, "POST /rest/user/sms/bind");
        // The bind request carries the WeChat token in the token header, so binding is done for
        // that account.
        assertEquals("w520b4054d6adb2d485101cbda0e7ca6", bindRequest.headers.get("token"));
        assertEquals(100612L, AccountCenter.getInstance().getUserId());
        assertTrue(DataCenter.getInstance().isLogin());

        // Returning RESULT_OK from the bind screen makes the first login screen finish as well.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqLoginOfABoundAccountLogsIn() throws Exception {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // Without an answer from QQ the sign-in is cancelled.
        tap(login.findViewById(R.id.login_qq_sfiv));
        // With no QQ answer set, the tap ends in the auth-failed toast; a fresh screen is built
        // for the second try.
        assertTrue(TestSupport.idleUntil(toastIs(login.getString(R.string.do_auth_fail))));

        login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        Map<String, String> auth = new HashMap<>();
        auth.put("access_token", "qq-access-5521");
        auth.put("openid", "qq-open-0093");
        UMShareAPI.setAuthResult(SHARE_MEDIA.QQ, auth);
        // The bind status reports a bound mobile, so QQ login completes without the bind screen.
        server.answer(HOST, "/rest/user/bind/status", "{\"code\":0,\"desc\":\"success\",\"payload\":"
                + "{\"mobile\":true,\"qq\":true,\"wechat\":false,\"faceId\":false}}");
        server.answer(HOST, "/rest/user/info", String.format(USER_INFO, "false"));
        tap(login.findViewById(R.id.login_qq_sfiv));
        assertTrue(TestSupport.idleUntil(finishing(login)));
        JsonObject qq = body("POST /rest/user/qq");
        assertEquals("qq-access-5521", qq.get("accessToken").getAsString());
        assertEquals("qq-open-0093", qq.get("openId").getAsString());
        assertEquals("q8ad59f92a3849b2caef0960ad00f06a", AccountCenter.getInstance().getAccessToken());
        assertEquals(PHONE, DataCenter.getInstance().getLastLoginMobile());
        assertTrue(DataCenter.getInstance().isLogin());
    }

    @Test
    public void faceLoginIsRefusedByTheLicenceCheck() throws Exception {
        // The login screen has no enrolled face to use.
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.activity_mobile_login_to_face));
        // With no face bound, the face entry only shows this toast and starts nothing.
        assertEquals("你还未录入面部数据，请登录后去设置中录入面部数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Enrolment from the settings: the engine's licence is refused, so no face is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.mine_setting_face_rl));
        Intent enrol = shadowOf(setting).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), enrol.getComponent().getClassName());
        // IS_REGISTER is true for enrolment; the sign-in from the login screen at 398 sends false.
        assertTrue(enrol.getBooleanExtra(RegisterActivity.IS_REGISTER, false));
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, enrol).setup().get();
        final String refused = register.getString(R.string.face_unavailable);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.equals(((TextView) register.findViewById(R.id.register_face_status_tv)).getText().toString());
            }
        }));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The refused licence sets the status text and toast and ends with RESULT_FIRST_USER,
        // leaving no face bound.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(register).getResultCode());
        assertFalse(DataCenter.getInstance().isBindFace());

        // With a face enrolled, the face entry opens the face sign-in, behind the same check.
        DataCenter.getInstance().setIsBindFace(true);
        tap(login.findViewById(R.id.activity_mobile_login_to_face));
        Intent face = shadowOf(login).getNextStartedActivity();
        // The flag is cleared right after the tap, before the asserts, so a failing assert cannot
        // leave it set for other tests.
        DataCenter.getInstance().setIsBindFace(false);
        assertEquals(RegisterActivity.class.getName(), face.getComponent().getClassName());
        assertFalse(face.getBooleanExtra(RegisterActivity.IS_REGISTER, true));
    }

    @Test
    public void termsAndPrivacyOpenFromTheLoginScreen() throws Exception {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // Both links start the same activity; only the content differs.
        tap(login.findViewById(R.id.login_protocol));
        Intent terms = shadowOf(login).getNextStartedActivity();
        UserTermsTwoActivity termsPage = Robolectric.buildActivity(UserTermsTwoActivity.class, terms).setup().get();
        assertEquals(termsPage.getString(R.string.user_terms_content),
                ((TextView) termsPage.findViewById(R.id.user_terms_content_tv)).getText().toString());

        tap(login.findViewById(R.id.login_protocol_two));
        Intent privacy = shadowOf(login).getNextStartedActivity();
        UserTermsTwoActivity privacyPage = Robolectric.buildActivity(UserTermsTwoActivity.class, privacy).setup().get();
        assertEquals(privacyPage.getString(R.string.privacy_policy_content),
                ((TextView) privacyPage.findViewById(R.id.user_terms_content_tv)).getText().toString());
    }

    // ---------------------------------------------------------------------------------------

    private void requestCode(MobileLoginActivity login, String phone) throws Exception {
        EditText mobile = (EditText) login.findViewById(R.id.login_moblie_et);
        mobile.setText(phone);
        focus(login, mobile);
        // The toast count is taken before the tap, so the wait ends on the toast this request
        // produced, whether success or error.
        final int toasts = ShadowToast.shownToastCount();
        tap(login.findViewById(R.id.login_moblie_get_vcode_tv));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/sms/verify"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        }));
    }

    private void enterCodeAndLogin(MobileLoginActivity login, String code) throws Exception {
        EditText vcode = (EditText) login.findViewById(R.id.login_vcode_et);
        vcode.setText(code);
        focus(login, vcode);
        // Ticks the agreement before tapping login; on a fresh screen the tap turns it on.
        tap(login.findViewById(R.id.iv_ready));
        tap(login.findViewById(R.id.login_btn));
    }

    private JsonObject body(String request) {
        // Parses the recorded body of the named request as a JSON object.
        return new JsonParser().parse(recorded(server, request).body).getAsJsonObject();
    }

    private static Callable<Boolean> startedActivity(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeks instead of taking the intent, so callers can still read it with
                // getNextStartedActivity.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }
}
