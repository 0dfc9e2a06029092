/*
 * Robolectric tests of MainActivity2's rank tab (level and professional rankings, with their rule
 * pages) and of the me tab's level and ranks, run against the stub server. openRankTab and
 * openMeTab sign a user in, set up the activity and tap a tab. openMeTab also waits for the
 * user-info request. Some tests replace a stub answer with server.answer before opening, to reach
 * empty, partial, failed or country-scope cases. The server is started once per class, and the
 * user is signed out after each test.
 */
package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.RuleWebActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The rank tab of the observe workstation (level and professional rankings, their rule pages) and
 * the level and rank of the me tab, for a professional user.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * The stub server exists before the first test, and each test fetches it again with
     * TestSupport.server().
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @After
    public void signOut() {
        // Signing out after each test keeps one test's user, professional or not, from carrying
        // into the next.
        UserSteps.signOut();
    }

    /**
     * Signs in as a professional before the activity is set up, so MainActivity2 starts with that
     * user, then switches to the rank tab.
     */
    private static MainActivity2 openRankTab(StubServer server) throws Exception {
        UserSteps.signIn(server, true);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.ll_rank));
        return main;
    }

    @Test
    public void rankTabShowsTheLevelRankingAndOpensItsRules() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openRankTab(server);
        assertNotNull(UserSteps.shown(main, NewRankingListFragment.class));
        RankClassFragment classes = UserSteps.shown(main, RankClassFragment.class);
        assertNotNull(classes);
        View page = classes.getView();
        // The page texts are passed as the failure message, so a failed check shows what the page
        // held.
        assertTrue(UserSteps.texts(page).toString(), UserSteps.showsText(page, "Anna Lee"));
        List<String> texts = UserSteps.texts(page);
        // The total count, the user's rank and the level are all read from the default getList
        // answer.
        assertTrue(texts.toString(), texts.contains("全国合计128名观测员"));
        assertTrue(texts.toString(), texts.contains("12"));
        assertTrue(texts.toString(), texts.contains("Lv14"));
        // The two rankings are named as their rules pages name them; the level ranking has a national and a provincial page.
        assertEquals("等级榜", ((TextView) main.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("专业榜", ((TextView) main.findViewById(R.id.tv_right)).getText().toString());
        // In text order, the national page's label comes before the provincial one.
        assertTrue(texts.toString(), texts.indexOf("全国") >= 0 && texts.indexOf("全国") < texts.indexOf("全省"));
        assertTrue(TestSupport.requests(server).contains("GET /apiTask/account/getList"));

        // The rules link of the level ranking opens RuleWebActivity, which loads rule page id=1 in
        // its WebView and shows the rules title.
        UserSteps.tap(page.findViewById(R.id.ll_gzsm));
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleWebActivity.class.getName(), rules.getComponent().getClassName());
        RuleWebActivity web = Robolectric.buildActivity(RuleWebActivity.class, rules).setup().get();
        assertEquals("https://portal.example/portal/rule.html?id=1",
                shadowOf((WebView) web.findViewById(R.id.rule_webView)).getLastLoadedUrl());
        assertTrue(UserSteps.texts(web.getWindow().getDecorView()).contains("等级榜规则"));
    }

    @Test
    public void professionalRankingOpensOnTheUsersScope() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openRankTab(server);
        // Opening the professional ranking first asks getInitList for the user's scope, then
        // getList for that scope's ranking.
        UserSteps.tap(main.findViewById(R.id.tv_right));
        RankProfessionalFragment professional = UserSteps.shown(main, RankProfessionalFragment.class);
        assertNotNull(professional);
        View page = professional.getView();
        assertTrue(UserSteps.texts(page).toString(), UserSteps.showsText(page, "全省合计64名观测员"));
        assertTrue(UserSteps.texts(page).contains("480分"));
        List<String> requests = TestSupport.requests(server);
        assertTrue(requests.toString(), requests.contains("GET /apiTask/taskAccount/getInitList"));
        assertTrue(requests.toString(), requests.contains("GET /apiTask/taskAccount/getList"));
        // With the default getInitList answer the pager opens on item 1, the provincial page. The
        // country-focus test below gets item 0 instead.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.rank_professional_viewpager)).getCurrentItem());

        UserSteps.tap(page.findViewById(R.id.ll_gz));
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleWebActivity.class.getName(), rules.getComponent().getClassName());
        // The professional ranking's rules use id=2, passed as the url extra.
        assertEquals("https://portal.example/portal/rule.html?id=2", rules.getStringExtra("url"));
    }

    /**
     * Signs in with the given role, opens the me tab and returns the MineFragment's view once
     * /rest/user/info has been requested.
     */
    private static View openMeTab(StubServer server, boolean professional) throws Exception {
        UserSteps.signIn(server, professional);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.tv_me));
        final View me = UserSteps.shown(main, MineFragment.class).getView();
        TestSupport.idleUntilRequest(server, "GET /rest/user/info");
        return me;
    }

    /**
     * Reads a TextView's text by id. It throws if the id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheLevelAndBothRanks() throws Exception {
        StubServer server = TestSupport.server();
        View me = openMeTab(server, true);
        assertTrue(UserSteps.showsText(me, "Lv6"));
        assertTrue(UserSteps.showsText(me, "3"));
        // The national and provincial rank texts come from getMyRanking. The sign view stays
        // hidden for a professional user.
        assertEquals("12", text(me, R.id.tv_rank_num_qg));
        assertEquals("3", text(me, R.id.tv_rank_num_sj));
        // (340 - 300) * 100 / (400 - 300)
        assertEquals(40, ((ProgressBar) me.findViewById(R.id.class_progress)).getProgress());
        assertEquals(View.GONE, me.findViewById(R.id.fragment_mine_sign).getVisibility());
    }

    @Test
    public void meTabHidesWhatTheServerDoesNotGive() throws Exception {
        StubServer server = TestSupport.server();
        // Only the country rank is given, and the level service answers code -1. So the national
        // row shows 27, while the provincial row and the level progress are hidden.
        server.answer("portal.example", "/apiTask/taskAccount/getMyRanking",
                "{\"code\":0,\"desc\":\"success\",\"payload\":{\"currentRankCountry\":{\"userId\":100231,\"rankNum\":27}}}");
        server.answer("portal.example", "/apiTask/account/getLevelInfo", "{\"code\":-1,\"desc\":\"level service down\"}");
        View me = openMeTab(server, true);
        assertTrue(UserSteps.showsText(me, "27"));
        // The level row is hidden only after the failed response is handled, so the test waits for
        // the request and then for GONE.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/account/getLevelInfo"));
        final View level = me.findViewById(R.id.ll_class_progress);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return level.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_qg).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_sj).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_class_progress).getVisibility());
    }

    @Test
    public void meTabOfANonProfessionalAsksForNoRanking() throws Exception {
        StubServer server = TestSupport.server();
        View me = openMeTab(server, false);
        assertEquals(View.GONE, me.findViewById(R.id.ll_qg).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_class_progress).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.fragment_mine_sign).getVisibility());
        assertFalse(TestSupport.requests(server).contains("GET /apiTask/taskAccount/getMyRanking"));
        assertFalse(TestSupport.requests(server).contains("GET /apiTask/account/getLevelInfo"));
    }

    @Test
    public void emptyLevelRankingShowsItsTip() throws Exception {
        StubServer server = TestSupport.server();
        // An empty rankList with allNum 0 replaces the total line with the no-entries tip.
        server.answer("portal.example", "/apiTask/account/getList",
                "{\"code\":0,\"desc\":\"success\",\"payload\":{\"allNum\":0,\"rankList\":[]}}");
        MainActivity2 main = openRankTab(server);
        View page = UserSteps.shown(main, RankClassFragment.class).getView();
        assertTrue(UserSteps.texts(page).toString(), UserSteps.showsText(page, "暂无观测员入榜"));
        assertFalse(UserSteps.texts(page).toString().contains("全国合计"));
    }

    @Test
    public void professionalRankingLeftBeforeItsScopeArrivesDoesNotCrash() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openRankTab(server);
        FragmentManager pages = UserSteps.shown(main, NewRankingListFragment.class).getChildFragmentManager();
        // performClick is used without idling, and pending transactions are then run so the
        // professional page exists under tag rank_1 before it is removed.
        main.findViewById(R.id.tv_right).performClick();
        pages.executePendingTransactions();
        Fragment professional = pages.findFragmentByTag("rank_1");
        pages.beginTransaction().remove(professional).commitNow();
        // getInitList is answered after the page is gone. The test passes if that does not crash
        // and the page still has no view.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /apiTask/taskAccount/getInitList"));
        assertNull(professional.getView());
    }

    @Test
    public void professionalRankingOfACountryUserOpensTheCountryTab() throws Exception {
        StubServer server = TestSupport.server();
        // A scope focus of "country" opens the pager on item 0 and shows the national total
        // instead of the provincial one.
        server.answer("portal.example", "/apiTask/taskAccount/getInitList", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"focus\":\"country\"}}");
        MainActivity2 main = openRankTab(server);
        UserSteps.tap(main.findViewById(R.id.tv_right));
        View page = UserSteps.shown(main, RankProfessionalFragment.class).getView();
        assertTrue(UserSteps.texts(page).toString(), UserSteps.showsText(page, "全国合计64名观测员"));
        assertEquals(0, ((ViewPager) page.findViewById(R.id.rank_professional_viewpager)).getCurrentItem());
    }
}
