/*
 * Drives the daily practice paper, the observation drill detail and the drill records screen under
 * Robolectric against the shared StubServer. Each test builds activities from the intents the app
 * starts and idles the main looper with the polling helpers imported from SpecialTasksTest and
 * ObserveWorkstationTest. It then checks both the texts on screen and the requests the server
 * recorded. The login and read flags live in the DataCenter singleton, so they are cleared around
 * every test. Tests that change a server answer do so before the activity that fetches it is
 * built.
 */
package com.dramevo.www.activity.missionsystem;

import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.card;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.dialogWith;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.open;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.sent;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.showing;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.started;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.taskTab;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.waitFor;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.waitForStart;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.waitForText;
import static com.dramevo.www.fragment.ObserveWorkstationTest.click;
import static com.dramevo.www.fragment.ObserveWorkstationTest.startProfessional;
import static com.dramevo.www.fragment.ObserveWorkstationTest.tap;
import static com.dramevo.www.fragment.ObserveWorkstationTest.tapToStart;
import static com.dramevo.www.fragment.ObserveWorkstationTest.texts;
import static com.dramevo.www.fragment.ObserveWorkstationTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.RehearsalRecordsActivity;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.data.preference.center.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Daily tasks: the answer practice and the observation drill with their rounds, a daily paper,
 * its result, and the user's drill records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DailyDrillsTest {

    /**
     * Task number of the daily practice. It must match the taskNum query in the detail, start and
     * sheet requests and the taskNum extra of the paper intent.
     */
    private static final String TASK = "D20240510001";

    /**
     * Obtains the server once before any test runs. Each test asks for it again to read its
     * recorded requests or to change an answer.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Running this both before and after every test keeps a login or read flag set in one test
     * from leaking into the next, whatever order JUnit picks.
     */
    @Before
    @After
    public void resetSwitches() {
        DataCenter.getInstance().setLogin(false);
        DataCenter.getInstance().setIsReadTwo(false);
    }

    /**
     * Returns the clickable area of the option row at a zero-based index. Index 1 is the second
     * option, which the paper test expects to reach the server as userAnswer=_2.
     */
    private static View option(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.ll_vertical_options)).getChildAt(index).findViewById(R.id.ll_option);
    }

    /**
     * Launches the paper through DailyTestActivity.launch and builds it from the intent the
     * application then started. It returns only after the first question is shown, so callers can
     * click options at once. Any paper number passed here must open on that question in the stub
     * data, or the wait fails.
     */
    private static DailyTestActivity paper(String paperNum, int state) throws Exception {
        DailyTestActivity.launch(RuntimeEnvironment.getApplication(), TASK, paperNum, state);
        DailyTestActivity test = open(DailyTestActivity.class, started());
        waitForText(test, "1.Visibility 5 km in humid air with a grey veil is reported as?");
        return test;
    }

    @Test
    public void practiceCardShowsItsRoundsAndOpensAPaper() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = taskTab(server);
        View card = card(main, "Daily weather phenomena practice", R.id.task_yanlian_ll_all);
        click(card);
        final YanlianTaskDetailsActivity detail = open(YanlianTaskDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        // The round count text only appears once the detail response has been bound, so this wait
        // also orders the request check below after the load.
        waitForText(detail, "共2轮任务");
        assertTrue(sent(server, "GET", "/apiTask/taskDaily/detail", "taskNum=" + TASK));
        // Texts are collected once, before the rounds are expanded. The checks up to the control
        // tap therefore see the collapsed list.
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("25%"));
        // Layout rule: the description must start at or below the bottom of the grade view, so the
        // two never overlap.
        assertTrue(detail.findViewById(R.id.task_details_tv_describe).getTop() >= detail.findViewById(R.id.task_details_tv_grade).getBottom());
        // A going task lists only its going rounds until all are asked for.
        assertTrue(shown.contains("第2轮开始"));
        assertFalse(shown.contains("第1轮开始"));
        assertTrue(shown.contains("去答题"));
        // tap keeps idling until the callable returns true, here when the first round's label
        // appears after the control expands the list.
        tap(detail.findViewById(R.id.ll_control), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("第1轮开始");
            }
        });
        assertTrue(texts(detail.getWindow().getDecorView()).contains("未完成"));

        // The tap goes to the parent of the answer label rather than the label itself. tapToStart
        // returns the intent the detail then started.
        Intent paper = tapToStart(detail, (View) withText(detail.getWindow().getDecorView(), "去答题").getParent());
        assertEquals(DailyTestActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(TASK, paper.getStringExtra("taskNum"));
        assertEquals("P0102", paper.getStringExtra("paperNum"));
    }

    @Test
    public void observationDrillCardShowsItsRounds() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = taskTab(server);
        click(card(main, "Visibility observation drill", R.id.task_yanlian_ll_all));
        YanlianTaskDetailsTwoActivity drill = open(YanlianTaskDetailsTwoActivity.class, shadowOf(main).getNextStartedActivity());
        waitForText(drill, "共2轮任务");
        // The drill detail uses its own endpoint and task number, distinct from the practice
        // detail.
        assertTrue(sent(server, "GET", "/apiTask/taskDrill/detail", "taskNum=Y20240501001"));
        List<String> shown = texts(drill.getWindow().getDecorView());
        // Its rate comes from the drill's own stub detail, so it reads 50% where the practice
        // reads 25%.
        assertTrue(shown.contains("50%"));
        assertTrue(drill.findViewById(R.id.task_details_tv_describe).getTop() >= drill.findViewById(R.id.task_details_tv_grade).getBottom());
        assertTrue(shown.contains("第2轮开始"));
        assertTrue(shown.contains("进行中"));
    }

    @Test
    public void dailyPaperAnswersMovesAndHandsIn() throws Exception {
        final StubServer server = TestSupport.server();
        DailyTestActivity test = paper("P0102", 0);
        // Opening with state 0 must ask the start endpoint for both the task and the paper number.
        assertTrue(sent(server, "GET", "/apiTask/taskDaily/start", "taskNum=" + TASK + "&paperNum=P0102"));

        // Choosing the second option and pressing next first submits the answer and then requests
        // the next question. Both requests carry userItemId 8101 and userAnswer _2.
        click(option(test, 1));
        UserSteps.touch(test.findViewById(R.id.tv_next));
        waitForText(test, "2.Ice crystals deposited on the ground on a clear cold night are?");
        assertTrue(sent(server, "POST", "/apiTask/taskDaily/submitAnswer", "userItemId=8101&userAnswer=_2"));
        assertTrue(sent(server, "POST", "/apiTask/taskDaily/next", "userItemId=8101&userAnswer=_2"));
        click(test.findViewById(R.id.tv_pre));
        waitForText(test, "1.Visibility 5 km in humid air with a grey veil is reported as?");
        // TestSupport.requests yields "METHOD path" strings, so the prev call is checked by method
        // and path only.
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/taskDaily/prev"));

        click(test.findViewById(R.id.ll_sign));
        // The sign request is sent after the click returns, so the test idles until it is recorded
        // before checking its query.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /apiTask/taskDaily/sign"));
        assertTrue(sent(server, "POST", "/apiTask/taskDaily/sign", "userItemId=8101&type=1"));

        // Handing in asks for confirmation. After confirming, the last recorded request must be
        // submitDaily, with the paper number inside its JSON body rather than in the query.
        click(test.findViewById(R.id.title_right_iv));
        click(dialogWith("交卷后将不能修改试题答案，您确定交卷吗？").findViewById(R.id.tv_ok));
        Intent intent = waitForStart();
        StubServer.Recorded submit = server.requests().get(server.requests().size() - 1);
        assertEquals("/apiTask/taskDaily/submitDaily", submit.path);
        assertTrue(submit.body, submit.body.contains("\"paperNum\":\"P0102\""));
        assertTrue(test.isFinishing());

        // The 67% rate and the 1/2 count both come from the stub result for this paper.
        ExamFinishActivityDaily result = open(ExamFinishActivityDaily.class, intent);
        waitForText(result, "67%");
        assertTrue(texts(result.getWindow().getDecorView()).contains("1/2"));
        // A retake reopens the same paper with state 1, and the result screen finishes itself.
        Intent again = tapToStart(result, result.findViewById(R.id.task_finish_agin));
        assertEquals(DailyTestActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("P0102", again.getStringExtra("paperNum"));
        assertEquals(1, again.getIntExtra("state", 0));
        assertTrue(result.isFinishing());
        // The first result screen has finished, so a fresh one is built from the same intent to
        // check that the rank button opens RankingListActivity.
        ExamFinishActivityDaily shownAgain = open(ExamFinishActivityDaily.class, intent);
        assertEquals(RankingListActivity.class.getName(),
                tapToStart(shownAgain, shownAgain.findViewById(R.id.task_finish_rank)).getComponent().getClassName());
    }

    @Test
    public void dailyPaperSheetJumpsAndLeavingStopsIt() throws Exception {
        StubServer server = TestSupport.server();
        final DailyTestActivity test = paper("P0104", 0);
        // Tapping the list icon opens the answer sheet. tap idles until the latest showing dialog
        // holds the recycler.
        tap(test.findViewById(R.id.ll_list), showing(R.id.recycler_panduan));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet request repeats state 0, the state the paper was opened with.
        assertTrue(sent(server, "GET", "/apiTask/taskDaily/dictory", "taskNum=" + TASK + "&paperNum=P0104&state=0"));
        waitForText(sheet.getWindow().getDecorView(), "已答");
        // Clicking the first row jumps to that question through jumpTestNormal with that row's
        // userItemId, and the sheet is dismissed.
        click(((RecyclerView) sheet.findViewById(R.id.recycler_panduan)).getChildAt(0));
        waitForText(test, "1.Drizzle drops are larger than 0.5 mm.");
        assertTrue(sent(server, "GET", "/apiTask/taskDaily/jumpTestNormal", "userItemId=8103"));
        assertFalse(sheet.isShowing());

        // Back asks for confirmation. Confirming sends stopDaily, and the activity finishes only
        // afterwards, so finishing is polled rather than asserted at once.
        test.onBackPressed();
        waitFor(showing(R.id.dialog_tip_confirm));
        UserSteps.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_confirm));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /apiTask/taskDaily/stopDaily"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return test.isFinishing();
            }
        });
    }

    @Test
    public void dailyPaperRefusedByTheServerCloses() throws Exception {
        StubServer server = TestSupport.server();
        // A start answer with code -2 is shown to the user as its desc. Confirming that dialog
        // must finish the paper.
        server.answer("portal.example", "/apiTask/taskDaily/start", "{\"code\":-2,\"desc\":\"This period has ended\"}");
        DailyTestActivity.launch(RuntimeEnvironment.getApplication(), TASK, "P0103", 0);
        DailyTestActivity test = open(DailyTestActivity.class, started());
        click(dialogWith("This period has ended").findViewById(R.id.tv_ok));
        assertTrue(test.isFinishing());
    }

    @Test
    public void myDrillRecordsOpenFromTheMeTab() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startProfessional(server);
        click(main.findViewById(R.id.tv_me));
        RehearsalRecordsActivity records = open(RehearsalRecordsActivity.class,
                tapToStart(main, main.findViewById(R.id.fragment_Rehearsal_records_rl)));
        waitForText(records, "Fog drill");
        // The records list is requested with type=APP.
        assertTrue(sent(server, "GET", "/rest/drill/findList", "type=APP"));
        // The row, not the title text, is tapped, so ancestorItem climbs to the list item first.
        Intent page = tapToStart(records, ancestorItem(withText(records.getWindow().getDecorView(), "Fog drill")));
        assertEquals(ShareWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.app.example/m/drill/record?id=5101", page.getStringExtra("url"));
    }

    /** The list row holding this view. */
    private static View ancestorItem(View view) {
        // Climbs one parent at a time until the parent is the RecyclerView, which returns the row
        // view. The view must sit inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void practiceDetailWithNoPapersShowsNoRate() throws Exception {
        StubServer server = TestSupport.server();
        // The replace has to match the stub file's exact text "allPaper": 4, spacing included, or
        // the answer stays unchanged. With zero papers the rate must still read 0%.
        server.answer("portal.example", "/apiTask/taskDaily/detail",
                SpecialTasksTest.data(server, "/apiTask/taskDaily/detail").replace("\"allPaper\": 4", "\"allPaper\": 0"));
        YanlianTaskDetailsActivity.launch(RuntimeEnvironment.getApplication(), TASK);
        YanlianTaskDetailsActivity detail = open(YanlianTaskDetailsActivity.class, started());
        waitForText(detail, "共2轮任务");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("0%"));
    }
}
