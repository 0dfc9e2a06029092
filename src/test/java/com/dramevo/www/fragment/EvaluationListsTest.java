package com.dramevo.www.fragment;

import static com.dramevo.www.activity.CourseScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.EvaluationDetailsActivity;
import com.dramevo.www.activity.ObserveMoreActivity;
import com.dramevo.www.enums.PageType;

import common.ui.widget.LoadStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The evaluation list of the observe page (tab 1 of MainObserveFragment, its only host) and its
 * "more" lists (ObserveMoreActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class EvaluationListsTest {

    @Test
    public void evaluationTabListsThisWeekAndAllPapersAndOpensThem() throws Exception {
        StubServer server = TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainObserveFragment()).commitNow();
        ((ViewPager) host.findViewById(R.id.vp_observe)).setCurrentItem(1);
        RecyclerView list = null;
        for (Fragment child : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (child instanceof ObserveEvaluationFragment) {
                list = ((ObserveEvaluationFragment) child).getHFRecyclerView();
            }
        }
        assertTrue(waitForRow(list, "Present weather codes"));
        assertTrue(texts(list).contains("Weekly test: clouds"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/findList"));

        click(row(list, "Surface observation basics"));
        Intent paper = nextStarted(host, EvaluationDetailsActivity.class);
        assertEquals(1301L, paper.getLongExtra("id", 0));
        assertEquals(2, paper.getIntExtra("problemType", 0));
        assertEquals(10, paper.getIntExtra("problemNumber", 0));

        // "More" of the all-papers section.
        click(row(list, host.getString(R.string.evaluation_all)).findViewById(R.id.tv_more));
        Intent more = nextStarted(host, ObserveMoreActivity.class);
        assertEquals(PageType.OBSERVE_EVALUATION_MORE_OTHER, more.getSerializableExtra("type"));
        ObserveMoreActivity moreActivity = start(ObserveMoreActivity.class, more);
        RecyclerView all = find(root(moreActivity), RecyclerView.class);
        assertTrue(waitForRow(all, "Present weather codes"));
        assertTrue(server.requests().get(server.requests().size() - 1).query.contains("status=1"));
        click(row(all, "Present weather codes"));
        assertEquals(1302L, nextStarted(moreActivity, EvaluationDetailsActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void thisWeekMoreListAndAFailedList() throws Exception {
        StubServer server = TestSupport.server();
        ObserveMoreActivity week = start(ObserveMoreActivity.class,
                intentOf(ObserveMoreActivity.class).putExtra("type", PageType.OBSERVE_EVALUATION_MORE_THIS_WEEK));
        assertTrue(waitForRow(find(root(week), RecyclerView.class), "Weekly test: clouds"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/exam/findList"));

        // The server fails: the list shows its error state instead of rows.
        server.answer("portal.example", "/rest/examPaper/findList", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        ObserveMoreActivity failed = start(ObserveMoreActivity.class,
                intentOf(ObserveMoreActivity.class).putExtra("type", PageType.OBSERVE_EVALUATION_MORE_OTHER));
        assertTrue(until(() -> state(failed) == LoadStateView.TYPE.ERROR));
        assertEquals(0, ((ObserveMoreFragment) failed.getSupportFragmentManager().findFragmentById(R.id.fl_observe_more)).getDataList().size());
    }
}
