/*
 * Runs the me tab of MainActivity2 under Robolectric. The StubServer is started once for the class
 * and fetched again before each test. setUp puts the app in its started state, each test logs in
 * as a professional or ordinary user through loggedIn, and tearDown always logs out so that login
 * state does not carry into the next test. meTab builds the activity and taps the tab. Tests then
 * check which rows are shown, the header texts, the recorded requests and the activity each entry
 * starts, polling for data that arrives asynchronously. HOST, tap, textIs, toastIs, nextStarted
 * and started come from the static LoginSupport import.
 */
package com.dramevo.www.fragment;

import static com.dramevo.www.LoginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.AboutActivity;
import com.dramevo.www.activity.ActivityWebActivity;
import com.dramevo.www.activity.ActivityWebPowerActivity;
import com.dramevo.www.activity.AirPressureActivity;
import com.dramevo.www.activity.ArticleActivity;
import com.dramevo.www.activity.FeedbackActivity;
import com.dramevo.www.activity.InnovationActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.MineConnectionActivity;
import com.dramevo.www.activity.MineMessageActivity;
import com.dramevo.www.activity.MineMyBonusPointsActivity;
import com.dramevo.www.activity.PersonalInfoActivity;
import com.dramevo.www.activity.PrivacyPolicyActivity;
import com.dramevo.www.activity.RehearsalRecordsActivity;
import com.dramevo.www.activity.RuleWebActivity;
import com.dramevo.www.activity.login.MineSettingActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The me tab of the main screen: the header of the logged-in user, the rows it shows
 * to whom, logging out, every entry it opens and sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Set again in every setUp, so tests always use the server that TestSupport currently returns.
     */
    private StubServer server;

    /**
     * Starts the server before any test, ahead of the per-test setUp that fetches it again.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        appStarted();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test does not start logged in.
        loggedOut();
    }

    private MainActivity2 meTab() throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The activity opens on another tab, so the me tab is tapped before anything on it is
        // read.
        tap(main.findViewById(R.id.tv_me));
        return main;
    }

    @Test
    public void meTabShowsTheProfessionalUser() throws Exception {
        // The second argument selects a professional user, which is the only kind whose level and
        // ranking are requested and shown.
        loggedIn(server, true);
        final MainActivity2 main = meTab();
        // The level and rank texts are filled only after their responses arrive, so the test waits
        // for the request and then polls the texts.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/account/getLevelInfo"));
        final TextView level = (TextView) main.findViewById(R.id.tv_class);
        assertTrue(TestSupport.idleUntil(textIs(level, "Lv6")));
        assertTrue(TestSupport.idleUntil(textIs((TextView) main.findViewById(R.id.tv_rank_num_sj), "3")));
        assertTrue(TestSupport.requests(server).contains("GET /rest/user/info"));
        // This rank is read directly, because the other rank has already been polled to its value.
        assertEquals("12", text(main, R.id.tv_rank_num_qg));
        assertEquals(40, ((ProgressBar) main.findViewById(R.id.class_progress)).getProgress());
        assertEquals("Cloud Watcher", text(main, R.id.personal_name));
        assertEquals("Haidian station", text(main, R.id.fragment_mine_place));
        assertTrue(main.findViewById(R.id.ll_qg).isShown());
        assertFalse(main.findViewById(R.id.fragment_mine_sign).isShown());
        // The failure message is the row's resource entry name, so a failing assertion says which
        // row was hidden.
        for (int row : new int[]{R.id.mine_fragment_zc_rl, R.id.fragment_Rehearsal_records_rl, R.id.fragment_my_bonus_points_rl,
                R.id.fragment_mine_customization_rl, R.id.fragment_mine_setting, R.id.sign_out_rl}) {
            assertTrue(main.getResources().getResourceEntryName(row), main.findViewById(row).isShown());
        }
    }

    @Test
    public void meTabShowsGuestsAndOtherUsersLess() throws Exception {
        // A guest is asked to log in, also by the rows that need an account.
        MainActivity2 main = meTab();
        assertEquals("点击登录", text(main, R.id.personal_name));
        assertFalse(main.findViewById(R.id.fragment_mine_setting).isShown());
        assertFalse(main.findViewById(R.id.sign_out_rl).isShown());
        tap(main.findViewById(R.id.fragment_my_message_rl));
        // A row that needs an account sends a guest to MobileLoginActivity with the LOGIN type.
        assertEquals(MobileLoginActivity.TYPE.LOGIN, nextStarted(main, MobileLoginActivity.class)
                .getSerializableExtra(MobileLoginActivity.LOGIN_TYPE));
        // Logging out and clearing the recorded requests between phases means the request check
        // for the next user sees only that user's traffic.
        loggedOut();

        // A user who is not professional sees the signature instead of rank and level, and no
        // member rows; the ranks are not asked for.
        server.clear();
        loggedIn(server, false);
        main = meTab();
        final MainActivity2 other = main;
        assertTrue(TestSupport.idleUntil(textIs((TextView) other.findViewById(R.id.personal_name), "Cloud Watcher")));
        assertEquals("Clear skies", text(main, R.id.fragment_mine_sign));
        assertFalse(main.findViewById(R.id.ll_class_progress).isShown());
        assertFalse(main.findViewById(R.id.ll_qg).isShown());
        assertFalse(main.findViewById(R.id.mine_fragment_zc_rl).isShown());
        assertTrue(main.findViewById(R.id.fragment_mine_setting).isShown());
        // For a user who is not professional, the ranking is never even requested.
        assertFalse(TestSupport.requests(server).contains("GET /apiTask/taskAccount/getMyRanking"));
        loggedOut();

        // Ranking refused by the server: the rank rows go and the signature line returns.
        server.clear();
        loggedIn(server, true);
        // The ranking answers with a failure and the level info with an empty payload. The tab
        // must then drop the rank rows and fall back to the signature line.
        server.answer(HOST, "/apiTask/taskAccount/getMyRanking", "{\"code\":-1,\"desc\":\"Ranking unavailable\",\"payload\":null}");
        server.answer(HOST, "/apiTask/account/getLevelInfo", "{\"code\":0,\"desc\":\"success\",\"payload\":null}");
        main = meTab();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/taskAccount/getMyRanking"));
        final MainActivity2 pro = main;
        // Both conditions are polled together because they change on the same response.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pro.findViewById(R.id.fragment_mine_sign).isShown() && !pro.findViewById(R.id.ll_class_progress).isShown();
            }
        }));
        assertFalse(main.findViewById(R.id.ll_qg).isShown());
        assertFalse(main.findViewById(R.id.ll_sj).isShown());
    }

    @Test
    public void logOutReturnsToTheLoggedOutMeTab() throws Exception {
        loggedIn(server, false);
        // loggedIn registers the user's account with MiPushClient, and the final logout is
        // expected to remove it again.
        assertTrue(MiPushClient.getAllUserAccount().contains("100587"));
        final MainActivity2 main = meTab();
        assertTrue(TestSupport.idleUntil(textIs((TextView) main.findViewById(R.id.personal_name), "Cloud Watcher")));

        // A refused logout keeps the user logged in.
        server.answer(HOST, "/rest/user/logout", "{\"code\":-2,\"desc\":\"Service busy, try again\",\"payload\":null}");
        // The failing answer is set before this, so the first confirmed logout meets the refusal
        // and leaves the header unchanged.
        confirmLogout(main);
        assertTrue(TestSupport.idleUntil(toastIs("Service busy, try again")));
        assertTrue(DataCenter.getInstance().isLogin());
        assertEquals("Cloud Watcher", text(main, R.id.personal_name));

        server.clear();
        // The profile fetched after the device logs in again is the anonymous user's, so
        // AccountCenter ends up holding id 100231.
        server.answer(HOST, "/rest/user/info", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"id\":100231,\"nickname\":\"Visitor 100231\",\"professional\":false}}");
        confirmLogout(main);
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/logout"));
        // The app logs the device in again, as at its start.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/anonymous"));
        // AccountCenter counts the anonymous session as logged in while DataCenter.isLogin stays
        // false. The tab goes back to the guest header only after this state is reached.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        }));
        assertTrue(TestSupport.idleUntil(textIs((TextView) main.findViewById(R.id.personal_name), "点击登录")));
        assertFalse(DataCenter.getInstance().isLogin());
        assertEquals(100231L, AccountCenter.getInstance().getUserId());
        assertFalse(MiPushClient.getAllUserAccount().contains("100587"));
        assertFalse(main.findViewById(R.id.sign_out_rl).isShown());
        assertFalse(main.findViewById(R.id.fragment_mine_setting).isShown());
    }

    /**
     * The dialog text is checked so that the positive button being clicked is known to belong to
     * the logout confirmation.
     */
    private void confirmLogout(MainActivity2 main) throws Exception {
        tap(main.findViewById(R.id.sign_out_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_the_sign), ((TextView) dialog.findViewById(R.id.confirm_content)).getText().toString());
        dialog.findViewById(R.id.confirm_positive).performClick();
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        loggedIn(server, true);
        MainActivity2 main = meTab();
        // A LinkedHashMap keeps the tap order. nextStarted takes each started intent off the
        // queue, so every entry is checked only against what its own tap started.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.personal_layout, PersonalInfoActivity.class);
        entries.put(R.id.fragment_mine_connection_rl, MineConnectionActivity.class);
        entries.put(R.id.fragment_my_message_rl, MineMessageActivity.class);
        entries.put(R.id.fragment_my_bonus_points_rl, MineMyBonusPointsActivity.class);
        entries.put(R.id.fragment_Rehearsal_records_rl, RehearsalRecordsActivity.class);
        entries.put(R.id.fragment_Rehearsal_activity_rl, ActivityWebActivity.class);
        entries.put(R.id.fragment_power_activity_rl, ActivityWebPowerActivity.class);
        entries.put(R.id.mine_fragment_zc_rl, InnovationActivity.class);
        entries.put(R.id.fragment_mine_customization_rl, RuleWebActivity.class);
        entries.put(R.id.knowlege_rl, ArticleActivity.class);
        entries.put(R.id.fragment_airpressure_activity_rl, AirPressureActivity.class);
        entries.put(R.id.fragment_mine_setting, MineSettingActivity.class);
        entries.put(R.id.fragment_mine_about_suggest_rl, FeedbackActivity.class);
        entries.put(R.id.fragment_mine_yinsi_rl, PrivacyPolicyActivity.class);
        entries.put(R.id.about_rl, AboutActivity.class);
        Intent last = null;
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            tap(main.findViewById(entry.getKey()));
            last = nextStarted(main, entry.getValue());
            if (entry.getValue() == RuleWebActivity.class) {
                // Of all the entries, only the rule page's target URL is checked, through its
                // "url" extra.
                assertEquals("https://portal.weather-app.example/manage/mobile/suggest/index.html", last.getStringExtra("url"));
            }
        }
    }

    @Test
    public void shareHandsTheAppTextToTheChosenPlatform() throws Exception {
        loggedIn(server, false);
        MainActivity2 main = meTab();
        tap(main.findViewById(R.id.fragment_mine_about_share_rl));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        ViewGroup first = (ViewGroup) panel.findViewById(R.id.bottom_sharePanel_1);
        View weChat = first.getChildAt(0);
        assertEquals(main.getString(R.string.umeng_socialize_text_weixin_key),
                ((TextView) weChat.findViewById(R.id.bottom_share_item_textView)).getText().toString());

        // WeChat is not installed here: the user is told so and nothing is sent.
        started(main);
        // The first platform's app is not installed under Robolectric. The tap closes the panel
        // and shows a toast instead of sending anything.
        weChat.performClick();
        assertFalse(panel.isShowing());
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());
        assertTrue(started(main).isEmpty());

        // "Other" (the last platform) hands the text to the system's share chooser.
        tap(main.findViewById(R.id.fragment_mine_about_share_rl));
        panel = ShadowDialog.getLatestDialog();
        // The last platform sits in the second row when that row is visible, otherwise in the
        // first. The loop keeps the last visible item whose label matches.
        ViewGroup row = ((ViewGroup) panel.findViewById(R.id.bottom_sharePanel_2)).getVisibility() == View.VISIBLE
                ? (ViewGroup) panel.findViewById(R.id.bottom_sharePanel_2) : (ViewGroup) panel.findViewById(R.id.bottom_sharePanel_1);
        View other = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE
                    && main.getString(R.string.other).equals(((TextView) item.findViewById(R.id.bottom_share_item_textView)).getText().toString())) {
                other = item;
            }
        }
        other.performClick();
        Intent chooser;
        // Any other started activities are skipped until the chooser is found. If none comes,
        // chooser becomes null and the test fails on getAction.
        do {
            chooser = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        // The chooser wraps the actual send intent as EXTRA_INTENT, and that inner intent carries
        // the share text as text/plain.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }

    private static String text(MainActivity2 main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
