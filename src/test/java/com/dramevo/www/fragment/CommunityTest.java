/*
 * Drives the community tab of MainActivity2 under Robolectric against a StubServer and checks the
 * requests it sends and the activities it starts. Each test first calls openCommunity to set the
 * login state and tap the tab, then feed to wait until questions are loaded and drawn, then row to
 * reach one question by its id. The tests depend on the server's question data: 6120 and 6114
 * belong to another user, and 6114 is already collected; 6101 belongs to the signed-in user.
 * signOut runs after every test, so each test starts signed out unless it signs in itself.
 */
package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.activity.ReportActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The community tab: its question feed, search, publish button, and what a long press on a
 * question offers (collect, report, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Runs once before any test in the class, so the server exists before the first activity is
     * built and sends its first requests.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Resets the login after each test, so a sign-in in one test cannot change which menu or
     * screen the next test sees.
     */
    @After
    public void signOut() {
        UserSteps.signOut();
    }

    /**
     * The signed-out branch only clears the DataCenter login flag, while the signed-in branch goes
     * through UserSteps.signIn. The built activity is never destroyed, so later calls in the same
     * test build a second screen beside the first.
     */
    private static MainActivity2 openCommunity(StubServer server, boolean signedIn) throws Exception {
        if (signedIn) {
            UserSteps.signIn(server, false);
        } else {
            DataCenter.getInstance().setLogin(false);
        }
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.tv_communicate));
        return main;
    }

    /**
     * Waiting on the data list alone is not enough: rows are searched by tag, so the RecyclerView
     * must also have laid out children. The result of idleUntil is ignored here, so an empty feed
     * shows up later as a failed row lookup.
     */
    private static RecyclerView feed(MainActivity2 main) throws Exception {
        final CommunicationFragment feed = UserSteps.shown(main, CommunicationFragment.class);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getDataList().size() > 0 && feed.getHFRecyclerView().getChildCount() > 0;
            }
        });
        return feed.getHFRecyclerView();
    }

    /** The row of the question with this id. */
    private static View row(RecyclerView list, long id) throws Exception {
        // Returns the inner root view of the tagged row; the tests long-press it and tap the
        // picture inside it.
        return UserSteps.rowTagged(list, id).findViewById(R.id.ll_identification_root);
    }

    @Test
    public void feedShowsTheQuestionsAndOpensOne() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openCommunity(server, false);
        RecyclerView list = feed(main);
        assertTrue(TestSupport.requests(server).contains("GET /rest/questions/all-communication"));
        // The list's texts double as the failure message, so a miss shows what the feed actually
        // held.
        assertTrue(UserSteps.texts(list).toString(), UserSteps.texts(list).contains("Cirrostratus"));
        // A tap on the row's picture opens the question.
        UserSteps.touch(row(list, 6120).findViewById(R.id.plant_identification_iv));
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start only.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunicationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6120L, next.getLongExtra("questionId", 0));
    }

    @Test
    public void searchSendsTheKeywordAndAnEmptySearchGoesBackToTheFeed() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openCommunity(server, false);
        feed(main);
        EditText search = (EditText) main.findViewById(R.id.et_search);
        // An empty search with no keyword before asks for nothing.
        server.clear();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the work the search action posted, so the empty-request check is not made too
        // early.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestSupport.requests(server).isEmpty());

        search.setText("  halo ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/questions/all-communication"));
        // get(0) is the keyword search because the earlier empty search recorded nothing. The
        // keyword "  halo " is sent trimmed as filter=halo, and paging restarts at maxId 0 and
        // page 0.
        assertEquals("maxId=0&currentPage=0&pageSize=20&filter=halo", server.requests().get(0).query);

        server.clear();
        // After a keyword was used, an empty search reloads the feed with no filter parameter,
        // unlike the first empty search, which sent nothing.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/questions/all-communication"));
        assertFalse(server.requests().get(0).query.contains("filter"));
    }

    @Test
    public void publishButtonOpensPublishingOrTheLogin() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openCommunity(server, false);
        UserSteps.touch(main.findViewById(R.id.iv_publish));
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second, signed-in MainActivity2 is built, so its own shadow is read for the started
        // intent.
        main = openCommunity(server, true);
        UserSteps.touch(main.findViewById(R.id.iv_publish));
        assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressCollectsOrReportsAnotherUsersQuestion() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openCommunity(server, true);
        RecyclerView list = feed(main);
        row(list, 6120).performLongClick();
        UserSteps.chooseMenuItem(main.getString(R.string.add_collection));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/1/6120"));

        row(list, 6114).performLongClick();
        // Question 6114 offers cancel instead of add, and the same follow path then gets a
        // trailing /delete.
        UserSteps.chooseMenuItem(main.getString(R.string.cancel_collection));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/1/6114/delete"));

        row(list, 6120).performLongClick();
        UserSteps.chooseMenuItem(main.getString(R.string.report));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6120L, report.getLongExtra("id", 0));
        assertEquals(1, report.getIntExtra("type", 0));
    }

    @Test
    public void longPressDeletesTheUsersOwnQuestionAfterConfirming() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = openCommunity(server, true);
        RecyclerView list = feed(main);
        final CommunicationFragment feed = UserSteps.shown(main, CommunicationFragment.class);
        row(list, 6101).performLongClick();
        // The latest dialog is the long-press menu, so its decor view holds every menu item text.
        Dialog menu = ShadowDialog.getLatestDialog();
        List<String> items = UserSteps.texts(menu.getWindow().getDecorView());
        assertFalse(items.toString(), items.contains(main.getString(R.string.report)));
        UserSteps.chooseMenuItem(main.getString(R.string.delete));
        // The confirmation dialog has replaced the menu as the latest dialog.
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6101/delete"));
        // Waits for the local list to shrink to two items, which is the count the test expects
        // once 6101 is gone.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getDataList().size() == 2;
            }
        }));
    }
}
