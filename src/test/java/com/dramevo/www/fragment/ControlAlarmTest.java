/*
 * Robolectric tests of the equipment-alarm control tab and the screens it opens, checking rows
 * against the server's rest/eqmo answers and the query strings the server recorded. Each test sets
 * up a signed-in professional maintainer through signedInMaintainer, opens the main screen on its
 * control page with controlTab or another screen with start, and waits for rows with row or shows.
 * Every activity built for a test is kept in started so closeScreens can destroy it after the
 * test. clicksAreLetThrough re-enables ButterKnife's click guard before each test. Filter dialogs
 * are driven through tapUntilDialog and pick.
 */
package com.dramevo.www.fragment;

import static com.dramevo.www.TestSupport.find;
import static com.dramevo.www.TestSupport.last;
import static com.dramevo.www.TestSupport.row;
import static com.dramevo.www.TestSupport.tapUntilStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.ControlHistoryActivity;
import com.dramevo.www.activity.ControlHistoryDetailListActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.TyMoreActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

/**
 * Equipment alarm monitoring: the control tab of the observe workstation and the screens it leads
 * to, against the stand-in server's rest/eqmo data.
 */
@RunWith(RobolectricTestRunner.class)
// The placeholder layouts stack every view, so a tall screen leaves room for the lists.
@Config(qualifiers = "w400dp-h2400dp")
public class ControlAlarmTest {

    private static final String HOST = "portal.example";
    /**
     * The alarm list path. Its latest query shows the filter the tab asked for, and its request
     * count shows whether the list was reloaded.
     */
    private static final String LIST = "/rest/eqmo/staalarm/list";

    /**
     * Controllers of every screen this test built, kept in build order for closeScreens to
     * destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void clicksAreLetThrough() throws Exception {
        // ButterKnife's double-tap guard is one flag for the whole JVM, set again by a posted task:
        // a test that ended before its looper ran that task leaves every bound click off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target object passed is null.
        enabled.setBoolean(null, true);
    }

    @After
    public void closeScreens() throws Exception {
        // The app's answers still on their way arrive now, not in the next test.
        TestSupport.idleUntil(() -> Services.defaultClient.getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab fragments stay subscribed to the JVM-wide EventBus until their screen is gone.
        for (ActivityController<?> controller : started) {
            // Takes each screen down through pause, stop and destroy in turn.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void controlTabShowsTheAlarmsOfTheMaintainer() throws Exception {
        StubServer server = signedInMaintainer();
        MainActivity2 main = controlTab();
        // The count reads 2 once both alarms in the list answer are shown.
        assertTrue(TestSupport.idleUntil(() -> "2".equals(textOf(main, R.id.tv_num))));
        assertEquals("维护人： Lin Ma", textOf(main, R.id.tv_name));
        // The first request asks for every state (status 0) over no period (empty slot), starting
        // at page 0.
        assertEquals("monistat=0&status=0&slot=&currentPage=0&pageSize=20", last(server, LIST).query);

        View unaccepted = row(main, "North Ridge Station(54511)");
        // A row not yet accepted shows its alarm count and offers to accept. An accepted row shows
        // how long maintenance has run and offers to finish it.
        assertEquals("第2次报警，未接受", textOf(unaccepted, R.id.tv_content));
        assertEquals("立即接收", textOf(unaccepted, R.id.tv_commit));
        assertEquals("Temperature sensor offline", textOf(unaccepted, R.id.tv_receive_content));
        View accepted = row(main, "Lakeside Station(54512)");
        assertEquals("当前维护时长：2时15分", textOf(accepted, R.id.tv_content));
        assertEquals("维护完成", textOf(accepted, R.id.tv_commit));
        assertEquals("2024-05-18 05:30", textOf(accepted, R.id.tv_receivetime));
    }

    @Test
    public void theFilterAsksForTheChosenStateAndMonth() throws Exception {
        StubServer server = signedInMaintainer();
        MainActivity2 main = controlTab();
        row(main, "North Ridge Station(54511)");
        main.findViewById(R.id.iv_select).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The year and month rows open a bottom select dialog. pick takes its entries by position:
        // the first year and the fifth month, which the query shows as 05.
        tapUntilDialog(filter.findViewById(R.id.rl_year));
        pick(0);
        tapUntilDialog(filter.findViewById(R.id.rl_month));
        pick(4);
        // select_not maps to status 1. The year and month are joined as year-month in slot.
        filter.findViewById(R.id.select_not).performClick();
        UserSteps.touch(filter.findViewById(R.id.queren));
        assertTrue(queries(server), TestSupport.idleUntil(() -> last(server, LIST).query.equals("monistat=0&status=1&slot=2023-05&currentPage=0&pageSize=20")));
        // Confirming the filter closes it.
        assertFalse(filter.isShowing());

        // A year without a month is no period; "all" is state 0.
        main.findViewById(R.id.iv_select).performClick();
        filter = ShadowDialog.getLatestDialog();
        tapUntilDialog(filter.findViewById(R.id.rl_year));
        pick(0);
        filter.findViewById(R.id.queren).performClick();
        assertTrue(TestSupport.idleUntil(() -> last(server, LIST).query.equals("monistat=0&status=0&slot=&currentPage=0&pageSize=20")));
    }

    @Test
    public void alarmsAreAcceptedAndThenMarkedServed() throws Exception {
        StubServer server = signedInMaintainer();
        MainActivity2 main = controlTab();
        // Accepting alarm 901 requests recieve/901, and finishing alarm 902 requests service/902.
        row(main, "North Ridge Station(54511)").findViewById(R.id.tv_commit).performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/staalarm/recieve/901"));
        assertTrue(TestSupport.idleUntil(() -> "接收成功".equals(ShadowToast.getTextOfLatestToast())));
        // The list count is taken after the first change, so the final check sees a reload caused
        // by the second change.
        int lists = count(server, LIST);
        row(main, "Lakeside Station(54512)").findViewById(R.id.tv_commit).performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/staalarm/service/902"));
        assertTrue(TestSupport.idleUntil(() -> "维护完成".equals(ShadowToast.getTextOfLatestToast())));
        // The list is asked for again after each change.
        assertTrue(TestSupport.idleUntil(() -> count(server, LIST) > lists));
    }

    @Test
    public void aRefusedAcceptKeepsTheListAsItIs() throws Exception {
        StubServer server = signedInMaintainer();
        // A refusal comes back as code -2 with an empty payload.
        server.answer(HOST, "/rest/eqmo/staalarm/recieve/901", "{\"code\":-2,\"desc\":\"Already accepted\",\"payload\":null}");
        MainActivity2 main = controlTab();
        View unaccepted = row(main, "North Ridge Station(54511)");
        int lists = count(server, LIST);
        unaccepted.findViewById(R.id.tv_commit).performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/eqmo/staalarm/recieve/901"));
        // Lets the refused answer be handled before the list requests are counted again, so a
        // reload would already be on record.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lists, count(server, LIST));
        assertFalse("接收成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAlarmUnacceptedForTwelveHoursSaysSo() throws Exception {
        StubServer server = signedInMaintainer();
        // An alarm without a time yet shows its count.
        server.answer(HOST, LIST, "{\"code\":0,\"desc\":\"success\",\"payload\":{\"totalPages\":1,\"totalItems\":2,"
                + "\"currentPage\":0,\"maxId\":905,\"list\":[{\"id\":905,\"stanum\":\"54513\",\"staname\":\"Hill Station\","
                + "\"remark\":\"Station host\",\"status\":\"1\",\"whtime\":\"720\",\"alertCount\":4,\"tymore\":0},"
                + "{\"id\":906,\"stanum\":\"54514\",\"staname\":\"Dune Station\",\"remark\":\"Station host\",\"status\":\"1\","
                + "\"alertCount\":1,\"tymore\":0}]}}");
        MainActivity2 main = controlTab();
        // A whtime of 720 gives the over-twelve-hours text. The row without whtime falls back to
        // its alert count, 1 here.
        assertEquals("超过12小时未接收", textOf(row(main, "Hill Station(54513)"), R.id.tv_content));
        assertEquals("第1次报警，未接受", textOf(row(main, "Dune Station(54514)"), R.id.tv_content));
    }

    @Test
    public void earlierAlarmsOfTheSameKindAreListed() throws Exception {
        StubServer server = signedInMaintainer();
        MainActivity2 main = controlTab();
        // The more entry opens the earlier alarms of this kind, passing the alarm id and the row
        // title.
        row(main, "North Ridge Station(54511)").findViewById(R.id.ll_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(TyMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(901, more.getIntExtra("id", 0));
        assertEquals("North Ridge Station(54511)", more.getStringExtra("title"));

        Activity list = start(TyMoreActivity.class, more);
        assertTrue(shows(list, "Temperature sensor no data"));
        assertTrue(shows(list, "North Ridge Station(54511)"));
        // The tymore request carries the alarm id in its path and only paging in its query.
        assertEquals("currentPage=0&pageSize=20", last(server, "/rest/eqmo/staalarm/tymore/901").query);
    }

    @Test
    public void historyListsTheStationsAndOpensOne() throws Exception {
        StubServer server = signedInMaintainer();
        MainActivity2 main = controlTab();
        // tapUntilStarted keeps tapping until an activity is started, so the fast-click guard
        // cannot swallow the only tap.
        Intent history = tapUntilStarted(main, main.findViewById(R.id.tv_history));
        assertEquals(ControlHistoryActivity.class.getName(), history.getComponent().getClassName());

        Activity stations = start(ControlHistoryActivity.class, history);
        assertTrue(shows(stations, "Lakeside Station"));
        assertEquals("currentPage=0&pageSize=20", last(server, "/rest/eqmo/sta/listwhr").query);
        // The station row passes its number and name to the detail list.
        Intent detail = tapUntilStarted(stations, row(stations, "Lakeside Station"));
        assertEquals(ControlHistoryDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("54512", detail.getStringExtra("stationNum"));
        assertEquals("Lakeside Station", detail.getStringExtra("stationName"));
    }

    @Test
    public void historyOfAStationShowsEachOutcomeAndFilters() throws Exception {
        StubServer server = signedInMaintainer();
        // Uses the screen's own launcher to build the intent, then opens it as a tracked screen.
        Activity detail = start(ControlHistoryDetailListActivity.class, launchedBy(host ->
                ControlHistoryDetailListActivity.launcher(host, "54511", "North Ridge Station")));
        View served = row(detail, "Rain gauge no data");
        // A served alarm shows the total maintenance time and the maintainer. A closed one shows
        // that it was closed automatically without maintenance.
        assertEquals("维护总时长：2时15分", textOf(served, R.id.tv_content));
        assertEquals("已维护", textOf(served, R.id.tv_receive_state));
        assertEquals("Lin Ma", textOf(served, R.id.tv_people));
        View closed = row(detail, "Power supply low");
        assertEquals("未维护，自动关闭", textOf(closed, R.id.tv_content));
        assertEquals("已关闭", textOf(closed, R.id.tv_receive_state));
        // The title holds the name and the number in brackets, separated by three spaces.
        assertEquals("North Ridge Station   (54511)", textOf(detail, R.id.tv_station_list));
        assertEquals("stanum=54511&status=&slot=&currentPage=0&pageSize=20", last(server, "/rest/eqmo/staalarm/listbynum").query);

        served.findViewById(R.id.ll_more).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(TyMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(860, more.getIntExtra("id", 0));

        tapUntilDialog(detail.findViewById(R.id.iv_select));
        Dialog filter = ShadowDialog.getLatestDialog();
        // select_yes maps to status 4 in the listbynum query. The station number stays in the
        // query.
        filter.findViewById(R.id.select_yes).performClick();
        filter.findViewById(R.id.queren).performClick();
        assertTrue(TestSupport.idleUntil(() -> last(server, "/rest/eqmo/staalarm/listbynum").query
                .equals("stanum=54511&status=4&slot=&currentPage=0&pageSize=20")));
    }

    // ---- helpers ----

    /** The state a maintainer's earlier login left: professional, with the control tab. */
    private static StubServer signedInMaintainer() throws Exception {
        // The return value is not checked. The profile below is saved either way.
        TestSupport.idleUntil(() -> AccountCenter.getInstance().isLoggedIn());
        UserDetailInfo info = new UserDetailInfo();
        info.setNickname("Lin Ma");
        info.setProfessional(true);
        AccountCenter.getInstance().saveUserDetailInfo(info);
        DataCenter.getInstance().setLogin(true);
        // The control flag is what gives the observe tab its control page.
        DataCenter.getInstance().setIsControl(true);
        return TestSupport.server();
    }

    /** The main screen on the observe tab with its control page chosen. */
    private MainActivity2 controlTab() throws Exception {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        started.add(controller);
        MainActivity2 main = controller.get();
        // Clicks the control entry and runs the looper, so the control fragment is attached and
        // its first list request is under way.
        main.findViewById(R.id.ll_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The intent a screen's launcher sends. */
    private static Intent launchedBy(Consumer<Activity> launcher) {
        // A bare activity serves only as the launcher's context. It is not kept in started, so
        // closeScreens does not destroy it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String textOf(Activity activity, int id) {
        // The view must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String textOf(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) throws Exception {
        // Returns whether the text appeared before idleUntil gave up. Callers assert it
        // themselves.
        return TestSupport.idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** Taps until the fast-click guard lets the tap through and a dialog opens. */
    private static void tapUntilDialog(View view) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.idleUntil(() -> {
            UserSteps.touch(view);
            // Compares by identity with the dialog on top before the taps, so any newly shown
            // dialog ends the loop.
            return ShadowDialog.getLatestDialog() != before;
        }));
    }

    /** Picks an entry of the bottom select dialog on top. */
    private static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_list);
        // Performs the item click through the list's shadow, then runs the looper so the selection
        // reaches the filter.
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The requests as "path?query" lines, for failure messages. */
    private static String queries(StubServer server) {
        StringBuilder lines = new StringBuilder();
        for (StubServer.Recorded request : server.requests()) {
            // A request with no query prints as "null" after the question mark.
            lines.append(request.path).append('?').append(request.query).append('\n');
        }
        return lines.toString();
    }

    private static int count(StubServer server, String path) {
        int count = 0;
        for (StubServer.Recorded request : server.requests()) {
            // Counts by exact path across every method. The query is ignored.
            if (request.path.equals(path)) {
                count++;
            }
        }
        return count;
    }

}
