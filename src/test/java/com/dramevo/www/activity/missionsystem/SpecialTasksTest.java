/*
 * Robolectric tests drive the special-task screens against the stub server and check both what
 * each screen shows and which requests it sends. The static helpers at the top are shared by every
 * test. The wait helpers poll through TestSupport.idleUntil, which runs the app until a condition
 * holds, and sent searches the server's recorded requests. A test either reaches the task tab
 * through taskTab or calls an activity's static launch method and builds the started intent with
 * open. To change what the server returns, a test calls server.answer with an edited copy of a
 * data file, and does so before creating the screen that requests it.
 */
package com.dramevo.www.activity.missionsystem;

import static com.dramevo.www.fragment.ObserveWorkstationTest.click;
import static com.dramevo.www.fragment.ObserveWorkstationTest.shown;
import static com.dramevo.www.fragment.ObserveWorkstationTest.startProfessional;
import static com.dramevo.www.fragment.ObserveWorkstationTest.tap;
import static com.dramevo.www.fragment.ObserveWorkstationTest.tapToStart;
import static com.dramevo.www.fragment.ObserveWorkstationTest.texts;
import static com.dramevo.www.fragment.ObserveWorkstationTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.fragment.NewObServerFragmentThree;
import com.dramevo.www.fragment.missionsystem.TaskSpecialFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Special tasks: the task tab and its lists, the task centre, the task detail with its start
 * deadline, the normal and the timed test, the result, the ranking and the web answering page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SpecialTasksTest {

    private static final String TASK = "T20240520001";
    /**
     * The question titles the server's test data uses. generalTest waits for Q2 when it is given
     * state 1 and for Q1 otherwise.
     */
    private static final String Q1 = "1.Which cloud genus brings thunderstorms?";
    private static final String Q2 = "2.Which cloud makes a halo around the sun?";

    /**
     * Runs once before any test. The tests call TestSupport.server() again to get the server they
     * configure.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Runs both before and after each test, so every test starts and ends with the login flag and
     * both read flags false.
     */
    @Before
    @After
    public void resetSwitches() {
        DataCenter.getInstance().setLogin(false);
        DataCenter.getInstance().setIsRead(false);
        DataCenter.getInstance().setIsReadTwo(false);
    }

    /** A data file of the stand-in, for answers that change one value of it. */
    public static String data(StubServer server, String path) throws Exception {
        // Reads the JSON the server answers for a path from its data directory, where the file is
        // named after the host followed by the path. Callers edit it with String.replace, which
        // does nothing when the fragment is absent, so each fragment must match the file's spacing
        // and line breaks exactly.
        return new String(Files.readAllBytes(new File(server.dataDir(), "portal.example" + path + ".json").toPath()), "UTF-8");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first means an intent for the wrong screen fails here, instead
        // of being used to build an activity it was never meant for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so it has views and has
        // made its first requests before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent started() {
        // Takes the next started intent off the application's queue and returns null when none is
        // waiting. A second call returns the intent after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // idleUntil returns false when the condition never holds, so a wait that runs out fails
        // the test at this point.
        assertTrue(TestSupport.idleUntil(done));
    }

    public static void waitForText(final View root, final String text) throws Exception {
        // The expected text doubles as the failure message, so a failure names the text that never
        // appeared. The comparison uses contains on the list, so it needs one whole view text to
        // equal the string.
        assertTrue(text, TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        }));
    }

    public static void waitForText(Activity activity, String text) throws Exception {
        // Searches only the activity's own window. Dialogs have windows of their own, which is why
        // dialog texts are checked through dialogShows.
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Whether the latest dialog shows this text. */
    public static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the newest dialog is searched, so an older dialog still open behind it
                // cannot satisfy the condition.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
            }
        };
    }

    public static Dialog dialogWith(String text) throws Exception {
        // Returns the dialog that matched, so the caller can click views inside it.
        waitFor(dialogShows(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The next screen, once the app has started it. */
    public static Intent waitForStart() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses peek rather than get so the intent stays queued for started() to take on
                // the next line.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return started();
    }

    /** Whether the latest dialog shows and holds this view. */
    public static Callable<Boolean> showing(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Matches by view id, not text, for dialogs whose text the test does not check,
                // such as the confirm tip.
                return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
            }
        };
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on the expected text copes with there being no toast yet, which
                // gives null and compares false.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static boolean sent(StubServer server, String method, String path, String query) {
        for (StubServer.Recorded request : server.requests()) {
            // The query must contain the given string as written, keys and order included. For
            // example, "status=1&currentPage=0&pageSize=20&maxId=0" needs those four parameters
            // next to each other in that order. A request with no query never matches.
            if (request.method.equals(method) && request.path.equals(path) && request.query != null && request.query.contains(query)) {
                return true;
            }
        }
        return false;
    }

    public static View ancestor(View view, int id) {
        // Climbs from the view itself through its parents. The view or one of its ancestors must
        // carry the id, or the climb leaves the view tree.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The card of the task with this name in the shown lists. */
    public static View card(Activity activity, String name, int cardId) throws Exception {
        // Waits for the name first because the lists fill after their requests come back. Once it
        // is there, withText can find the view and ancestor can climb to the card.
        waitForText(activity, name);
        return ancestor(withText(activity.getWindow().getDecorView(), name), cardId);
    }

    public static MainActivity2 taskTab(StubServer server) throws Exception {
        MainActivity2 main = startProfessional(server);
        // The task tab opens from the ll_task entry of the workstation fragment on the
        // professional main screen.
        click(shown(main, NewObServerFragmentThree.class).getView().findViewById(R.id.ll_task));
        return main;
    }

    @Test
    public void taskTabShowsCountsAndListsEachStatus() throws Exception {
        final StubServer server = TestSupport.server();
        MainActivity2 main = taskTab(server);
        final View tab = shown(main, TaskSpecialFragment.class).getView();
        waitForText(tab, "Cloud identification test");
        // Waits until the list for status 5 has been requested. The request for status 1 is then
        // checked with its full paging query.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(server, "GET", "/apiTask/task/getList", "status=5");
            }
        });
        assertTrue(sent(server, "GET", "/apiTask/task/getList", "status=1&currentPage=0&pageSize=20&maxId=0"));
        // The going count and the finished count are read from the tab header once the lists are
        // shown.
        assertEquals("2", ((TextView) tab.findViewById(R.id.task_tv_going)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.task_tv_finish)).getText().toString());
        // The counts open the first non-empty tab of "going", "not started", "all".
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.task_viewpager)).getCurrentItem());
        List<String> shown = texts(tab);
        assertTrue(shown.contains("Visibility observation drill"));
        assertTrue(shown.contains("考试(心跳模式)"));
        assertTrue(shown.contains("25%"));
    }

    @Test
    public void taskCardsStartTestsOnlyBeforeTheirStartDeadline() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = taskTab(server);
        // Taps the start button on the card, not the card itself. The intent carries the task
        // number and the card's state, which is 3 for this task.
        Intent normal = tapToStart(main, card(main, "Cloud identification test", R.id.task_card_ll_all).findViewById(R.id.task_card_tv_start));
        assertEquals(GeneralTestActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals(TASK, normal.getStringExtra("taskNum"));
        assertEquals(3, normal.getIntExtra("state", 0));
        // This card starts the heart test instead, passing taskType 2.
        Intent heart = tapToStart(main, card(main, "Precipitation quick test", R.id.task_card_ll_all).findViewById(R.id.task_card_tv_start));
        assertEquals(HeartTestActivity.class.getName(), heart.getComponent().getClassName());
        assertEquals(2, heart.getIntExtra("taskType", 0));

        // Past its start deadline a task is not started; a disabled task (status 5) gets the plain card.
        server.answer("portal.example", "/apiTask/task/getList", data(server, "/apiTask/task/getList")
                .replace("\"startValidTime\": \"2049/12/31 18:00\",\n        \"status\": 3,\n        \"state\": 3", "\"startValidTime\": \"2024/05/20 09:00\",\n        \"status\": 3,\n        \"state\": 3")
                .replace("\"status\": 2,", "\"status\": 5,"));
        // A fresh main screen requests the lists again, so it gets the edited answer.
        MainActivity2 later = taskTab(server);
        View start = card(later, "Cloud identification test", R.id.task_card_ll_all).findViewById(R.id.task_card_tv_start);
        // With the start deadline moved into the past, tapping start shows the expiry dialog and
        // opens nothing, as the next line checks.
        tap(start, dialogShows("This task has expired"));
        assertNull(shadowOf(later).getNextStartedActivity());
        // Finding the card under the disabled card id shows that this task now uses the disabled
        // layout.
        card(later, "Visibility observation drill", R.id.task_card_disabled_ll_all);
    }

    @Test
    public void taskDetailShowsTheTaskAndStartsItsTest() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = taskTab(server);
        // Tapping the body of the card opens the detail screen for the task with id 58. Tapping
        // its start button starts the test directly.
        Intent intent = tapToStart(main, card(main, "Cloud identification test", R.id.task_card_ll_all));
        assertEquals(58, intent.getIntExtra("id", 0));
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, intent);
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/task/getDetail"));
        // The detail request sends taskType before taskNum.
        assertTrue(sent(server, "GET", "/apiTask/task/getDetail", "taskType=1&taskNum=" + TASK));
        waitForText(detail, "开始考试");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("需在2049/12/31 18:00前开始考试"));
        assertTrue(shown.contains("满分(分)"));
        // The go button passes the task's status, 3 here, to the normal test.
        Intent test = tapToStart(detail, detail.findViewById(R.id.task_details_tv_go));
        assertEquals(GeneralTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(3, test.getIntExtra("status", 0));
    }

    @Test
    public void taskDetailFollowsStatusAndDeadline() throws Exception {
        StubServer server = TestSupport.server();
        // Every case below edits this one copy and opens a new detail screen from the same intent,
        // so each screen gets only its own change.
        String detail = data(server, "/apiTask/task/getDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class)
                .putExtra("id", 58).putExtra("taskNum", TASK).putExtra("taskType", 1);

        // A start deadline in the past keeps the start label, but the tap leads to the expiry
        // dialog instead of a test.
        server.answer("portal.example", "/apiTask/task/getDetail", detail.replace("2049/12/31 18:00", "2024/05/20 09:00"));
        TaskDetailsActivity late = open(TaskDetailsActivity.class, intent);
        waitForText(late, "开始考试");
        tap(late.findViewById(R.id.task_details_tv_go), dialogShows("This task has expired"));
        assertNull(shadowOf(late).getNextStartedActivity());

        // Status 2 gives the not-started label and a disabled button.
        server.answer("portal.example", "/apiTask/task/getDetail", detail.replace("\"status\": 3", "\"status\": 2"));
        TaskDetailsActivity notStarted = open(TaskDetailsActivity.class, intent);
        waitForText(notStarted, "考试未开始");
        assertFalse(notStarted.findViewById(R.id.task_details_tv_go).isEnabled());

        // An ended test can be taken again once the notice is confirmed.
        server.answer("portal.example", "/apiTask/task/getDetail", detail.replace("\"status\": 3", "\"status\": 4").replace("\"state\": 3", "\"state\": 2"));
        TaskDetailsActivity ended = open(TaskDetailsActivity.class, intent);
        waitForText(ended, "再做一遍");
        // In this state the description must lie below the grade row, not overlap it.
        assertTrue(ended.findViewById(R.id.task_details_tv_describe).getTop() >= ended.findViewById(R.id.task_details_tv_grade).getBottom());
        // Waits for the confirm tip dialog, then touches its confirm button. The retake passes
        // status 4.
        tap(ended.findViewById(R.id.task_details_tv_go), showing(R.id.dialog_tip_confirm));
        UserSteps.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_confirm));
        Intent again = shadowOf(ended).getNextStartedActivity();
        assertEquals(GeneralTestActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(4, again.getIntExtra("status", 0));
    }

    private static GeneralTestActivity generalTest(StubServer server, int state, int status) throws Exception {
        // Goes through the activity's own launch method, so the extras are the ones the app itself
        // would send.
        GeneralTestActivity.launch(RuntimeEnvironment.getApplication(), TASK, 1, state, status);
        GeneralTestActivity test = open(GeneralTestActivity.class, started());
        // Waits for the first question shown before returning, so callers start from a loaded
        // question.
        waitForText(test, state == 1 ? Q2 : Q1);
        return test;
    }

    private static View option(Activity activity, int index) {
        // Index is the row's position in the vertical options list. Index 1 is the second option,
        // which the server then receives as userAnswer=_2.
        return ((ViewGroup) activity.findViewById(R.id.ll_vertical_options)).getChildAt(index).findViewById(R.id.ll_option);
    }

    @Test
    public void generalTestAnswersMovesAndHandsIn() throws Exception {
        final StubServer server = TestSupport.server();
        GeneralTestActivity test = generalTest(server, 3, 3);
        assertTrue(sent(server, "GET", "/apiTask/task/startTestNormal", "taskNum=" + TASK + "&taskType=1"));
        // The previous button is disabled on the first question.
        assertFalse(test.findViewById(R.id.tv_pre).isEnabled());
        View first = option(test, 0);
        // The option text must begin to the right of its icon.
        assertTrue(first.findViewById(R.id.tv_option).getLeft() >= first.findViewById(R.id.iv_option_icon).getRight());

        click(option(test, 1));
        // Moving on saves the chosen answer to the current item, 501, with status 1, and then asks
        // for the next question with the same answer.
        UserSteps.touch(test.findViewById(R.id.tv_next));
        waitForText(test, Q2);
        assertTrue(sent(server, "POST", "/apiTask/task/submitAnswerTestNormal", "userItemId=501&state=1&status=1&userAnswer=_2"));
        assertTrue(sent(server, "POST", "/apiTask/task/nextTestNormal", "userAnswer=_2"));
        // Going back requests the previous question and shows Q1 again.
        click(test.findViewById(R.id.tv_pre));
        waitForText(test, Q1);
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/task/prevTestNormal"));

        // Handing in with unanswered questions asks first.
        click(test.findViewById(R.id.title_right_iv));
        // Handing in with an unanswered question asks for confirmation. Confirming submits with
        // submitType 2, opens the result for the task and finishes the test screen.
        click(dialogWith("还有未作答的试题，您确认要交卷吗？").findViewById(R.id.tv_ok));
        Intent result = waitForStart();
        assertTrue(sent(server, "POST", "/apiTask/task/submitTestNormal", "submitType=2"));
        assertEquals(ExamFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(TASK, result.getStringExtra("taskNum"));
        assertTrue(test.isFinishing());
    }

    @Test
    public void generalTestDirectoryDissentAndLeaving() throws Exception {
        final StubServer server = TestSupport.server();
        final GeneralTestActivity test = generalTest(server, 1, 3);
        // State 1 continues a started test instead of starting a new one.
        assertTrue(TestSupport.requests(server).contains("GET /apiTask/task/continueTestNormal"));

        // The list entry opens a sheet of questions and requests the directory with the task,
        // state 1 and taskType 1.
        UserSteps.touch(test.findViewById(R.id.ll_list));
        waitFor(showing(R.id.recycler_panduan));
        final Dialog sheet = dialogWith("标记");
        assertTrue(sent(server, "GET", "/apiTask/task/testDictory", "taskNum=" + TASK + "&state=1&taskType=1"));
        // Tapping the first row jumps with type 3 to that question and closes the sheet.
        click(((RecyclerView) sheet.findViewById(R.id.recycler_panduan)).getChildAt(0));
        waitForText(test, "1.Fog is a cloud whose base touches the ground.");
        assertTrue(sent(server, "POST", "/apiTask/task/jumpTestNormal", "type=3"));
        assertFalse(sheet.isShowing());

        UserSteps.touch(test.findViewById(R.id.ll_dissent));
        Dialog dissent = dialogWith("试题：Fog is a cloud whose base touches the ground.");
        // Submitting an empty objection only shows a toast. The objection is sent after text has
        // been entered.
        click(dissent.findViewById(R.id.bt_submitBtn));
        waitForToast("异议不可为空");
        ((EditText) dissent.findViewById(R.id.et_dissent)).setText("Mist, not fog, below 1 km is not asked here.");
        click(dissent.findViewById(R.id.bt_submitBtn));
        waitForToast("提交成功");
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/task/question/dissente"));

        // Leaving saves the answer and stops the test without handing it in.
        test.onBackPressed();
        waitFor(showing(R.id.dialog_tip_confirm));
        UserSteps.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_confirm));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /apiTask/task/stopTest"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return test.isFinishing();
            }
        });
    }

    /**
     * Both start refusals come back as code -2, and only the desc text differs. The first refusal
     * only closes the screen. The second also offers the result and opens it.
     */
    @Test
    public void generalTestStartRefusalsCloseOrShowTheResult() throws Exception {
        StubServer server = TestSupport.server();
        server.answer("portal.example", "/apiTask/task/startTestNormal", "{\"code\":-2,\"desc\":\"超过任务有效时间\"}");
        GeneralTestActivity.launch(RuntimeEnvironment.getApplication(), TASK, 1, 3, 3);
        GeneralTestActivity late = open(GeneralTestActivity.class, started());
        click(dialogWith("超过任务有效时间").findViewById(R.id.tv_ok));
        assertTrue(late.isFinishing());

        server.answer("portal.example", "/apiTask/task/startTestNormal", "{\"code\":-2,\"desc\":\"您已交卷，请查看考试成绩\"}");
        GeneralTestActivity.launch(RuntimeEnvironment.getApplication(), TASK, 1, 3, 3);
        GeneralTestActivity done = open(GeneralTestActivity.class, started());
        Dialog dialog = dialogWith("您已交卷，请查看考试成绩");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("查看成绩"));
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals(ExamFinishActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void heartTestMovesOnWhenTheTimeIsUpAndHandsInOnLeaving() throws Exception {
        StubServer server = TestSupport.server();
        // Uses its own task number and taskType 2. The heart test hides the next button, so it
        // moves on through its timers, not by tapping.
        HeartTestActivity.launch(RuntimeEnvironment.getApplication(), "T20240518002", 2, 3, 3);
        HeartTestActivity test = open(HeartTestActivity.class, started());
        waitForText(test, Q1);
        assertTrue(sent(server, "GET", "/apiTask/task/startTestHeart", "taskNum=T20240518002&taskType=2"));
        assertEquals(View.GONE, test.findViewById(R.id.tv_next).getVisibility());
        // The introduction dialog has to appear before its countdown starts.
        dialogWith("倒数10秒后开始作答单选题");

        // Ten seconds of introduction and thirty for the question: unanswered, it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(41));
        waitForText(test, Q2);
        assertTrue(sent(server, "POST", "/apiTask/task/submitAnswerTestNormal", "userItemId=601&state=1&status=0"));
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/task/nextTestNormal"));

        click(option(test, 1));
        test.onBackPressed();
        // Counts the answer saves made before the hand-in, so the final check can require exactly
        // one more save.
        int answers = Collections.frequency(TestSupport.requests(server), "POST /apiTask/task/submitAnswerTestNormal");
        click(dialogWith("还有未作答的试题，您确认要交卷吗？").findViewById(R.id.tv_ok));
        // The hand-in stops the answer timer: its time running out meanwhile sends nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(41));
        assertEquals(ExamFinishActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The hand-in saves the answer chosen for item 502 before submitting the test.
        assertTrue(sent(server, "POST", "/apiTask/task/submitAnswerTestNormal", "userItemId=502&state=1&status=1&userAnswer=_2"));
        assertTrue(sent(server, "POST", "/apiTask/task/submitTestNormal", "submitType=2"));
        assertEquals(answers + 1, Collections.frequency(TestSupport.requests(server), "POST /apiTask/task/submitAnswerTestNormal"));
    }

    @Test
    public void resultShowsTheScoresAndOpensTheRankingOrARetake() throws Exception {
        StubServer server = TestSupport.server();
        // The last argument, 2, is passed to the result screen. The result requests the user's
        // score for the task and taskType.
        ExamFinishActivity.launch(RuntimeEnvironment.getApplication(), TASK, 1, 2);
        ExamFinishActivity result = open(ExamFinishActivity.class, started());
        waitForText(result, "8.0");
        assertTrue(sent(server, "GET", "/apiTask/task/getUserScore", "taskNum=" + TASK + "&taskType=1"));
        List<String> shown = texts(result.getWindow().getDecorView());
        assertTrue(shown.contains("历史最高成绩:  9.0分"));
        assertTrue(shown.contains("3.0/3.0"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.task_finish_agin).getVisibility());
        // The lowest-grade row must lie below the highest-grade row.
        assertTrue(result.findViewById(R.id.task_finish_grade_min).getTop() >= result.findViewById(R.id.task_finish_grade_max).getBottom());

        // The retake button restarts the normal test with status 4.
        Intent retake = tapToStart(result, result.findViewById(R.id.task_finish_agin));
        assertEquals(GeneralTestActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(4, retake.getIntExtra("status", 0));

        ExamFinishActivity.launch(RuntimeEnvironment.getApplication(), TASK, 1, 2);
        ExamFinishActivity again = open(ExamFinishActivity.class, started());
        // Opening the ranking finishes the result screen. The ranking is then requested with the
        // same task and taskType.
        RankingListActivity ranking = open(RankingListActivity.class, tapToStart(again, again.findViewById(R.id.task_finish_rank)));
        assertTrue(again.isFinishing());
        waitForText(ranking, "Observer Zhao");
        assertTrue(sent(server, "GET", "/apiTask/task/ranking", "taskNum=" + TASK + "&taskType=1"));
        shown = texts(ranking.getWindow().getDecorView());
        assertTrue(shown.contains("2名"));
        assertTrue(shown.contains("2024-05-20"));

        // A failed score request leaves the page empty and says why.
        server.answer("portal.example", "/apiTask/task/getUserScore", "{\"code\":-2,\"desc\":\"No score for this task yet\"}");
        ExamFinishActivity.launch(RuntimeEnvironment.getApplication(), TASK, 1, 2);
        ExamFinishActivity none = open(ExamFinishActivity.class, started());
        waitForToast("No score for this task yet");
        // After the failed score request the screen shows the error as a toast and leaves the
        // score out.
        assertFalse(texts(none.getWindow().getDecorView()).contains("8.0"));
    }

    @Test
    public void taskWithoutStartTimeStillStartsItsTest() throws Exception {
        StubServer server = TestSupport.server();
        // Removing the startTime entry, comma included, keeps the JSON valid without the field.
        server.answer("portal.example", "/apiTask/task/getDetail",
                data(server, "/apiTask/task/getDetail").replace("\"startTime\": \"2024-05-20 08:00\",", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class)
                .putExtra("id", 58).putExtra("taskNum", TASK).putExtra("taskType", 1);
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, intent);
        waitForText(detail, "开始考试");
        Intent test = tapToStart(detail, detail.findViewById(R.id.task_details_tv_go));
        assertEquals(GeneralTestActivity.class.getName(), test.getComponent().getClassName());
    }

    @Test
    public void taskTabLeftBeforeItsCountsArriveDoesNotCrash() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startProfessional(server);
        NewObServerFragmentThree workstation = shown(main, NewObServerFragmentThree.class);
        // Clicks and runs the pending transactions directly, so the tab fragment exists before its
        // count request has been answered.
        workstation.getView().findViewById(R.id.ll_task).performClick();
        workstation.getChildFragmentManager().executePendingTransactions();
        TaskSpecialFragment task = shown(main, TaskSpecialFragment.class);
        // commitNow removes the fragment at once, before its count request returns.
        workstation.getChildFragmentManager().beginTransaction().remove(task).commitNow();
        // Waits for the count request and keeps the app running while its answer comes back, which
        // must not throw now that the fragment has no view.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/task/getCount"));
        assertNull(task.getView());
    }
}
