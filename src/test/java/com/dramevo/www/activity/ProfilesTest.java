/*
 * Checks profile screens reached through view links, following and unfollowing from a user card,
 * the favourites lists under the me tab, and the report screen. A link goes through the package
 * manager's resolution first, so each test also proves which activity the manifest routes it to.
 * Requests are read back from the stub server as method-and-path strings. Tests poll the main
 * looper through TestSupport until an expected request or state shows up. A per-test server answer
 * replaces the default body for one path only.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.fragment.ConcernPersonFragment;
import com.dramevo.www.fragment.MineConnectionCommunityFragment;
import com.dramevo.www.fragment.MineConnectionPeixunFragment;
import com.dramevo.www.fragment.MineFragment;
import com.dramevo.www.module.RemoteModule;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Users' profiles opened by their links (with follow and unfollow), the user's favourites from the
 * me tab, and reporting content.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Asks for the stub server once before any test; each test fetches it again the same way.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Signs out after every test; one test here flips the login flag off, and the next test must
     * not start in that state.
     */
    @After
    public void signOut() {
        UserSteps.signOut();
    }

    /** The activity the system picks for this link, created with it. */
    private static Activity openLink(String link, Class<? extends Activity> expected) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(expected.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(expected, view).setup().get();
    }

    @Test
    public void profileLinkShowsTheUserAndTheirQuestions() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        // The user id at the end of the link path is the one both requests checked below must
        // carry.
        Activity profile = openLink("huabanlv://www.host-a.example/m/personal/100412", OtherPersonalInfoActivity.class);
        View root = profile.getWindow().getDecorView();
        assertTrue(UserSteps.showsText(root, "Anna Lee"));
        assertTrue(UserSteps.showsText(root, "Skilled observer"));
        RecyclerView questions = (RecyclerView) profile.findViewById(R.id.posts_listRecyclerView);
        // Finds the question row by its tag 6126 rather than by position in the list.
        View row = UserSteps.rowTagged(questions, 6126);
        // The joined row texts serve as both the checked string and the failure message.
        assertTrue(UserSteps.texts(row).toString(), UserSteps.texts(row).toString().contains("Best height for a rain gauge rim?"));
        List<String> requests = TestSupport.requests(server);
        assertTrue(requests.contains("GET /rest/user/info/100412"));
        assertTrue(requests.contains("GET /rest/questions/user/100412"));

        // Tapping the row must start the question detail activity.
        UserSteps.tap(row);
        Intent detail = shadowOf(profile).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void userCardLinkFollowsAndUnfollows() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        Activity card = openLink("guatian://www.host-b.example/m/personal/100412", PersonalCardActivity.class);
        View root = card.getWindow().getDecorView();
        assertTrue(UserSteps.showsText(root, "Anna Lee"));
        // The follow and fan counts come from the server's answer for this user.
        assertEquals("12", ((TextView) card.findViewById(R.id.follow_num)).getText().toString());
        assertEquals("48", ((TextView) card.findViewById(R.id.fans_num)).getText().toString());
        TextView follow = (TextView) card.findViewById(R.id.mutual_concern);
        // Before any tap the button carries the plain follow label.
        assertEquals(card.getString(R.string.follow), follow.getText().toString());
        // Waits for the user's question list request so the card has finished loading before the
        // follow tap.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/questions/user/100412"));

        UserSteps.tap(follow);
        // The follow request carries the same user id; the label is checked only after the request
        // reached the server.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/3/100412"));
        assertTrue(UserSteps.showsText(follow, card.getString(R.string.been_concern)));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the application sent must carry the count-update action that
        // ConcernPersonFragment defines.
        assertEquals(ConcernPersonFragment.ACTION_UPDATE_COUNT, broadcasts.get(broadcasts.size() - 1).getAction());

        // A second tap on the same button unfollows, posting to the delete form of the same path.
        UserSteps.tap(follow);
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/3/100412/delete"));
        assertTrue(UserSteps.showsText(follow, card.getString(R.string.follow)));
    }

    @Test
    public void theUsersOwnCardHasNoFollowButtonAndALoggedOutTapAsksForLogin() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        // Replaces the profile answer for 100231 with followStatus 0; the test treats this id as
        // the signed-in user's own card, which must hide the follow button.
        server.answer("portal.example", "/rest/user/infoWithFollows/100231",
                "{\"code\":0,\"desc\":\"success\",\"payload\":{\"id\":100231,\"nickname\":\"Visitor 100231\",\"rank\":1,\"followStatus\":0}}");
        Activity own = openLink("guatian://www.host-b.example/m/personal/100231", PersonalCardActivity.class);
        assertTrue(UserSteps.showsText(own.getWindow().getDecorView(), "Visitor 100231"));
        assertEquals(View.GONE, own.findViewById(R.id.mutual_concern).getVisibility());

        // Flips the login flag directly, without signing out, so the next card opens as logged
        // out.
        DataCenter.getInstance().setLogin(false);
        Activity card = openLink("guatian://www.host-b.example/m/personal/100412", PersonalCardActivity.class);
        assertTrue(UserSteps.showsText(card.getWindow().getDecorView(), "Anna Lee"));
        UserSteps.tap(card.findViewById(R.id.mutual_concern));
        // A logged-out tap on follow must start mobile login instead of following.
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // The logged-out tap must not have sent a follow request for this user.
        assertFalse(TestSupport.requests(server).contains("POST /rest/follows/3/100412"));
    }

    @Test
    public void favouritesFromTheMeTabListCoursesAndQuestions() throws Exception {
        StubServer server = TestSupport.server();
        // Signs in with the true flag, as the points test does before using the me tab.
        UserSteps.signIn(server, true);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.tv_me));
        View me = UserSteps.shown(main, MineFragment.class).getView();
        UserSteps.tap(me.findViewById(R.id.fragment_mine_connection_rl));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineConnectionActivity.class.getName(), next.getComponent().getClassName());

        MineConnectionActivity favourites = Robolectric.buildActivity(MineConnectionActivity.class, next).setup().get();
        // The first favourites tab is the course list, which must show this course title.
        assertTrue(UserSteps.showsText(UserSteps.shown(favourites, MineConnectionPeixunFragment.class).getView(),
                "Estimating cloud cover in oktas"));
        ((TabLayout) favourites.findViewById(R.id.activity_mine_connetion_tl_observe)).getTabAt(1).select();
        MineConnectionCommunityFragment questions = UserSteps.shown(favourites, MineConnectionCommunityFragment.class);
        // The question row tagged 6114 must show its author, Tom.
        assertTrue(UserSteps.texts(UserSteps.rowTagged(questions.getHFRecyclerView(), 6114)).contains("Tom"));
        List<String> requests = TestSupport.requests(server);
        assertTrue(requests.toString(), requests.contains("GET /rest/courses/favorites"));
        assertTrue(requests.toString(), requests.contains("GET /rest/questions/favorites"));
    }

    @Test
    public void reportSendsTheChosenReasonAndNeedsOne() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        // A bare activity hosts RemoteModule.report, which must start the report screen; the type
        // 1 and id 6120 turn up in the report path.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteModule.report(host, 1, 6120);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        UserSteps.touch(report.findViewById(R.id.report_submit));
        // Submitting before any reason is picked must end in the "content not null" toast.
        assertEquals(report.getString(R.string.report_content_not_null), ShadowToast.getTextOfLatestToast());

        View ad = report.findViewById(R.id.report_reason1_ad);
        UserSteps.tap(ad);
        // Tapping a reason row shows its check mark.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.report_item_checkImageView).getVisibility());
        UserSteps.touch(report.findViewById(R.id.report_submit));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/evil-reports/report/1/6120"));
        // The chosen row matches the second entry of the reports array, and that text must appear
        // in the request body.
        String reason = report.getResources().getStringArray(R.array.reports)[1];
        assertTrue(UserSteps.body(server, "POST /rest/evil-reports/report/1/6120").contains(reason));
        // Copied into a final variable so the anonymous Callable can read it.
        final ReportActivity reported = report;
        // Polls the looper until the report screen is finishing; the success toast is checked
        // after that.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported.isFinishing();
            }
        }));
        assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }
}
