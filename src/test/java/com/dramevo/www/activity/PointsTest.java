/*
 * Drives the points screens under Robolectric against the stub server. One test goes from the me
 * tab to the points page and checks the balance, a history line and the list size. One makes the
 * history request fail and waits for the error state. One shares a question through the system
 * chooser and checks both the points request and the shared text. Each test signs in through
 * UserSteps and configures the server it fetches, and signing out after every test keeps sign-in
 * state from carrying over.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.fragment.MineFragment;
import com.dramevo.www.fragment.MineMyBonusPointsFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import common.ui.widget.LoadStateView;

import stubserver.StubServer;

/**
 * The user's points: the points page opened from the me tab, and the points a share earns.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @BeforeClass
    public static void startServer() {
        // Calls the server accessor once before any activity of the class is built; each test
        // calls it again to get the server it configures.
        TestSupport.server();
    }

    @After
    public void signOut() {
        // Runs after every test, pass or fail, so the next test begins signed out.
        UserSteps.signOut();
    }

    @Test
    public void pointsPageFromTheMeTabShowsTheBalanceAndItsHistory() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, true);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.tv_me));
        View me = UserSteps.shown(main, MineFragment.class).getView();
        // Waits for the me tab's user info request before tapping the points row, so the tap lands
        // on a screen that has loaded.
        TestSupport.idleUntilRequest(server, "GET /rest/user/info");
        UserSteps.tap(me.findViewById(R.id.fragment_my_bonus_points_rl));
        // Robolectric only records the start, so the points activity is built from this intent by
        // hand on the next step.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineMyBonusPointsActivity.class.getName(), next.getComponent().getClassName());

        MineMyBonusPointsActivity points = Robolectric.buildActivity(MineMyBonusPointsActivity.class, next).setup().get();
        View root = points.getWindow().getDecorView();
        // The whole list of visible texts is the failure message, so a miss shows what the page
        // did display.
        assertTrue(UserSteps.texts(root).toString(), UserSteps.showsText(root, "Special task completed"));
        assertTrue(UserSteps.showsText(root, "340"));
        List<String> texts = UserSteps.texts(root);
        assertTrue(texts.toString(), texts.contains("+20"));
        MineMyBonusPointsFragment history = UserSteps.shown(points, MineMyBonusPointsFragment.class);
        // The history fragment's adapter is read directly to count the rows the stub's history
        // reply produced.
        assertEquals(2, history.adapter.getItemCount());
    }

    @Test
    public void aFailedPointsHistoryShowsTheErrorState() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, true);
        // Overrides the history endpoint with a non-zero code so the fragment's load fails.
        server.answer("portal.example", "/rest/accountLog/selectByUserAccountLog", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        MineMyBonusPointsActivity points = Robolectric.buildActivity(MineMyBonusPointsActivity.class).setup().get();
        LoadStateView state = (LoadStateView) UserSteps.shown(points, MineMyBonusPointsFragment.class).getView()
                .findViewById(R.id.fragment_base_loadStateView);
        // The load completes asynchronously, so the test idles until the view reports ERROR
        // instead of checking once.
        assertTrue(TestSupport.idleUntil(() -> state.getType() == LoadStateView.TYPE.ERROR));
    }

    @Test
    public void sharingAQuestionAsksForThePointsAndHandsTheTextOn() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        // The question id chosen here reappears at the end of the shared link checked below.
        Intent intent = new Intent().putExtra("questionId", 6120L);
        CommunicationDetailsActivity details = Robolectric.buildActivity(CommunicationDetailsActivity.class, intent).setup().get();
        assertTrue(UserSteps.showsText(details.getWindow().getDecorView(), "Halo around the sun this morning, thin cirrostratus above."));
        // The title's right icon opens the bottom share menu, which is taken as the latest dialog
        // shown.
        UserSteps.tap(details.findViewById(R.id.title_right_iv));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ViewGroup shares = (ViewGroup) menu.findViewById(R.id.bottom_menu_shareContainer);
        // The last share slot is "other", the system chooser.
        UserSteps.tap(shares.getChildAt(5));
        // The points request must be sent as part of the share; the chooser is checked only after
        // it.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/shareIntegral"));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT; its text is the question's
        // text, a newline, then the question's link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Halo around the sun this morning, thin cirrostratus above.\nhttps://portal.example/m/questions/6120",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
