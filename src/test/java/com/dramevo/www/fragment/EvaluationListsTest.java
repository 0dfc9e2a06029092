package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.EvaluationDetailsActivity;
import com.dramevo.www.activity.ObserveMoreActivity;
import com.dramevo.www.enums.PageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The evaluation list of the observe page (MainObserveFragment, its only host, tab 1) and its
 * "more" lists (ObserveMoreActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class EvaluationListsTest {

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown row of a list that holds this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static RecyclerView shownRecycler(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void evaluationTabListsThisWeekAndAllPapersAndOpensThem() throws Exception {
        StubServer server = TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainObserveFragment()).commitNow();
        ((ViewPager) host.findViewById(R.id.vp_observe)).setCurrentItem(1);
        final View page = host.getWindow().getDecorView();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = texts(page);
                return shown.contains("Weekly test: clouds") && shown.contains("Present weather codes");
            }
        }));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/findList"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/examPaper/findList"));
        MainObserveFragment observe = (MainObserveFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = null;
        for (android.support.v4.app.Fragment child : observe.getChildFragmentManager().getFragments()) {
            if (child instanceof ObserveEvaluationFragment) {
                list = ((ObserveEvaluationFragment) child).getHFRecyclerView();
            }
        }

        click(row(list, "Surface observation basics"));
        Intent paper = shadowOf(host).getNextStartedActivity();
        assertEquals(EvaluationDetailsActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(1301L, paper.getLongExtra("id", 0));
        assertEquals(2, paper.getIntExtra("problemType", 0));
        assertEquals(10, paper.getIntExtra("problemNumber", 0));

        // "More" of the all-papers section.
        click(row(list, host.getString(R.string.evaluation_all)).findViewById(R.id.tv_more));
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(PageType.OBSERVE_EVALUATION_MORE_OTHER, more.getSerializableExtra("type"));
        final ObserveMoreActivity moreActivity = Robolectric.buildActivity(ObserveMoreActivity.class, more).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(moreActivity.getWindow().getDecorView()).contains("Present weather codes");
            }
        }));
        assertTrue(TestSupport.requests(server).toString(), server.requests().get(server.requests().size() - 1).query.contains("status=1"));
        click(row(shownRecycler(moreActivity.getWindow().getDecorView()), "Present weather codes"));
        Intent second = shadowOf(moreActivity).getNextStartedActivity();
        assertNotNull(second);
        assertEquals(1302L, second.getLongExtra("id", 0));
    }

    @Test
    public void thisWeekMoreListAndAFailedList() throws Exception {
        StubServer server = TestSupport.server();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ObserveMoreActivity.class);
        intent.putExtra("type", PageType.OBSERVE_EVALUATION_MORE_THIS_WEEK);
        final ObserveMoreActivity week = Robolectric.buildActivity(ObserveMoreActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(week.getWindow().getDecorView()).contains("Weekly test: clouds");
            }
        }));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/findList"));

        // The server fails: the list shows its error state instead of rows.
        server.answer("portal.example", "/rest/examPaper/findList", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        Intent other = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ObserveMoreActivity.class);
        other.putExtra("type", PageType.OBSERVE_EVALUATION_MORE_OTHER);
        final ObserveMoreActivity failed = Robolectric.buildActivity(ObserveMoreActivity.class, other).setup().get();
        final ObserveMoreFragment fragment = (ObserveMoreFragment) failed.getSupportFragmentManager().findFragmentById(R.id.fl_observe_more);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mLoadStateView.getType() == common.ui.widget.LoadStateView.TYPE.ERROR;
            }
        }));
        assertEquals(0, fragment.getDataList().size());
    }
}
