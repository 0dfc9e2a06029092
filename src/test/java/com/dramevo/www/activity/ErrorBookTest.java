package com.dramevo.www.activity;

import static com.dramevo.www.activity.CourseExamsTest.click;
import static com.dramevo.www.activity.CourseExamsTest.clickSpan;
import static com.dramevo.www.activity.CourseExamsTest.confirmDialog;
import static com.dramevo.www.activity.CourseExamsTest.findRecycler;
import static com.dramevo.www.activity.CourseExamsTest.intentOf;
import static com.dramevo.www.activity.CourseExamsTest.nextStarted;
import static com.dramevo.www.activity.CourseExamsTest.page;
import static com.dramevo.www.activity.CourseExamsTest.pick;
import static com.dramevo.www.activity.CourseExamsTest.request;
import static com.dramevo.www.activity.CourseExamsTest.screenText;
import static com.dramevo.www.activity.CourseExamsTest.start;
import static com.dramevo.www.activity.CourseExamsTest.texts;
import static com.dramevo.www.activity.CourseExamsTest.waitFor;
import static com.dramevo.www.activity.CourseExamsTest.waitForPages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;

import common.ui.widget.LoadStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The error book (area K): the overview, the course, task and daily wrong questions, redoing and
 * removing them, and the end screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ErrorBookTest {

    static View row(Activity activity, String text) {
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + screenText(activity));
    }

    static int count(StubServer server, String request) {
        return Collections.frequency(TestSupport.requests(server), request);
    }

    static void waitUntilFinishing(final Activity activity) throws Exception {
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    @Test
    public void courseWrongQuestionsAreRedoneRemovedAndHandedIn() throws Exception {
        final StubServer server = TestSupport.server();
        Activity overview = start(ErrorQuestionOverviewActivityTwo.class, intentOf(ErrorQuestionOverviewActivityTwo.class));
        assertTrue(waitFor(overview, "Daily practice"));
        assertTrue(screenText(overview).contains("9"));
        assertFalse("a category with no wrong question is left out", screenText(overview).contains("Visibility"));
        click(row(overview, "Task questions"));
        nextStarted(overview, TaskErrorActivity.class);
        click(row(overview, "Daily practice"));
        nextStarted(overview, DailyErrorActivity.class);
        click(row(overview, "Clouds"));
        Intent ctb = nextStarted(overview, EvaluationDetailsActivity.class);
        assertEquals(5, ctb.getIntExtra("problemType", 0));
        assertEquals(5, ctb.getIntExtra("cateGroy", 0));
        assertEquals(4, ctb.getIntExtra("problemNumber", 0));

        final EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, ctb);
        assertTrue(waitForPages(exam, 1));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/special/4/10/5"));
        pick(page(exam, 0), 0);
        click(exam.findViewById(R.id.tv_next));
        assertTrue(waitForPages(exam, 2));
        assertTrue(request(server, "POST", "/rest/examItem/specialNextQuestions/4/5").body.contains("\"userAnswer\":\"6011_\""));
        assertEquals("2/4", ((TextView) exam.findViewById(R.id.tv_number)).getText().toString());

        // Removing the second question goes back to the first, and the overview is refreshed.
        int overviews = count(server, "GET /rest/examQuestionWorng/getWrongList");
        click(exam.getTitleBarRightTv());
        confirmDialog();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1/3".equals(((TextView) exam.findViewById(R.id.tv_number)).getText().toString());
            }
        }));
        assertTrue(TestSupport.requests(server).contains("GET /rest/examQuestionWorng/602"));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(server, "GET /rest/examQuestionWorng/getWrongList") > 0;
            }
        });
        assertTrue(count(server, "GET /rest/examQuestionWorng/getWrongList") > overviews);

        // Leaving through the exit dialog hands the group in.
        exam.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.show_no_exam_exit_conmit));
        confirmDialog();
        TestSupport.idleUntilRequest(server, "POST /rest/exam/endSpecialAnswer");
        waitUntilFinishing(exam);
        Intent end = nextStarted(exam, CuoTiBenExamEndActivity.class);

        final CuoTiBenExamEndActivity result = start(CuoTiBenExamEndActivity.class, end);
        assertTrue(waitFor(result, "你在本组Clouds中共练习10道题，答对了7题。再来一组"));
        assertTrue(request(server, "GET", "/rest/exam/selectExam/5").query.contains("id=3501"));
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(result).peekNextStartedActivity() != null;
            }
        });
        Intent next = nextStarted(result, EvaluationDetailsActivity.class);
        assertEquals(3, next.getIntExtra("problemNumber", 0));
        assertEquals(8, next.getIntExtra("numSum", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void taskWrongQuestionsAreRedoneToTheirResult() throws Exception {
        StubServer server = TestSupport.server();
        final TaskErrorActivity tasks = start(TaskErrorActivity.class, intentOf(TaskErrorActivity.class));
        assertTrue(waitFor(tasks, "共2道错题，去练习"));
        assertTrue(screenText(tasks).contains("Spring observation task"));
        assertTrue(request(server, "GET", "/rest/examQuestionWorng/getTaskWrongDetail").query.contains("maxId=0"));
        clickSpan((TextView) row(tasks, "Spring observation task").findViewById(R.id.task_error_item_content));
        Intent redo = nextStarted(tasks, EvaluationDetailsActivityTwo.class);
        assertEquals("T2024051801", redo.getStringExtra("taskNum"));

        final EvaluationDetailsActivityTwo exam = start(EvaluationDetailsActivityTwo.class, redo);
        assertTrue(waitForPages(exam, 1));
        assertTrue(request(server, "GET", "/apiTask/taskQuestionWrong/startAnswer").query.contains("taskNum=T2024051801"));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        assertFalse(next.isEnabled());
        pick(page(exam, 0), 1);
        click(next);
        assertTrue(waitForPages(exam, 2));
        String answer = request(server, "POST", "/apiTask/taskQuestionWrong/nextQuestion").body;
        assertTrue(answer, answer.contains("\"userAnswer\":\"_2\"") && answer.contains("\"reviewTag\":\"r-4401\""));
        assertEquals("2/2", ((TextView) exam.findViewById(R.id.tv_number)).getText().toString());

        pick(page(exam, 1), 1);
        click(next);
        confirmDialog();
        TestSupport.idleUntilRequest(server, "POST /apiTask/taskQuestionWrong/endAnswer");
        waitUntilFinishing(exam);
        assertTrue(request(server, "POST", "/apiTask/taskQuestionWrong/endAnswer").body.contains("\"id\":4402"));
        final CuoTiBenExamEndActivity result = start(CuoTiBenExamEndActivity.class, nextStarted(exam, CuoTiBenExamEndActivity.class));
        assertTrue(waitFor(result, "你在本组我的错题中共练习2道题，答对了1题。再来一组"));
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        assertEquals("T2024051801", nextStarted(result, EvaluationDetailsActivityTwo.class).getStringExtra("taskNum"));
    }

    @Test
    public void dailyWrongQuestionIsRemovedAndTheRestHandedIn() throws Exception {
        StubServer server = TestSupport.server();
        DailyErrorActivity daily = start(DailyErrorActivity.class, intentOf(DailyErrorActivity.class));
        assertTrue(waitFor(daily, "Daily practice of 18 May"));
        clickSpan((TextView) row(daily, "Daily practice of 18 May").findViewById(R.id.task_error_item_content));
        Intent redo = nextStarted(daily, EvaluationDetailsActivityDaily.class);

        final EvaluationDetailsActivityDaily exam = start(EvaluationDetailsActivityDaily.class, redo);
        assertTrue(waitForPages(exam, 1));
        assertTrue(request(server, "GET", "/apiTask/taskDailyWrong/startAnswer").query.contains("taskNum=D20240518"));
        pick(page(exam, 0), 0);
        click(exam.findViewById(R.id.tv_next));
        assertTrue(waitForPages(exam, 2));
        assertTrue(TestSupport.requests(server).contains("POST /apiTask/taskDailyWrong/nextQuestion"));

        click(exam.getTitleBarRightTv());
        confirmDialog();
        TestSupport.idleUntilRequest(server, "POST /apiTask/taskDailyWrong/removeWrongQuestion");
        String removed = request(server, "POST", "/apiTask/taskDailyWrong/removeWrongQuestion").query;
        assertTrue(removed, removed.contains("questionNum=Q-1002") && removed.contains("id=4402"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1/1".equals(((TextView) exam.findViewById(R.id.tv_number)).getText().toString());
            }
        }));

        // One question is left, so the next tap ends the round.
        click(exam.findViewById(R.id.tv_next));
        confirmDialog();
        TestSupport.idleUntilRequest(server, "POST /apiTask/taskDailyWrong/endAnswer");
        waitUntilFinishing(exam);
        CuoTiBenExamEndActivity result = start(CuoTiBenExamEndActivity.class, nextStarted(exam, CuoTiBenExamEndActivity.class));
        assertTrue(waitFor(result, "你在本组我的错题中共练习2道题，答对了1题。再来一组"));
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        assertEquals("D20240518", nextStarted(result, EvaluationDetailsActivityDaily.class).getStringExtra("taskNum"));
    }

    @Test
    public void removingTheFirstQuestionClosesTheRedo() throws Exception {
        StubServer server = TestSupport.server();
        Intent redo = intentOf(EvaluationDetailsActivityTwo.class);
        redo.putExtra("taskNum", "T2024051801");
        redo.putExtra("problemNumber", 2);
        redo.putExtra("title", "我的错题");
        EvaluationDetailsActivityTwo exam = start(EvaluationDetailsActivityTwo.class, redo);
        assertTrue(waitForPages(exam, 1));
        click(exam.getTitleBarRightTv());
        confirmDialog();
        TestSupport.idleUntilRequest(server, "POST /apiTask/taskQuestionWrong/removeWrongQuestion");
        waitUntilFinishing(exam);
        assertTrue(request(server, "POST", "/apiTask/taskQuestionWrong/removeWrongQuestion").query.contains("questionNum=Q-1001"));
    }

    @Test
    public void emptyBookAndFailedListsShowTheirStates() throws Exception {
        StubServer server = TestSupport.server();
        server.answer("portal.example", "/rest/examQuestionWorng/getWrongList",
                "{\"code\":0,\"desc\":\"success\",\"payload\":{\"count\":0,\"wrongList\":[]}}");
        final Activity overview = start(ErrorQuestionOverviewActivityTwo.class, intentOf(ErrorQuestionOverviewActivityTwo.class));
        TestSupport.idleUntilRequest(server, "GET /rest/examQuestionWorng/getWrongList");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoadStateView state = findState(overview.getWindow().getDecorView());
                return state.getType() == LoadStateView.TYPE.EMPTY;
            }
        }));
        assertFalse(screenText(overview).contains("Clouds"));

        server.answer("portal.example", "/rest/examQuestionWorng/getTaskWrongDetail", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        final TaskErrorActivity tasks = start(TaskErrorActivity.class, intentOf(TaskErrorActivity.class));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoadStateView state = findState(tasks.getWindow().getDecorView());
                return state != null && state.getType() == LoadStateView.TYPE.ERROR;
            }
        }));

        // No first question: the redo shows its empty state.
        server.answer("portal.example", "/apiTask/taskDailyWrong/startAnswer", "{\"code\":-1,\"desc\":\"No such task\"}");
        Intent redo = intentOf(EvaluationDetailsActivityDaily.class);
        redo.putExtra("taskNum", "D00000000");
        final EvaluationDetailsActivityDaily exam = start(EvaluationDetailsActivityDaily.class, redo);
        TestSupport.idleUntilRequest(server, "GET /apiTask/taskDailyWrong/startAnswer");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoadStateView state = (LoadStateView) exam.findViewById(R.id.loadStateView);
                return state.getType() == LoadStateView.TYPE.NONE;
            }
        }));
        assertEquals(null, ((android.support.v4.view.ViewPager) exam.findViewById(R.id.vp_evaluation)).getAdapter());
    }

    static LoadStateView findState(View view) {
        if (view instanceof LoadStateView) {
            return (LoadStateView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                LoadStateView found = findState(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
