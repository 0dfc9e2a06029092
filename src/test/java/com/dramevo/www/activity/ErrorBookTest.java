/*
 * Robolectric tests of the wrong-question screens against a stub server, covering the overview,
 * the task and daily lists, the three redo screens and the end screen CuoTiBenExamEndActivity.
 * Each test gets a server from TestSupport.server and sometimes overrides one endpoint with
 * server.answer before starting a screen. It then drives the screen with CourseScreens helpers and
 * checks both the shown text and the recorded requests. Screens are chained by hand: the intent a
 * screen queued is taken with nextStarted and passed to start, so the next activity gets exactly
 * those extras. The tall screen qualifier keeps more list rows laid out, which row needs.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.activity.CourseScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;

import common.ui.widget.LoadStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;

/**
 * The error book (area K): the overview, the course, task and daily wrong questions, redoing and
 * removing them, and the end screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ErrorBookTest {

    /**
     * Counts exact "METHOD path" entries, so reloads can be compared before and after an action.
     */
    static int count(StubServer server, String request) {
        return Collections.frequency(TestSupport.requests(server), request);
    }

    static void clickLink(Activity list, String rowText) {
        // Finds the row by text in the activity's first RecyclerView and taps the only link in its
        // R.id.task_error_item_content.
        clickSpan((TextView) row(list, rowText).findViewById(R.id.task_error_item_content));
    }

    @Test
    public void courseWrongQuestionsAreRedoneRemovedAndHandedIn() throws Exception {
        StubServer server = TestSupport.server();
        // Started without extras, so the list comes from the stub server's default replies.
        Activity overview = start(ErrorQuestionOverviewActivityTwo.class, intentOf(ErrorQuestionOverviewActivityTwo.class));
        assertTrue(waitFor(overview, "Daily practice"));
        // A loose check: any shown text containing this digit passes.
        assertTrue(screenText(overview).contains("9"));
        assertFalse("a category with no wrong question is left out", screenText(overview).contains("Visibility"));
        click(row(overview, "Task questions"));
        // Each row tap only queues an intent, and nextStarted consumes it so the next tap's check
        // sees its own start.
        nextStarted(overview, TaskErrorActivity.class);
        click(row(overview, "Daily practice"));
        nextStarted(overview, DailyErrorActivity.class);
        click(row(overview, "Clouds"));
        Intent ctb = nextStarted(overview, EvaluationDetailsActivity.class);
        // The course row passes problemType and cateGroy of 5 and problemNumber of 4. The same
        // numbers appear in the request paths checked below.
        assertEquals(5, ctb.getIntExtra("problemType", 0));
        assertEquals(5, ctb.getIntExtra("cateGroy", 0));
        assertEquals(4, ctb.getIntExtra("problemNumber", 0));

        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, ctb);
        assertTrue(waitForPages(exam, 1));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/special/4/10/5"));
        pick(page(exam, 0), 0);
        UserSteps.touch(exam.findViewById(R.id.tv_next));
        assertTrue(waitForPages(exam, 2));
        // The first page's answer travels in the JSON body of the request for the next question.
        assertTrue(request(server, "POST", "/rest/examItem/specialNextQuestions/4/5").body.contains("\"userAnswer\":\"6011_\""));
        // After one answered page the counter reads 2 of the 4 given by problemNumber.
        assertEquals("2/4", number(exam));

        // Removing the second question goes back to the first, and the overview reloads.
        int overviews = count(server, "GET /rest/examQuestionWorng/getWrongList");
        // The title bar's right text is the remove action, and confirmDialog accepts its prompt.
        click(exam.getTitleBarRightTv());
        confirmDialog();
        // Removing question 2 of 4 leaves three and returns to the first, showing "1/3".
        assertTrue(until(() -> "1/3".equals(number(exam))));
        assertTrue(TestSupport.requests(server).contains("GET /rest/examQuestionWorng/602"));
        assertTrue(until(() -> count(server, "GET /rest/examQuestionWorng/getWrongList") > overviews));

        // Leaving through the exit dialog hands the group in.
        exam.onBackPressed();
        View handIn = ShadowDialog.getLatestDialog().findViewById(R.id.show_no_exam_exit_conmit);
        // Waits until the hand-in button is laid out with a width before touching it.
        assertTrue(until(() -> handIn.getWidth() > 0));
        UserSteps.touch(handIn);
        confirmDialog();
        assertTrue(waitUntilFinishing(exam));
        assertTrue(TestSupport.requests(server).contains("POST /rest/exam/endSpecialAnswer"));
        CuoTiBenExamEndActivity result = start(CuoTiBenExamEndActivity.class, nextStarted(exam, CuoTiBenExamEndActivity.class));
        assertTrue(waitFor(result, "你在本组Clouds中共练习10道题，答对了7题。再来一组"));
        // The end screen loads its summary with an id in the query.
        assertTrue(request(server, "GET", "/rest/exam/selectExam/5").query.contains("id=3501"));
        // The end text's single link starts another group. It queries selectCount, passes
        // problemNumber 3 and numSum 8, and finishes the end screen.
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        Intent next = nextStarted(result, EvaluationDetailsActivity.class);
        assertTrue(TestSupport.requests(server).contains("GET /rest/examQuestionWorng/selectCount"));
        assertEquals(3, next.getIntExtra("problemNumber", 0));
        assertEquals(8, next.getIntExtra("numSum", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void taskWrongQuestionsAreRedoneToTheirResult() throws Exception {
        StubServer server = TestSupport.server();
        TaskErrorActivity tasks = start(TaskErrorActivity.class, intentOf(TaskErrorActivity.class));
        // The first page of the task list is requested with maxId=0.
        assertTrue(waitFor(tasks, "共2道错题，去练习"));
        assertTrue(request(server, "GET", "/rest/examQuestionWorng/getTaskWrongDetail").query.contains("maxId=0"));
        clickLink(tasks, "Spring observation task");
        Intent redo = nextStarted(tasks, EvaluationDetailsActivityTwo.class);
        // The row's task number travels to the redo screen unchanged.
        assertEquals("T2024051801", redo.getStringExtra("taskNum"));

        EvaluationDetailsActivityTwo exam = start(EvaluationDetailsActivityTwo.class, redo);
        assertTrue(waitForPages(exam, 1));
        assertTrue(request(server, "GET", "/apiTask/taskQuestionWrong/startAnswer").query.contains("taskNum=T2024051801"));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        // Next stays disabled until an option is picked.
        assertFalse(next.isEnabled());
        pick(page(exam, 0), 1);
        UserSteps.touch(next);
        assertTrue(waitForPages(exam, 2));
        String answer = request(server, "POST", "/apiTask/taskQuestionWrong/nextQuestion").body;
        // The body must carry both the userAnswer and reviewTag fields. The failure message shows
        // the body.
        assertTrue(answer, answer.contains("\"userAnswer\":\"_2\"") && answer.contains("\"reviewTag\":\"r-4401\""));
        // Two questions in total, so the second page reads "2/2".
        assertEquals("2/2", number(exam));

        pick(page(exam, 1), 1);
        // On the last page, next opens a confirm dialog instead of loading more, and confirming
        // ends the round and finishes the screen.
        click(next);
        confirmDialog();
        assertTrue(waitUntilFinishing(exam));
        // The end request's body carries id 4402.
        assertTrue(request(server, "POST", "/apiTask/taskQuestionWrong/endAnswer").body.contains("\"id\":4402"));
        CuoTiBenExamEndActivity result = start(CuoTiBenExamEndActivity.class, nextStarted(exam, CuoTiBenExamEndActivity.class));
        assertTrue(waitFor(result, "你在本组我的错题中共练习2道题，答对了1题。再来一组"));
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        // The link on the end screen redoes the same task number.
        assertEquals("T2024051801", nextStarted(result, EvaluationDetailsActivityTwo.class).getStringExtra("taskNum"));
    }

    @Test
    public void dailyWrongQuestionIsRemovedAndTheRestHandedIn() throws Exception {
        StubServer server = TestSupport.server();
        DailyErrorActivity daily = start(DailyErrorActivity.class, intentOf(DailyErrorActivity.class));
        assertTrue(waitFor(daily, "Daily practice of 18 May"));
        clickLink(daily, "Daily practice of 18 May");
        EvaluationDetailsActivityDaily exam = start(EvaluationDetailsActivityDaily.class, nextStarted(daily, EvaluationDetailsActivityDaily.class));
        assertTrue(waitForPages(exam, 1));
        // The redo screen asks for the first question with the task number taken from the list
        // row.
        assertTrue(request(server, "GET", "/apiTask/taskDailyWrong/startAnswer").query.contains("taskNum=D20240518"));
        pick(page(exam, 0), 0);
        UserSteps.touch(exam.findViewById(R.id.tv_next));
        assertTrue(waitForPages(exam, 2));
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/taskDailyWrong/nextQuestion"));

        click(exam.getTitleBarRightTv());
        confirmDialog();
        // Removing the second of two questions leaves "1/1".
        assertTrue(until(() -> "1/1".equals(number(exam))));
        String removed = request(server, "POST", "/apiTask/taskDailyWrong/removeWrongQuestion").query;
        // Removal is a POST whose query holds both the questionNum and the id.
        assertTrue(removed, removed.contains("questionNum=Q-1002") && removed.contains("id=4402"));

        // One question is left, so the next tap ends the round.
        click(exam.findViewById(R.id.tv_next));
        confirmDialog();
        assertTrue(waitUntilFinishing(exam));
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/taskDailyWrong/endAnswer"));
        CuoTiBenExamEndActivity result = start(CuoTiBenExamEndActivity.class, nextStarted(exam, CuoTiBenExamEndActivity.class));
        assertTrue(waitFor(result, "你在本组我的错题中共练习2道题，答对了1题。再来一组"));
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        // The daily end screen's link reopens the daily redo with the same task number.
        assertEquals("D20240518", nextStarted(result, EvaluationDetailsActivityDaily.class).getStringExtra("taskNum"));
    }

    @Test
    public void removingTheFirstQuestionClosesTheRedo() throws Exception {
        StubServer server = TestSupport.server();
        // Started directly with the extras a list row sends, so no list screen is involved.
        Intent redo = intentOf(EvaluationDetailsActivityTwo.class).putExtra("taskNum", "T2024051801").putExtra("problemNumber", 2);
        EvaluationDetailsActivityTwo exam = start(EvaluationDetailsActivityTwo.class, redo);
        assertTrue(waitForPages(exam, 1));
        click(exam.getTitleBarRightTv());
        confirmDialog();
        // Removing the first question finishes the screen, even though problemNumber is 2.
        assertTrue(waitUntilFinishing(exam));
        assertTrue(request(server, "POST", "/apiTask/taskQuestionWrong/removeWrongQuestion").query.contains("questionNum=Q-1001"));
    }

    @Test
    public void emptyBookAndFailedListsShowTheirStates() throws Exception {
        StubServer server = TestSupport.server();
        // Set before the screen starts, so its first load gets a zero count and an empty list,
        // which shows the EMPTY state.
        server.answer("portal.example", "/rest/examQuestionWorng/getWrongList", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"count\":0,\"wrongList\":[]}}");
        Activity overview = start(ErrorQuestionOverviewActivityTwo.class, intentOf(ErrorQuestionOverviewActivityTwo.class));
        assertTrue(until(() -> state(overview) == LoadStateView.TYPE.EMPTY));
        // No category rows are shown when the book is empty.
        assertFalse(screenText(overview).contains("Clouds"));

        // A reply with code -1 makes the task list show the ERROR state.
        server.answer("portal.example", "/rest/examQuestionWorng/getTaskWrongDetail", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        TaskErrorActivity tasks = start(TaskErrorActivity.class, intentOf(TaskErrorActivity.class));
        assertTrue(until(() -> state(tasks) == LoadStateView.TYPE.ERROR));

        // No first question: loading ends and no page is shown.
        server.answer("portal.example", "/apiTask/taskDailyWrong/startAnswer", "{\"code\":-1,\"desc\":\"No such task\"}");
        EvaluationDetailsActivityDaily exam = start(EvaluationDetailsActivityDaily.class,
                intentOf(EvaluationDetailsActivityDaily.class).putExtra("taskNum", "D00000000"));
        LoadStateView loading = (LoadStateView) exam.findViewById(R.id.loadStateView);
        // Waiting for the request first keeps the NONE check from passing on the state before
        // loading begins.
        assertTrue(untilRequest(server, "GET /apiTask/taskDailyWrong/startAnswer"));
        assertTrue(until(() -> loading.getType() == LoadStateView.TYPE.NONE));
        // No adapter means no question pages were built.
        assertNull(((ViewPager) exam.findViewById(R.id.vp_evaluation)).getAdapter());
    }

    @Test
    public void taskRedoWithoutAPayloadShowsTheEmptyState() throws Exception {
        StubServer server = TestSupport.server();
        // A success code with no payload at all.
        server.answer("portal.example", "/apiTask/taskQuestionWrong/startAnswer", "{\"code\":0,\"desc\":\"success\"}");
        EvaluationDetailsActivityTwo exam = start(EvaluationDetailsActivityTwo.class,
                intentOf(EvaluationDetailsActivityTwo.class).putExtra("taskNum", "T2024051801").putExtra("problemNumber", 2));
        LoadStateView state = (LoadStateView) exam.findViewById(R.id.loadStateView);
        assertTrue(untilRequest(server, "GET /apiTask/taskQuestionWrong/startAnswer"));
        assertTrue(until(() -> state.getType() == LoadStateView.TYPE.NONE));
        // As with a failed start, loading ends and the pager gets no adapter.
        assertNull(((ViewPager) exam.findViewById(R.id.vp_evaluation)).getAdapter());
    }

    @Test
    public void failedOverviewShowsTheErrorState() throws Exception {
        StubServer server = TestSupport.server();
        server.answer("portal.example", "/rest/examQuestionWorng/getWrongList", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        Activity overview = start(ErrorQuestionOverviewActivityTwo.class, intentOf(ErrorQuestionOverviewActivityTwo.class));
        // The request must be recorded before the state is judged, so ERROR comes from this failed
        // reply.
        assertTrue(untilRequest(server, "GET /rest/examQuestionWorng/getWrongList"));
        assertTrue(until(() -> state(overview) == LoadStateView.TYPE.ERROR));
    }
}
