/*
 * Drives the alarm push end to end under Robolectric against the StubServer from
 * TestSupport.server(). Each test sets a maintainer's logged-in state, builds MainActivity2 and
 * checks four steps: the rights request, the NotifyingService start, the alarm armed a minute
 * later, and the pull with its notifications and the tap's route back to the control tab. Canned
 * answers are set before the screen is built, because building it sends the rights request. The
 * helpers poll the main looper and Robolectric's queue of started services rather than wait on
 * callbacks, because the app's HTTP calls finish on other threads. The After method drains those
 * calls and destroys the screen, so neither reaches the next test.
 */
package com.dramevo.www.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.UserSteps;
import com.dramevo.www.fragment.ControlFragment;
import com.dramevo.www.fragment.NewObServerFragmentThree;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

/**
 * The alarm push: the main screen starts the poll for a user with alarm rights, the alarm
 * receiver pulls the pending alarms and notifies them, and a tap opens the control tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    /**
     * The host that every canned answer below is registered under.
     */
    private static final String HOST = "portal.example";

    /**
     * Kept in a field so closeMainScreen can tear down whichever screen the test built; it stays
     * null in a test that fails before building one, as JUnit makes a new instance per test.
     */
    private ActivityController<MainActivity2> controller;

    @BeforeClass
    public static void startServer() {
        // Brings the StubServer up once, before any test in the class builds a screen.
        TestSupport.server();
    }

    @After
    public void closeMainScreen() throws Exception {
        // The app's answers still on their way arrive now, not in the next test.
        TestSupport.idleUntil(() -> Services.defaultClient.getDispatcher().getRunningCallCount() == 0);
        // Runs the main-looper work that those finished calls posted, before the screen is
        // destroyed under it.
        shadowOf(Looper.getMainLooper()).idle();
        // Its tab fragments stay subscribed to the JVM-wide EventBus until the screen is gone.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void alarmsArePolledNotifiedAndATapOpensTheControlTab() throws Exception {
        // The login state is set first, so the screen built below sees a professional user with
        // the control tab.
        StubServer server = signedInMaintainer();
        // A true payload is the answer under which the start goes on to the poll.
        server.answer(HOST, "/rest/eqmo/sta/checkiswhr", "{\"code\":0,\"desc\":\"success\",\"payload\":true}");
        // Two alarm texts in one payload, so the test can check that each entry gets one
        // notification.
        server.answer(HOST, "/rest/eqmo/staalarm/pull", "{\"code\":0,\"desc\":\"success\",\"payload\":["
                + "\"North Ridge Station (54511): temperature sensor offline\",\"Lakeside Station (54512): rain gauge blocked\"]}");
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the lifecycle through resume, and that sends the rights request to the
        // answers set above.
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();

        // The start asks for the rights and starts the poll, which arms the receiver a minute on.
        Intent poll = startedPoll(app);
        // The service is run by hand from the captured intent, because Robolectric only records a
        // startService and never runs the service.
        Robolectric.buildService(NotifyingService.class, poll).create().startCommand(0, 1);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // Exactly one minute (60 * 1000 ms) past the current elapsed time; the equality holds
        // because Robolectric's clock does not advance by itself between the start and this check,
        // even across the helper's sleeps.
        assertEquals(SystemClock.elapsedRealtime() + 60 * 1000, alarm.getTriggerAtMs());

        // Firing the alarm sends its PendingIntent now, instead of waiting out the minute.
        shadowOf(alarmManager).fireAlarm(alarm);
        // The notifications can only follow the pull's answer, so the test first waits for the
        // request to reach the server.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/staalarm/pull"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two alarms in one pull are two notifications.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 2));
        // The North Ridge notice is picked by its text, not by its position, since the order of
        // the two posts is not checked; if no text matches, notice stays null and the next line
        // throws.
        Notification notice = null;
        for (Notification each : shadowOf(notifications).getAllNotifications()) {
            if ("North Ridge Station (54511): temperature sensor offline".equals(each.extras.getString(Notification.EXTRA_TEXT))) {
                notice = each;
            }
        }
        // The title asserted here is the same for every alarm; only the text carries the station
        // and the fault.
        assertEquals("预警通知", notice.extras.getString(Notification.EXTRA_TITLE));
        // The receiver keeps the poll going.
        assertTrue(startedPoll(app) != null);

        // The observe tab shows its home page until the tap.
        assertNull(controlPage(main));
        // Sends the notice's own PendingIntent, as a user's tap on it would.
        notice.contentIntent.send();
        // Runs the receiver that the tap reaches; it cancels the notice and starts the activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap cancels its own notification only.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Lakeside Station (54512): rain gauge blocked",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Robolectric records the activity start without running it, so the intent is read back
        // here and delivered by hand below.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(ToMainActivityBroadcastReceiver.IS_TO_FIRST_FRAGMENT, false));

        // MainActivity2 is single-task, so the tap reaches the open screen.
        controller.newIntent(open);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab must be selected, and the ControlFragment inside it must be added, visible and
        // shown on screen.
        assertTrue(main.findViewById(R.id.tv_observe).isSelected());
        ControlFragment control = controlPage(main);
        assertTrue(control != null && control.isVisible() && control.getView().isShown());
        // The shown control page loads the alarm list, so this request proves the page is live and
        // not just attached.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/staalarm/list"));
    }

    @Test
    public void onlyUsersWithAlarmRightsArePolledAndEmptyOrFailedPullsNotifyNothing() throws Exception {
        StubServer server = signedInMaintainer();
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        // Waits for the rights request and the main-looper work that its answer posts, then gives
        // NotifyingService a short window in which it must not start.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/sta/checkiswhr"));
        shadowOf(Looper.getMainLooper()).idle();
        // 25 loops means 26 rounds of about 20 ms, roughly 0.5 s, so a wrong start is caught
        // without the full 500-loop wait that an expected start gets.
        assertNull(startedPoll(app, 25));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null entry next to a real one: only the real text may become a notification.
        server.answer(HOST, "/rest/eqmo/staalarm/pull",
                "{\"code\":0,\"desc\":\"success\",\"payload\":[null,\"Lakeside Station (54512): communication interrupted\"]}");
        // The broadcast goes straight to AlarmReceiver, so one poll round runs even though no
        // alarm was armed for this user.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        assertTrue(TestSupport.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        assertEquals("Lakeside Station (54512): communication interrupted",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Once the receiver has run, the poll is started again even for this user.
        assertTrue(startedPoll(app) != null);

        // Drops the earlier answers, so the pull now gets only the failure below.
        server.clear();
        // Code -1 with a null payload: the pull must post nothing new and must still keep the poll
        // going.
        server.answer(HOST, "/rest/eqmo/staalarm/pull", "{\"code\":-1,\"desc\":\"Busy\",\"payload\":null}");
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/staalarm/pull"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still just the one notification from the previous round.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(startedPoll(app) != null);
    }

    /** The state a maintainer's earlier login left: professional, with the control tab. */
    private static StubServer signedInMaintainer() throws Exception {
        // Waits until the account reports logged in, which the application's start brings about,
        // before the user details below are saved over it.
        TestSupport.idleUntil(() -> AccountCenter.getInstance().isLoggedIn());
        UserDetailInfo info = new UserDetailInfo();
        info.setNickname("Lin Ma");
        info.setProfessional(true);
        AccountCenter.getInstance().saveUserDetailInfo(info);
        DataCenter.getInstance().setLogin(true);
        DataCenter.getInstance().setIsControl(true);
        return TestSupport.server();
    }

    /**
     * Looks for a ControlFragment among the child fragments of the shown NewObServerFragmentThree;
     * returns null while that tab still shows its home page.
     */
    private static ControlFragment controlPage(MainActivity2 main) {
        NewObServerFragmentThree workstation = UserSteps.shown(main, NewObServerFragmentThree.class);
        for (Fragment fragment : workstation.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ControlFragment) {
                return (ControlFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The default window is 500 loops, 501 rounds with a 20 ms sleep each, about 10 s, for a start
     * that is expected.
     */
    private static Intent startedPoll(Application app) throws Exception {
        return startedPoll(app, 500);
    }

    /** The next start of NotifyingService (the main screen also starts the radar service), or null. */
    private static Intent startedPoll(Application app, int loops) throws Exception {
        // Each round drains the main looper and then the whole queue of started services; starts
        // of other services are consumed and dropped, so a later call never sees them again.
        for (int i = 0; i <= loops; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (NotifyingService.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            // The sleep gives the app's background calls time to finish and post their results
            // before the next round.
            Thread.sleep(20);
        }
        return null;
    }
}
