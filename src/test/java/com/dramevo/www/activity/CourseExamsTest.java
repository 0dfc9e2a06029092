package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.discernment.EvaluationFragment;
import com.dramevo.www.widget.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Course exams (area J): the comprehensive test, the special test, the answered papers, the
 * ability radar, their end screens and the report of a wrong question. The screen is tall, so the
 * plain layouts show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class CourseExamsTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intentOf(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Clicks like a user and lets the main looper run what the click posted. */
    static void click(View view) {
        assertTrue("not clickable: " + view, view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View view) {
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

    static String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    static boolean waitFor(final Activity activity, final String text) throws Exception {
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(activity).contains(text);
            }
        });
    }

    /** The last request the server got to this path. */
    static StubServer.Recorded request(StubServer server, String method, String path) {
        StubServer.Recorded found = null;
        for (StubServer.Recorded r : server.requests()) {
            if (r.method.equals(method) && r.path.equals(path)) {
                found = r;
            }
        }
        assertNotNull(method + " " + path + " not in " + TestSupport.requests(server), found);
        return found;
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        click(dialog.findViewById(R.id.confirm_positive));
    }

    /** The question page at this index of an exam screen's pager. */
    static Fragment page(Activity activity, int index) {
        NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.vp_evaluation);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Picks option i of a question page, as a tap on its row. */
    static void pick(Fragment page, int option) {
        ViewGroup options = (ViewGroup) page.getView().findViewById(R.id.ll_vertical_options);
        click(options.getChildAt(option).findViewById(R.id.ll_option));
    }

    static boolean waitForPages(final Activity activity, final int count) throws Exception {
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.vp_evaluation);
                return pager.getAdapter() != null && pager.getAdapter().getCount() == count
                        && page(activity, count - 1).getView() != null;
            }
        });
    }

    static RecyclerView grid(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void quickComprehensiveTestIsAnsweredToItsResult() throws Exception {
        StubServer server = TestSupport.server();
        final ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid(zonghe, R.id.zong_he_exam_recylerview).getChildCount() == 3
                        && "3".equals(((TextView) zonghe.findViewById(R.id.zonghe_exam_num)).getText().toString());
            }
        }));
        assertTrue(screenText(zonghe).contains("Cloud observation"));

        click(zonghe.findViewById(R.id.zonghe_begin_yijian_ly));
        TestSupport.idleUntilRequest(server, "POST /rest/examPaper/addPaper/0/0/10");
        assertTrue(request(server, "POST", "/rest/examPaper/addPaper/0/0/10").body.contains("\"title\":\"综合测试\""));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(zonghe).peekNextStartedActivity() != null;
            }
        });
        Intent paper = nextStarted(zonghe, EvaluationDetailsActivity.class);
        assertEquals(1201L, paper.getLongExtra("id", 0));
        assertEquals(3401L, paper.getLongExtra("firstExamId", 0));

        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, paper);
        assertTrue(waitForPages(exam, 1));
        assertTrue(request(server, "GET", "/rest/exam/firstAnswer").query.contains("paperId=1201"));
        assertTrue(screenText(exam).contains("Which cloud genus brings thunder and hail?(单选题)"));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        assertFalse(next.isEnabled());
        pick(page(exam, 0), 1);
        assertTrue(next.isEnabled());
        click(next);
        assertTrue(waitForPages(exam, 2));
        String answer = request(server, "POST", "/rest/examItem/nextQuestions").body;
        assertTrue(answer, answer.contains("\"examId\":3401") && answer.contains("\"problemId\":501")
                && answer.contains("\"userAnswer\":\"5012_\""));
        assertEquals("2/10", ((TextView) exam.findViewById(R.id.tv_number)).getText().toString());

        // No next question: the paper ends and the result opens.
        server.answer("portal.example", "/rest/examItem/nextQuestions", "{\"code\":0,\"desc\":\"success\",\"payload\":null}");
        pick(page(exam, 1), 0);
        click(next);
        TestSupport.idleUntilRequest(server, "POST /rest/exam/endAnswer");
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exam.isFinishing();
            }
        });
        assertTrue(request(server, "POST", "/rest/exam/endAnswer").body.contains("\"id\":3401"));
        Intent end = nextStarted(exam, ExamEndActivity.class);

        ExamEndActivity result = start(ExamEndActivity.class, end);
        assertTrue(waitFor(result, "你在本次综合试卷中共答10道题，答对了7题。再次答题"));
        assertTrue(request(server, "GET", "/rest/exam/selectExam/-1").query.contains("id=3401"));
        // "再次答题" retakes the same exam.
        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        Intent again = nextStarted(result, EvaluationDetailsActivity.class);
        assertEquals(6, again.getIntExtra("problemType", 0));
        EvaluationDetailsActivity retake = start(EvaluationDetailsActivity.class, again);
        assertTrue(waitForPages(retake, 1));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/examOnceAgain/3401"));
    }

    @Test
    public void customComprehensiveTestNeedsATypeAndADifficulty() throws Exception {
        StubServer server = TestSupport.server();
        final ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid(zonghe, R.id.zong_he_exam_recylerview).getChildCount() == 3;
            }
        }));
        View begin = zonghe.findViewById(R.id.zonghe_begin_exam_button);
        RecyclerView types = grid(zonghe, R.id.zong_he_exam_recylerview);
        click(types.getChildAt(0).findViewById(R.id.zonghe_item_image));
        assertFalse("a type alone is not enough", begin.isEnabled());
        click(zonghe.findViewById(R.id.zong_he_nanyi_a_img));
        assertTrue(begin.isEnabled());
        click(zonghe.findViewById(R.id.zong_he_nanyi_a_img));
        assertFalse("the difficulty was taken back", begin.isEnabled());
        click(types.getChildAt(1).findViewById(R.id.zonghe_item_image));
        click(zonghe.findViewById(R.id.zong_he_nanyi_a_img));
        click(zonghe.findViewById(R.id.zong_he_nanyi_c_img));

        // The bank has no such questions: an empty paper id.
        server.answer("portal.exam-host.example", "/rest/examPaper/addPaper/5_7/1_3/10", "{\"code\":0,\"desc\":\"success\",\"payload\":\"\"}");
        click(begin);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "对不起,题库中暂时没有你想要的题".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("对不起,题库中暂时没有你想要的题", ShadowToast.getTextOfLatestToast());
        assertTrue(request(server, "POST", "/rest/examPaper/addPaper/5_7/1_3/10").body
                .contains("\"title\":\"Clouds和Visibility的综合答题\""));
        assertEquals(null, shadowOf(zonghe).getNextStartedActivity());

        server.clear();
        click(begin);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(zonghe).peekNextStartedActivity() != null;
            }
        });
        Intent paper = nextStarted(zonghe, EvaluationDetailsActivity.class);
        assertEquals("Clouds和Visibility的综合答题", paper.getStringExtra("title"));
        assertEquals(2, paper.getIntExtra("problemType", 0));
    }

    @Test
    public void specialTestRunsToItsResultAndAnotherGroup() throws Exception {
        StubServer server = TestSupport.server();
        final ZxExamActivity zx = start(ZxExamActivity.class, intentOf(ZxExamActivity.class));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid(zx, R.id.zx_exam_recylerview).getChildCount() == 3;
            }
        }));
        click(grid(zx, R.id.zx_exam_recylerview).getChildAt(1).findViewById(R.id.zuan_xiang_item_image));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(zx).peekNextStartedActivity() != null;
            }
        });
        assertTrue(request(server, "POST", "/rest/exam/startAnswer").body.contains("\"paperId\":7"));
        Intent special = nextStarted(zx, EvaluationDetailsActivity.class);
        assertEquals(4, special.getIntExtra("problemType", 0));

        final EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, special);
        assertTrue(waitForPages(exam, 1));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/special/2/7/0"));
        assertEquals("1/2", ((TextView) exam.findViewById(R.id.tv_number)).getText().toString());
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        pick(page(exam, 0), 0);
        click(next);
        assertTrue(waitForPages(exam, 2));
        String answer = request(server, "POST", "/rest/examItem/specialNextQuestions/2/0").body;
        assertTrue(answer, answer.contains("\"examId\":3501") && answer.contains("\"userAnswer\":\"6011_\""));
        assertEquals(exam.getString(R.string.cuo_ti_ben_end), next.getText().toString());

        // The last question asks before it hands the paper in.
        pick(page(exam, 1), 0);
        click(next);
        confirmDialog();
        TestSupport.idleUntilRequest(server, "POST /rest/exam/endSpecialAnswer");
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exam.isFinishing();
            }
        });
        Intent end = nextStarted(exam, ZxExamEndActivity.class);
        final ZxExamEndActivity result = start(ZxExamEndActivity.class, end);
        assertTrue(waitFor(result, "你在本组10道关于Visibility observation中答对了7题。再接再厉！再来一组"));
        assertTrue(request(server, "GET", "/rest/exam/selectExam/0").query.contains("id=3501"));

        clickSpan((TextView) result.findViewById(R.id.activity_zx_exam_end_middle_tv));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.isFinishing();
            }
        });
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/special/2/7/0"));
        Intent again = nextStarted(result, EvaluationDetailsActivity.class);
        assertEquals("7", again.getStringExtra("paperId"));

        // The wrong-question book button of the result.
        ZxExamEndActivity second = start(ZxExamEndActivity.class, end);
        click(second.findViewById(R.id.activity_zx_exam_end_ctb));
        nextStarted(second, ErrorQuestionOverviewActivityTwo.class);
    }

    @Test
    public void abilityRadarDescribesTheTappedCategory() throws Exception {
        StubServer server = TestSupport.server();
        ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        click(zonghe.findViewById(R.id.zonghe_exam_ability_ly));
        AbilityActivity ability = start(AbilityActivity.class, nextStarted(zonghe, AbilityActivity.class));
        assertTrue(waitFor(ability, "你在Clouds中正确率较高，共做过40道试题，答对了32道试题，正确率高达80%"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/examItem/selectUsreCapacity"));
        com.github.mikephil.charting.charts.RadarChart radar =
                (com.github.mikephil.charting.charts.RadarChart) ability.findViewById(R.id.radar);
        List<com.github.mikephil.charting.data.Entry> entries = radar.getData().getDataSet().getYVals();
        assertEquals(3, entries.size());
        assertEquals(81f, entries.get(0).getVal(), 0f);
        assertEquals(0f, entries.get(2).getVal(), 0f);

        // A tap on a point refreshes the marker with that point's category.
        ((com.dramevo.www.widget.MyMarkerView) radar.getMarkerView()).refreshContent(entries.get(1), null);
        assertTrue(screenText(ability).contains("你在Visibility中正确率较高，共做过20道试题，答对了13道试题，正确率高达65%"));
    }

    @Test
    public void answeredPapersAreReviewedToTheirLastQuestion() throws Exception {
        StubServer server = TestSupport.server();
        ZongheExamActivity zonghe = start(ZongheExamActivity.class, intentOf(ZongheExamActivity.class));
        click(zonghe.findViewById(R.id.zonghe_exam_num_ly));
        final AlreadyExamActivity already = start(AlreadyExamActivity.class, nextStarted(zonghe, AlreadyExamActivity.class));
        assertTrue(waitFor(already, "Precipitation"));
        assertTrue(screenText(already).contains("8/10"));
        assertTrue(screenText(already).contains("Clouds and Visibility"));

        View row = null;
        RecyclerView list = findRecycler(already.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Precipitation")) {
                row = list.getChildAt(i);
            }
        }
        click(row);
        Intent review = nextStarted(already, EvaluationDetailsActivity.class);
        assertEquals(3, review.getIntExtra("problemType", 0));
        assertEquals(3391L, review.getLongExtra("alreadyExamId", 0));

        final EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, review);
        assertTrue(waitForPages(exam, 1));
        assertTrue(request(server, "GET", "/rest/examItem/selectExamItem").query.contains("examId=3391"));
        // The answered page shows the right answer and the explanation.
        click(page(exam, 0).getView().findViewById(R.id.tv_answer_state));
        assertEquals("B", ((TextView) page(exam, 0).getView().findViewById(R.id.answer_state_yes_options)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        click(exam.findViewById(R.id.tv_next));
        assertTrue(waitForPages(exam, 2));
        assertTrue(request(server, "GET", "/rest/examItem/selectExamItem").query.contains("problemId=701"));
        TextView next = (TextView) exam.findViewById(R.id.tv_next);
        assertEquals("返回", next.getText().toString());
        click(next);
        assertTrue(exam.isFinishing());
    }

    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWrongQuestionIsReportedFromItsPage() throws Exception {
        StubServer server = TestSupport.server();
        EvaluationDetailsActivity exam = start(EvaluationDetailsActivity.class, paperIntent());
        assertTrue(waitForPages(exam, 1));
        click(page(exam, 0).getView().findViewById(R.id.ll_comit_dissent));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("试题：Which cloud genus brings thunder and hail?"));
        click(sheet.findViewById(R.id.bt_submitBtn));
        assertEquals("异议不可为空", ShadowToast.getTextOfLatestToast());

        ((TextView) sheet.findViewById(R.id.et_dissent)).setText("Stratus can bring drizzle, not hail; the answer is fine but the wording is unclear.");
        click(sheet.findViewById(R.id.bt_submitBtn));
        TestSupport.idleUntilRequest(server, "POST /rest/questionDissente/dissente");
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String body = request(server, "POST", "/rest/questionDissente/dissente").body;
        assertTrue(body, body.contains("\"questionId\":501") && body.contains("wording is unclear"));
        assertFalse(sheet.isShowing());

        // The server refuses: its message is shown.
        server.answer("portal.example", "/rest/questionDissente/dissente", "{\"code\":3,\"desc\":\"Already reported\"}");
        click(page(exam, 0).getView().findViewById(R.id.ll_comit_dissent));
        sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.et_dissent)).setText("Again");
        click(sheet.findViewById(R.id.bt_submitBtn));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    static Intent paperIntent() {
        Intent intent = intentOf(EvaluationDetailsActivity.class);
        intent.putExtra("id", 1201L);
        intent.putExtra("title", "综合试卷");
        intent.putExtra("problemNumber", 10);
        intent.putExtra("problemType", 2);
        intent.putExtra("firstExamId", 3401L);
        return intent;
    }
}
