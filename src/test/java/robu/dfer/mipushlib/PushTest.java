/*
 * Tests RobuPush over MiPushClient as the app uses it. The first test clears push state, builds
 * the main screen until the located city's topic is subscribed, then walks the mobile login
 * through the UI and checks the registration and the user's account. The second turns push on
 * directly and sends broadcasts with the push service's actions, checking the stored warning, the
 * update broadcast, the cleared notification and the screen a tap opens. Each push is followed by
 * a main-looper idle so the receiver has run before the asserts, and loggedOut undoes the login
 * after every test.
 */
package robu.dfer.mipushlib;

import static com.dramevo.www.LoginSupport.appStarted;
import static com.dramevo.www.LoginSupport.finishing;
import static com.dramevo.www.LoginSupport.focus;
import static com.dramevo.www.LoginSupport.loggedOut;
import static com.dramevo.www.LoginSupport.nextStarted;
import static com.dramevo.www.LoginSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.MineMessageActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Push (RobuPush on the stand-in MiPush client): started by the first login, the account of the
 * signed-in user, the topic of the located city, and what a pushed message does in the app. A
 * message reaches the app as the push service's broadcast to the app's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        // Brings the StubServer up before any test starts the app.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Logs out after each test, so one test's login does not carry into the next.
        loggedOut();
    }

    @Test
    public void firstLoginStartsPushForTheUserAndTheCity() throws Exception {
        StubServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // As on a new install: no registration, and the user's account not set.
        RobuPush.unregisterPush(app);
        RobuPush.unsetAccount(app, "100587");
        appStarted();
        // The anonymous device session is no push account.
        assertFalse(MiPushClient.getAllUserAccount().contains(String.valueOf(AccountCenter.getInstance().getUserId())));
        assertTrue(MiPushClient.getRegisteredAppIds().isEmpty());

        // Sets the device's reported location; the main screen turns it into the city topic
        // awaited below.
        TestSupport.deviceInHaidian();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MiPushClient.getAllTopic().contains("topic101010200");
            }
        }));

        // Reaches the login screen the way a user does: the Me tab, then the personal row.
        tap(main.findViewById(R.id.tv_me));
        tap(main.findViewById(R.id.personal_layout));
        // Builds the login activity from the intent the tap started, because Robolectric only
        // records that start.
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class,
                nextStarted(main, MobileLoginActivity.class)).setup().get();
        EditText mobile = (EditText) login.findViewById(R.id.login_moblie_et);
        mobile.setText("13800138000");
        focus(login, mobile);
        tap(login.findViewById(R.id.login_moblie_get_vcode_tv));
        // The code request must reach the server before the code is typed in.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/sms/verify"));
        EditText code = (EditText) login.findViewById(R.id.login_vcode_et);
        code.setText("246810");
        focus(login, code);
        tap(login.findViewById(R.id.iv_ready));
        tap(login.findViewById(R.id.login_btn));
        // The login counts as done only once the login screen is finishing.
        assertTrue(TestSupport.idleUntil(finishing(login)));

        // The registration appears only after the login, for the app id the app is set up with.
        assertEquals("[YOUR_MIPUSH_APP_ID]", MiPushClient.getRegisteredAppIds().toString());
        assertTrue(MiPushClient.getAllUserAccount().contains("100587"));
    }

    @Test
    public void pushedMessagesReachTheApp() throws Exception {
        TestSupport.server();
        appStarted();
        // The push started by the user's first login.
        DataCenter.getInstance().setLogin(true);
        // With login set, initSDK turns push on here, without the UI login of the first test.
        MainApplication.getInstance().initSDK();
        Context app = RuntimeEnvironment.getApplication();

        // A warning pushed to the city's topic becomes the app's current warning.
        Bundle extra = new Bundle();
        // The warning's fields travel in the extra Bundle; all three strings must come back
        // unchanged in the stored warning.
        extra.putString("uri", "https://portal.example/m/warnings/9812");
        extra.putString("title", "Blue rainstorm warning for Haidian District");
        extra.putString("until", "2024-05-20 20:00");
        push(app, new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("topic", "topic101010200")
                .putExtra("notify_id", 7).putExtra("extra", extra));
        // Comparing the Gson output checks the field names and their order as well as the values.
        assertEquals("{\"uri\":\"https://portal.example/m/warnings/9812\",\"title\":\"Blue rainstorm warning for Haidian District\","
                + "\"until\":\"2024-05-20 20:00\"}", new Gson().toJson(DataCenter.getInstance().getWarningInfo()));
        List<Intent> broadcasts = shadowOf((Application) app).getBroadcastIntents();
        // The last broadcast sent, and not just any of them, must be the warning update.
        assertEquals("update_warning_information", broadcasts.get(broadcasts.size() - 1).getAction());

        // A notification for the user (a reply) is cleared from the status bar by the message screen.
        Intent reply = new Intent().putExtra("user_account", "100587").putExtra("notify_id", 4512)
                .putExtra("content", "guatian://www.host-b.example/m/questions/88");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted by hand: 4512 matches the reply's notify_id and 7 the
        // warning's, so the checks show that only the reply's one is cleared.
        nm.notify(4512, new Notification());
        nm.notify(7, new Notification());
        push(app, new Intent(reply).setAction("com.xiaomi.mipush.MESSAGE_ARRIVED"));
        Robolectric.buildActivity(MineMessageActivity.class).setup();
        assertNull(shadowOf(nm).getNotification(4512));
        assertTrue(shadowOf(nm).getNotification(7) != null);

        // A tap on it opens what its link names.
        push(app, new Intent(reply).setAction("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "clicked"));
        Intent question = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(CommunicationDetailsActivity.class.getName(), question.getComponent().getClassName());
        // The question id 88 is taken from the link's last path segment.
        assertEquals(88L, question.getLongExtra("questionId", 0));
        // A tap on one without a link opens nothing.
        push(app, new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "clicked"));
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }

    /** The push service hands a push to the app as a broadcast to its receiver. */
    private static void push(Context app, Intent intent) {
        app.sendBroadcast(intent);
        // Runs the main looper, which delivers the broadcast, so its receiver has finished by the
        // time push returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
