/*
 * Robolectric tests that sign a user in against the StubServer from TestSupport, build
 * MainActivity2 and check what the observe workstation fragment shows and which fragment or
 * activity each tap brings up. The stub's default answers set the badge counts, tab switches and
 * texts the assertions expect, and a single test can replace one answer with server.answer before
 * the screen asks for it. DataCenter flags persist from one test to the next, so resetSwitches
 * clears them before and after each test. The helpers click, tap, tapToStart, withText and texts
 * are public static, so other test classes can drive the same screens with them.
 */
package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.ActivityWebActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.NewObServerFragmentDetail;
import com.dramevo.www.activity.NewObserverBottomMoreActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.fragment.instrument.InstrumentFragment;
import com.dramevo.www.fragment.missionsystem.TaskSpecialFragment;
import com.dramevo.www.service.ToMainActivityBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import q.rorbin.badgeview.QBadgeView;
import stubserver.StubServer;

/**
 * The observe workstation (NewObServerFragmentThree), the main screen's tab 0 for professional
 * users: its badges, top tabs, activity entry and the jump of an alarm tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ObserveWorkstationTest {

    /**
     * Runs once before any test of the class; each test then calls TestSupport.server() again to
     * get the StubServer whose requests it checks.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Signs in as a professional user before the activity is built, so MainActivity2 already sees
     * that user when setup() runs its create, start and resume.
     */
    public static MainActivity2 startProfessional(StubServer server) throws Exception {
        UserSteps.signIn(server, true);
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /**
     * Delegates to UserSteps.shown; the tests compare its result with null to tell that a fragment
     * is not shown.
     */
    public static <T extends Fragment> T shown(FragmentActivity main, Class<T> type) {
        return UserSteps.shown(main, type);
    }

    /** A user's tap on a view the app does not guard against repeated taps. */
    public static void click(View view) {
        // performClick returns false when the view has no click listener, so a tap on a view that
        // ignores clicks fails here instead of doing nothing.
        assertTrue(view.performClick());
        // Runs the work the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap the app may drop within a second (real time) of the last one: tapped again only when
     * it had no effect (done) for 1.5 seconds, so one tap is taken at most once.
     */
    public static void tap(View view, Callable<Boolean> done) throws Exception {
        // Up to 500 rounds, each an idle, a check of done and a 20 ms sleep, which is about 10
        // seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Clicks fall on rounds 0, 75, 150, 225, 300, 375 and 450: at most seven clicks, each
            // about 75 x 20 ms = 1.5 s after the last one, and only while done stays false.
            if (i % 75 == 0) {
                view.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // The sleep is what lets real time pass between retries; idle() only runs tasks that
            // are already due.
            Thread.sleep(20);
        }
        fail("the tap had no effect");
    }

    /** A tap that starts the next screen from this activity; that screen's intent. */
    public static Intent tapToStart(final Activity activity, View view) throws Exception {
        // Any started activity counts as success; peek leaves it queued, and
        // getNextStartedActivity below consumes it so a later check in the same test sees only
        // newer starts.
        tap(view, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Resets the stored switches these tests change (DataCenter outlives a test). */
    @Before
    @After
    public void resetSwitches() {
        // Running before and after each test keeps a flag one test sets, such as
        // setIsControl(true) in the alarm test, out of the next test whatever order JUnit picks.
        DataCenter.getInstance().setLogin(false);
        DataCenter.getInstance().setIsControl(false);
        DataCenter.getInstance().setMainmaintain(false);
        DataCenter.getInstance().setActivity(false);
    }

    /** The shown view whose text is this one. */
    public static View withText(View view, String text) {
        // Matches only the whole text exactly; the search goes depth first in child order and
        // returns the first match, or null when no view in the tree has that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The number a badge shows, 0 when it is hidden (the badge view has no getter). */
    static int shownNumber(QBadgeView badge) throws Exception {
        // Reads QBadgeView's private fields by their declared names; if the library renames them,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        java.lang.reflect.Field hidden = QBadgeView.class.getDeclaredField("mHidden");
        java.lang.reflect.Field number = QBadgeView.class.getDeclaredField("mNumber");
        hidden.setAccessible(true);
        number.setAccessible(true);
        // A hidden badge counts as 0 whatever number it still holds, so waiting for 0 covers both
        // a zero count and an error that hides the badge.
        return hidden.getBoolean(badge) ? 0 : number.getInt(badge);
    }

    /**
     * Collects the non-empty texts of the tree in depth-first child order; empty TextViews are
     * skipped, unlike SkyCloudTest's own texts.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void professionalUserOpensOnTheWorkstationWithBadgesAndHome() throws Exception {
        StubServer server = TestSupport.server();
        final MainActivity2 main = startProfessional(server);
        // tv_observe is the bottom tab a non-professional user does not see, as
        // observeTabAppearsOnlyOnceTheUserIsProfessional checks.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_observe).getVisibility());
        final NewObServerFragmentThree three = shown(main, NewObServerFragmentThree.class);
        assertTrue(three != null);
        // The badge numbers 3 and 2 and the text come from separate stub answers; the wait ends
        // only once all three have loaded, whichever request answers last.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return shownNumber(three.badge) == 3 && shownNumber(three.maintainBadge) == 2
                        && texts(main.getWindow().getDecorView()).contains("Cloud atlas");
            }
        }));
        assertTrue(shown(main, NewObServerFragmentDetail.class) != null);
        // The home page shown under the workstation must have asked the stub for its list.
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/homeList"));
        ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
        assertEquals(2, flipper.getChildCount());
        assertTrue(texts(flipper).contains("The spring observation drill opens on Monday; check your task list."));

        // The third category tile starts a second row, on the screen, and opens its category.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(main.getWindow().getDecorView(), "Precipitation types") != null;
            }
        }));
        // The matching TextView sits inside the tile; its parent is the tile view that is measured
        // and tapped.
        View third = (View) withText(main.getWindow().getDecorView(), "Precipitation types").getParent();
        int[] at = new int[2];
        third.getLocationInWindow(at);
        // The message gives the tile's x and the window width, so a tile that reaches past the
        // right edge shows by how much.
        assertTrue(at[0] + " of " + main.getWindow().getDecorView().getWidth(),
                at[0] >= 0 && at[0] + third.getWidth() <= main.getWindow().getDecorView().getWidth());
        // tapToStart rather than click, because the tile may drop a tap that comes within a second
        // of the one before.
        Intent category = tapToStart(main, third);
        assertEquals(NewObserverBottomMoreActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Precipitation types", category.getStringExtra("name"));
    }

    @Test
    public void topTabsFollowTheModuleSwitchesAndOpenTheirPages() throws Exception {
        StubServer server = TestSupport.server();
        final MainActivity2 main = startProfessional(server);
        final NewObServerFragmentThree three = shown(main, NewObServerFragmentThree.class);
        // Until the module switches arrive, the maintenance, control and activity tabs stay
        // hidden.
        assertEquals(View.GONE, three.llMaintain.getVisibility());
        assertEquals(View.GONE, three.llControl.getVisibility());
        assertEquals(View.GONE, three.llActivity.getVisibility());
        // The module switches a professional login fetches (maintenance, alarms, activities).
        server.answer("portal.example", "/rest/user/getCheckStatus", "{\"code\":0,\"desc\":\"success\",\"payload\":true}");
        server.answer("portal.example", "/rest/eqmo/sta/checkiswhr", "{\"code\":0,\"desc\":\"success\",\"payload\":true}");
        // Building MobileLoginActivity and calling getStatus makes the app fetch the switches
        // answered above, as a login would; the wait then checks that the workstation already on
        // screen shows all three tabs.
        Robolectric.buildActivity(MobileLoginActivity.class).create().get().getStatus();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return three.llMaintain.getVisibility() == View.VISIBLE && three.llControl.getVisibility() == View.VISIBLE
                        && three.llActivity.getVisibility() == View.VISIBLE;
            }
        }));

        // click, not tap: these tab views take every tap, and click also asserts that each one has
        // a listener.
        click(three.llTask);
        assertTrue(shown(main, TaskSpecialFragment.class) != null);
        // Opening the task tab removes the home page fragment, and the task tab asks the server
        // for its count.
        assertTrue(shown(main, NewObServerFragmentDetail.class) == null);
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/task/getCount"));
        click(three.llRank);
        assertTrue(shown(main, NewRankingListFragment.class) != null);
        click(three.llMaintain);
        assertTrue(shown(main, InstrumentFragment.class) != null);
        click(three.llControl);
        assertTrue(shown(main, ControlFragment.class) != null);
        // The homepage tab brings the detail fragment back and removes the control fragment.
        click(three.llHomepage);
        assertTrue(shown(main, NewObServerFragmentDetail.class) != null);
        assertTrue(shown(main, ControlFragment.class) == null);

        // The activity tab starts a web screen instead of swapping a fragment and may drop a
        // repeated tap, hence tapToStart.
        assertEquals(ActivityWebActivity.class.getName(), tapToStart(main, three.llActivity).getComponent().getClassName());
    }

    @Test
    public void alarmTapOpensTheWorkstationOnItsControlTabOnlyForControlRooms() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startProfessional(server);
        Intent tap = new Intent().putExtra("notificationId", 7);

        // The receiver starts MainActivity2 from the application context with IS_TO_FIRST_FRAGMENT
        // set; Robolectric records that start instead of creating the activity.
        new ToMainActivityBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(ToMainActivityBroadcastReceiver.IS_TO_FIRST_FRAGMENT, false));
        // Runs what the receiver posted to the main looper, so the main screen already running has
        // handled the jump before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        // Not a control room: the jump is ignored.
        assertTrue(shown(main, NewObServerFragmentDetail.class) != null);

        // With the control flag on, the same tap makes the running screen switch the workstation
        // to its control tab.
        DataCenter.getInstance().setIsControl(true);
        new ToMainActivityBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, ControlFragment.class) != null);
        assertTrue(shown(main, NewObServerFragmentDetail.class) == null);

        // The recorded intent is replayed as a fresh activity: a main screen opened by an alarm
        // tap starts on the observe tab with the workstation shown.
        MainActivity2 opened = Robolectric.buildActivity(MainActivity2.class, started).setup().get();
        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_observe).getVisibility());
        assertTrue(shown(opened, NewObServerFragmentThree.class) != null);
    }

    @Test
    public void observeTabAppearsOnlyOnceTheUserIsProfessional() throws Exception {
        StubServer server = TestSupport.server();
        // A non-professional user sees no observe tab, and the map is the first fragment shown.
        UserSteps.signIn(server, false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tv_observe).getVisibility());
        assertTrue(shown(main, NewObServerFragmentThree.class) == null);
        assertTrue(shown(main, MapFragment2.class) != null);

        // The cached details say professional now: BottomBean(true) shows the tab.
        UserSteps.signIn(server, true);
        // No new activity is built: the bar already on screen updates after the second,
        // professional sign-in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_observe).getVisibility());
        // click also asserts that the tab now has a listener.
        click(main.findViewById(R.id.tv_observe));
        assertTrue(shown(main, NewObServerFragmentThree.class) != null);
    }

    @Test
    public void badgesHideOnZeroCountsAndOnErrors() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startProfessional(server);
        final NewObServerFragmentThree three = shown(main, NewObServerFragmentThree.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return shownNumber(three.badge) == 3 && shownNumber(three.maintainBadge) == 2;
            }
        }));
        // Zero unfinished tasks should hide the task badge, and the error answer for the station
        // count should hide the maintain badge.
        server.answer("portal.example", "/apiTask/task/getUnfinished", "{\"code\":0,\"desc\":\"success\",\"payload\":0}");
        server.answer("portal.example", "/apiTask/check/getCheckStationNum", "{\"code\":-1,\"desc\":\"server busy\"}");
        // A task list that loaded asks for fresh counts.
        de.greenrobot.event.EventBus.getDefault().post(new zenvavik.bean.TopTaskNumber());
        // The wait ends only when both new answers have been applied, whichever one arrives first.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return shownNumber(three.badge) == 0 && shownNumber(three.maintainBadge) == 0;
            }
        }));
    }
}
