/*
 * Runs the exam screens in Robolectric on a tall screen against the shared stub server, using the
 * static helpers of CourseScreens to start activities, click, wait and read recorded requests. A
 * test usually starts an entry screen, follows the intent it starts into the next activity built
 * from that intent, and checks both the extras handed along and the body or query of each request.
 * Overridden server answers steer the other paths: no next question, an empty paper id, refused
 * reports and failed loads. An override stays in force until clear() is called, which the custom
 * test uses so that a repeated click gets the default answer.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.activity.CourseScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.widget.MyMarkerView;
import com.dramevo.www.widget.NoScrollViewPager;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;

import common.ui.widget.LoadStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * Course exams (area J): the comprehensive test, the special test, the answered papers, the
 * ability radar, the end screens and the report of a wrong question. The screen is tall, so the
 * plain layouts show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class CourseExamsTest {

    /**
     * A successful answer with a null payload; given to nextQuestions it means there is no next
     * question, which ends the paper.
     */
    static final String NO_NEXT = "{\"code\":0,\"desc\":\"success\",\"payload\":null}";

    /**
     * Waits until the type grid holds its three rows from the default data, so getChildAt(0) and
     * getChildAt(1) are bound before any click.
     */
    static RecyclerView grid(ZongheExamActivity zonghe) throws Exception {
        RecyclerView grid = (RecyclerView) zonghe.findViewById(R.id.zong_he_exam_recylerview);
        assertTrue(until(() -> grid.getChildCount() == 3));
        return grid;
    }

    /**
     * The extras of a comprehensive paper as the entry screen passes them: paper 1201, ten
     * questions, problem type 2 and first exam 3401, so a test can open a paper without going
     * through the entry screen.
     */
    static Intent paperIntent() {
        Intent intent = intentOf(EvaluationDetailsActivity.class);
        intent.putExtra("id", 1201L);
        intent.putExtra("title", "综合试卷");
        intent.putExtra("problemNumber", 10);
        intent.putExtra("problemType", 2);
        intent.putExtra("firstExamId", 3401L);
        return intent;
    }

    @Test
    public void quickComprehensiveTestIsAnsweredToItsResult() throws Exception {
        StubServer server = TestSupport.server();
        ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        grid(zonghe);
        // Cloud observation is a type name in the default data; seeing it means the entry screen
        // has loaded.
        assertTrue(waitFor(zonghe, "Cloud observation"));
        // The count beside the entry that opens the answered papers.
        assertEquals("3", ((TextView) zonghe.findViewById(R.id.zonghe_exam_num)).getText().toString());

        // The quick start posts addPaper with 0 in both the type and difficulty segments and 10
        // questions, then opens the paper with the ids it got back.
        click(zonghe.findViewById(R.id.zonghe_begin_yijian_ly));
        Intent paper = nextStarted(zonghe, EvaluationDetailsActivity.class);
        assertTrue(request(server, "POST", "/rest/examPaper/addPaper/0/0/10").body.contains("\"title\":\"综合测试\""));
        assertEquals(1201L, paper.getLongExtra("id", 0));
        assertEquals(3401L, paper.getLongExtra("firstExamId", 0));

        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, paper);
        // waitForPages waits until the pager holds that many question pages; the first page comes
        // from firstAnswer with the paper id in the query.
        assertTrue(waitForPages(exam, 1));
        assertTrue(request(server, "GET", "/rest/exam/firstAnswer").query.contains("paperId=1201"));
        assertTrue(screenText(exam).contains("Which cloud genus brings thunder and hail?(单选题)"));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        // Next stays disabled until an option is picked.
        assertFalse(next.isEnabled());
        pick(page(exam, 0), 1);
        UserSteps.touch(next);
        assertTrue(waitForPages(exam, 2));
        // The answer body carries the exam id, the problem id and the picked option as userAnswer.
        String answer = request(server, "POST", "/rest/examItem/nextQuestions").body;
        assertTrue(answer, answer.contains("\"examId\":3401") && answer.contains("\"problemId\":501")
                && answer.contains("\"userAnswer\":\"5012_\""));
        // The counter moves to the second of the paper's 10 questions.
        assertEquals("2/10", number(exam));

        // No next question: the paper ends and the result opens.
        server.answer("portal.example", "/rest/examItem/nextQuestions", NO_NEXT);
        // With NO_NEXT in place, answering the second question ends the exam: endAnswer is posted
        // with the exam id and the activity finishes.
        pick(page(exam, 1), 0);
        click(next);
        assertTrue(waitUntilFinishing(exam));
        assertTrue(request(server, "POST", "/rest/exam/endAnswer").body.contains("\"id\":3401"));
        // The end screen is built from the intent the exam started; its sentence with 10 questions
        // and 7 right comes from selectExam for exam 3401.
        ExamEndActivity result = start(ExamEndActivity.class, nextStarted(exam, ExamEndActivity.class));
        assertTrue(waitFor(result, "你在本次综合试卷中共答10道题，答对了7题。再次答题"));
        assertTrue(request(server, "GET", "/rest/exam/selectExam/-1").query.contains("id=3401"));

        // "再次答题" takes the same exam again.
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        // clickSpan fires the clickable span inside the middle text; the new intent carries
        // problem type 6, and the page it opens loads the exam through examOnceAgain.
        Intent again = nextStarted(result, EvaluationDetailsActivity.class);
        assertEquals(6, again.getIntExtra("problemType", 0));
        assertTrue(waitForPages(start(EvaluationDetailsActivity.class, again), 1));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/examOnceAgain/3401"));
    }

    @Test
    public void customComprehensiveTestNeedsATypeAndADifficulty() throws Exception {
        StubServer server = TestSupport.server();
        ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        RecyclerView types = grid(zonghe);
        View begin = zonghe.findViewById(R.id.zonghe_begin_exam_button);
        View a = zonghe.findViewById(R.id.zong_he_nanyi_a_img);
        // A type alone leaves begin disabled; a difficulty is also needed, and clicking the same
        // difficulty again deselects it.
        click(types.getChildAt(0).findViewById(R.id.zonghe_item_image));
        assertFalse("a type alone is not enough", begin.isEnabled());
        click(a);
        assertTrue(begin.isEnabled());
        click(a);
        assertFalse("the difficulty was taken back", begin.isEnabled());
        // A second type and difficulties a and c are picked; the selections produce the path
        // segments 5_7 and 1_3 below, and the title joins both type names.
        click(types.getChildAt(1).findViewById(R.id.zonghe_item_image));
        click(a);
        click(zonghe.findViewById(R.id.zong_he_nanyi_c_img));

        // The bank has no such questions: an empty paper id.
        server.answer("portal.exam-host.example", "/rest/examPaper/addPaper/5_7/1_3/10", "{\"code\":0,\"desc\":\"success\",\"payload\":\"\"}");
        // An empty string as paper id gives the no-questions toast and starts nothing.
        click(begin);
        assertTrue(waitForToast("对不起,题库中暂时没有你想要的题"));
        assertTrue(request(server, "POST", "/rest/examPaper/addPaper/5_7/1_3/10").body.contains("\"title\":\"Clouds和Visibility的综合答题\""));
        assertNull(shadowOf(zonghe).getNextStartedActivity());

        // Clearing drops the override, so the same click now gets a paper and opens it with the
        // composed title and problem type 2.
        server.clear();
        click(begin);
        Intent paper = nextStarted(zonghe, EvaluationDetailsActivity.class);
        assertEquals("Clouds和Visibility的综合答题", paper.getStringExtra("title"));
        assertEquals(2, paper.getIntExtra("problemType", 0));
    }

    @Test
    public void specialTestRunsToItsResultAndAnotherGroup() throws Exception {
        StubServer server = TestSupport.server();
        ZxExamActivity zx = start(ZxExamActivity.class, intentOf(ZxExamActivity.class));
        RecyclerView types = (RecyclerView) zx.findViewById(R.id.zx_exam_recylerview);
        assertTrue(until(() -> types.getChildCount() == 3));
        // Each special type opens its paper at once: the second row posts startAnswer for paper 7
        // and passes problem type 4.
        click(types.getChildAt(1).findViewById(R.id.zuan_xiang_item_image));
        Intent special = nextStarted(zx, EvaluationDetailsActivity.class);
        assertTrue(request(server, "POST", "/rest/exam/startAnswer").body.contains("\"paperId\":7"));
        assertEquals(4, special.getIntExtra("problemType", 0));

        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, special);
        assertTrue(waitForPages(exam, 1));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/special/2/7/0"));
        // This paper has two questions, so the second is the last and next shows the
        // cuo_ti_ben_end text.
        assertEquals("1/2", number(exam));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        pick(page(exam, 0), 0);
        UserSteps.touch(next);
        assertTrue(waitForPages(exam, 2));
        assertTrue(request(server, "POST", "/rest/examItem/specialNextQuestions/2/0").body.contains("\"userAnswer\":\"6011_\""));
        assertEquals(exam.getString(R.string.cuo_ti_ben_end), next.getText().toString());

        // The last question asks before it hands the paper in.
        pick(page(exam, 1), 0);
        click(next);
        // The last answer asks for confirmation before endSpecialAnswer is posted and the exam
        // finishes.
        confirmDialog();
        assertTrue(waitUntilFinishing(exam));
        assertTrue(TestSupport.requests(server).contains("POST /rest/exam/endSpecialAnswer"));
        Intent end = nextStarted(exam, ZxExamEndActivity.class);
        ZxExamEndActivity result = start(ZxExamEndActivity.class, end);
        // The sentence is filled from selectExam for exam 3501: 7 right out of 10 in that type.
        assertTrue(waitFor(result, "你在本组10道关于Visibility observation中答对了7题。再接再厉！再来一组"));
        assertTrue(request(server, "GET", "/rest/exam/selectExam/0").query.contains("id=3501"));

        server.clear();
        // The span here takes another group: the intent carries paper id 7 as a string extra, the
        // special questions are requested again, and the end screen finishes itself.
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        assertEquals("7", nextStarted(result, EvaluationDetailsActivity.class).getStringExtra("paperId"));
        // The host check shows which of the stub's hosts served the new group's request.
        assertEquals("portal.api.example", request(server, "GET", "/rest/exam/special/2/7/0").host);
        assertTrue(result.isFinishing());

        // A second end screen from the same intent checks the wrong-question book entry instead of
        // the span.
        ZxExamEndActivity second = start(ZxExamEndActivity.class, end);
        click(second.findViewById(R.id.activity_zx_exam_end_ctb));
        nextStarted(second, ErrorQuestionOverviewActivityTwo.class);
    }

    @Test
    public void abilityRadarDescribesTheTappedCategory() throws Exception {
        StubServer server = TestSupport.server();
        ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        // The ability entry opens the radar screen, which loads the user's capacity per category.
        click(zonghe.findViewById(R.id.zonghe_exam_ability_ly));
        AbilityActivity ability = start(AbilityActivity.class, nextStarted(zonghe, AbilityActivity.class));
        assertTrue(waitFor(ability, "你在Clouds中正确率较高，共做过40道试题，答对了32道试题，正确率高达80%"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/examItem/selectUsreCapacity"));
        RadarChart radar = (RadarChart) ability.findViewById(R.id.radar);
        // One entry per category, three in all; the stub data gives the first 81 and the third 0.
        List<Entry> entries = radar.getData().getDataSet().getYVals();
        assertEquals(3, entries.size());
        assertEquals(81f, entries.get(0).getVal(), 0f);
        assertEquals(0f, entries.get(2).getVal(), 0f);

        // A tap on a point shows that point's category in the marker.
        ((MyMarkerView) radar.getMarkerView()).refreshContent(entries.get(1), null);
        // refreshContent is called directly as a chart tap would, with no highlight; the marker
        // uses the second category's counts, 13 right of 20, which gives 65%, as 32 of 40 gave 80%
        // above.
        assertTrue(screenText(ability).contains("你在Visibility中正确率较高，共做过20道试题，答对了13道试题，正确率高达65%"));
    }

    @Test
    public void answeredPapersAreReviewedToTheirLastQuestion() throws Exception {
        StubServer server = TestSupport.server();
        ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        click(zonghe.findViewById(R.id.zonghe_exam_num_ly));
        AlreadyExamActivity already = start(AlreadyExamActivity.class, nextStarted(zonghe, AlreadyExamActivity.class));
        assertTrue(waitFor(already, "Precipitation"));
        // Rows show the score as right over total, for example 8/10, and the types of each paper.
        assertTrue(screenText(already).contains("8/10") && screenText(already).contains("Clouds and Visibility"));
        // Opening an answered paper reviews it, with problem type 3 and the paper's exam id under
        // alreadyExamId.
        click(row(already, "Precipitation"));
        Intent review = nextStarted(already, EvaluationDetailsActivity.class);
        assertEquals(3, review.getIntExtra("problemType", 0));
        assertEquals(3391L, review.getLongExtra("alreadyExamId", 0));

        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, review);
        assertTrue(waitForPages(exam, 1));
        // Review pages come from selectExamItem, keyed by the exam id and, for the next page, by
        // problem id.
        assertTrue(request(server, "GET", "/rest/examItem/selectExamItem").query.contains("examId=3391"));
        // The user's wrong answer is red, the right one blue, and neither can be changed.
        ViewGroup options = (ViewGroup) page(exam, 0).getView().findViewById(R.id.ll_vertical_options);
        assertEquals(0xFFE36752, ((TextView) options.getChildAt(0).findViewById(R.id.tv_option)).getCurrentTextColor());
        assertEquals(0xFF4A90E2, ((TextView) options.getChildAt(1).findViewById(R.id.tv_option)).getCurrentTextColor());
        assertFalse(options.getChildAt(0).findViewById(R.id.ll_option).hasOnClickListeners());
        // The option text is laid out to the right of its icon, not over it.
        assertTrue(options.getChildAt(0).findViewById(R.id.tv_option).getLeft() >= options.getChildAt(0).findViewById(R.id.iv_option_icon).getRight());
        // Tapping the answer state shows the right option letter, B here; the dialog it opens is
        // dismissed so later getLatestDialog calls do not return it.
        click(page(exam, 0).getView().findViewById(R.id.tv_answer_state));
        assertEquals("B", ((TextView) page(exam, 0).getView().findViewById(R.id.answer_state_yes_options)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        UserSteps.touch(next);
        assertTrue(waitForPages(exam, 2));
        assertTrue(request(server, "GET", "/rest/examItem/selectExamItem").query.contains("problemId=701"));
        // On the last reviewed question next reads 返回 and a click closes the screen.
        assertEquals("返回", next.getText().toString());
        click(next);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aWrongQuestionIsReportedFromItsPage() throws Exception {
        StubServer server = TestSupport.server();
        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, paperIntent());
        assertTrue(waitForPages(exam, 1));
        // The dissent sheet quotes the question text under the 试题 label.
        clickGuarded(page(exam, 0).getView().findViewById(R.id.ll_comit_dissent));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("试题：Which cloud genus brings thunder and hail?"));
        // Submitting an empty dissent is refused locally with a toast.
        click(sheet.findViewById(R.id.bt_submitBtn));
        assertEquals("异议不可为空", ShadowToast.getTextOfLatestToast());

        ((TextView) sheet.findViewById(R.id.et_dissent)).setText("The wording of the question is unclear.");
        click(sheet.findViewById(R.id.bt_submitBtn));
        assertTrue(waitForToast("提交成功"));
        String body = request(server, "POST", "/rest/questionDissente/dissente").body;
        assertTrue(body, body.contains("\"questionId\":501") && body.contains("wording of the question"));
        // A successful report closes the sheet.
        assertFalse(sheet.isShowing());

        // The server refuses the report.
        server.answer("portal.example", "/rest/questionDissente/dissente", "{\"code\":3,\"desc\":\"Already reported\"}");
        clickGuarded(page(exam, 0).getView().findViewById(R.id.ll_comit_dissent));
        sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.et_dissent)).setText("Again");
        click(sheet.findViewById(R.id.bt_submitBtn));
        assertTrue(waitForToast("提交失败，请稍后再试"));
    }

    @Test
    public void unansweredQuestionsFailedAnswersAndEmptyPapers() throws Exception {
        StubServer server = TestSupport.server();
        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, paperIntent());
        assertTrue(waitForPages(exam, 1));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        pick(page(exam, 0), 1);
        assertTrue(next.isEnabled());
        pick(page(exam, 0), 1);
        // For a single-choice question picking the same option twice clears the answer and
        // disables next again.
        assertFalse("a single choice tapped again is taken back", next.isEnabled());

        // The server fails the answer: its message is shown and the page stays.
        server.answer("portal.example", "/rest/examItem/nextQuestions", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        // The failed answer shows the server's desc and keeps the counter at 1/10.
        pick(page(exam, 0), 2);
        UserSteps.touch(next);
        assertTrue(waitForToast("Service unavailable"));
        assertEquals("1/10", number(exam));

        // Handing in with the question unanswered ends the paper without sending an answer.
        pick(page(exam, 0), 2);
        server.clear();
        // Back opens the exit dialog; the hand-in view is touched only after its width is
        // non-zero, so the touch lands on a laid-out view.
        exam.onBackPressed();
        View handIn = ShadowDialog.getLatestDialog().findViewById(R.id.show_no_exam_exit_conmit);
        assertTrue(until(() -> handIn.getWidth() > 0));
        UserSteps.touch(handIn);
        confirmDialog();
        assertTrue(waitUntilFinishing(exam));
        assertTrue(TestSupport.requests(server).contains("POST /rest/exam/endAnswer"));
        // Only endAnswer goes out; no answer is posted for the unanswered question.
        assertFalse(TestSupport.requests(server).contains("POST /rest/examItem/nextQuestions"));
        nextStarted(exam, ExamEndActivity.class);

        // A paper without questions: loading ends and no page is shown.
        server.answer("portal.example", "/rest/exam/firstAnswer", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"examId\":3401}}");
        EvaluationDetailsActivity empty = start(EvaluationDetailsActivity.class, paperIntent());
        LoadStateView loading = (LoadStateView) empty.findViewById(R.id.loadStateView);
        assertTrue(until(() -> loading.getType() == LoadStateView.TYPE.NONE));
        assertNull(((NoScrollViewPager) empty.findViewById(R.id.vp_evaluation)).getAdapter());

        // No answered papers yet.
        server.answer("portal.example", "/rest/exam/findPaperList", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"currentPage\":0,\"totalPages\":0,\"list\":[]}}");
        AlreadyExamActivity none = start(AlreadyExamActivity.class, intentOf(AlreadyExamActivity.class));
        assertTrue(until(() -> state(none) == LoadStateView.TYPE.EMPTY));
    }

    @Test
    public void answeredPapersWithoutAListShowTheEmptyPageAndAFailureTheError() throws Exception {
        StubServer server = TestSupport.server();
        // A payload without a list field also counts as empty, while a non-zero code below sets
        // ERROR.
        server.answer("portal.example", "/rest/exam/findPaperList", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"currentPage\":0,\"totalPages\":0}}");
        AlreadyExamActivity none = start(AlreadyExamActivity.class, intentOf(AlreadyExamActivity.class));
        assertTrue(until(() -> state(none) == LoadStateView.TYPE.EMPTY));

        server.answer("portal.example", "/rest/exam/findPaperList", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        AlreadyExamActivity failed = start(AlreadyExamActivity.class, intentOf(AlreadyExamActivity.class));
        assertTrue(until(() -> state(failed) == LoadStateView.TYPE.ERROR));
    }
}
