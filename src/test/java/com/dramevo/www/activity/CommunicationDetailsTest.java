/*
 * Drives the question detail screen in Robolectric against a stub server shared by the class.
 * Every test opens the screen through the static launcher, builds the started activity from the
 * recorded intent, and calls showsText for the question text. Helpers find the comment list inside
 * the shown fragment, the setting rows of the latest bottom menu, and the input fragment
 * registered under a fixed tag; tests fill and tap that fragment's text field and send view.
 * Assertions check both what the screen shows and which requests the server recorded. The sign-out
 * after each test keeps one test's login from reaching the next.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.fragment.CommunicationDetailsFragment;
import com.dramevo.www.fragment.DialogInputFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A community question's detail page: the question and its comments, commenting and replying,
 * voting, and its menu (collect, report, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationDetailsTest {

    /**
     * The question text in the stub server's default data. open calls showsText with it but does
     * not assert the result, so a question that fails to load still hands back the activity.
     */
    private static final String QUESTION = "Halo around the sun this morning, thin cirrostratus above.";

    @BeforeClass
    public static void startServer() {
        // Built before any test so the server exists before the first activity starts; each test
        // calls the same accessor again to get it.
        TestSupport.server();
    }

    @After
    public void signOut() {
        // Runs after every test, so a sign-in done by open does not carry over to the next test.
        UserSteps.signOut();
    }

    /** Opened as the feed's rows open it. */
    private static CommunicationDetailsActivity open(StubServer server, boolean signedIn, long id) throws Exception {
        // A signed-in user goes through the full sign-in steps against the server; otherwise only
        // the login flag is cleared and no request is made.
        if (signedIn) {
            UserSteps.signIn(server, false);
        } else {
            DataCenter.getInstance().setLogin(false);
        }
        // launch only starts an intent on the application; the shadow hands that intent back, and
        // buildActivity runs it through setup, so the activity gets the same extras the feed would
        // pass.
        CommunicationDetailsActivity.launch(RuntimeEnvironment.getApplication(), id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommunicationDetailsActivity details = Robolectric.buildActivity(CommunicationDetailsActivity.class, intent).setup().get();
        UserSteps.showsText(details.getWindow().getDecorView(), QUESTION);
        return details;
    }

    private static RecyclerView list(CommunicationDetailsActivity details) {
        // The comment list is the fragment's RecyclerView; rows are looked up in it by tag, which
        // matches the comment id, as the reply test's request path for 9312 shows.
        return UserSteps.shown(details, CommunicationDetailsFragment.class).getHFRecyclerView();
    }

    /** The setting items of the bottom menu shown last. */
    private static ViewGroup menuItems() {
        // getLatestDialog returns the most recently shown dialog, so this must be called right
        // after the menu icon is tapped and before any other dialog opens.
        return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_settingContainer);
    }

    private static void send(CommunicationDetailsActivity details, String text) throws Exception {
        // The input is a fragment added under this tag once the comment bar or a comment row has
        // been tapped; send expects it to be present already.
        DialogInputFragment input = (DialogInputFragment) details.getSupportFragmentManager()
                .findFragmentByTag("BottomInputActivity.input");
        // The text is set directly instead of typed, so leading and trailing spaces reach the
        // screen unchanged and the trimming seen in the request body comes from the screen.
        input.mEtInput.setText(text);
        UserSteps.tap(input.mTvSend);
    }

    @Test
    public void showsTheQuestionWithItsCommentsAndSendsAComment() throws Exception {
        StubServer server = TestSupport.server();
        CommunicationDetailsActivity details = open(server, true, 6120);
        View root = details.getWindow().getDecorView();
        // Lv14 is the asker's level, which shows because the default asker is professional.
        assertTrue(UserSteps.texts(root).contains("Lv14"));
        assertTrue(UserSteps.texts(UserSteps.rowTagged(list(details), 9312)).contains("A 22 degree halo, so ice crystals are up there."));
        List<String> requests = TestSupport.requests(server);
        // Opening the screen fetches the question and its comments as two separate requests.
        assertTrue(requests.contains("GET /rest/questions/6120"));
        assertTrue(requests.contains("GET /rest/questions/6120/answers"));

        // Tapping the bar opens the input fragment that send looks up.
        UserSteps.tap(details.findViewById(R.id.bottom_input_tv));
        // Forgets what was recorded so far, so the answers request awaited below must be a new one
        // sent after the comment.
        server.clear();
        send(details, "  Same halo over Haidian. ");
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6120/answer"));
        // The JSON body carries the trimmed text: "  Same halo over Haidian. " is sent as "Same
        // halo over Haidian.".
        assertTrue(UserSteps.body(server, "POST /rest/questions/6120/answer").contains("\"description\":\"Same halo over Haidian.\""));
        // The comments are asked for again after a comment went in.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/questions/6120/answers"));
    }

    @Test
    public void tappingAnotherUsersCommentRepliesToIt() throws Exception {
        StubServer server = TestSupport.server();
        CommunicationDetailsActivity details = open(server, true, 6120);
        // Tapping another user's comment row switches the input to reply mode; the hint is built
        // from format_reply with the commenter's name.
        UserSteps.tap(UserSteps.rowTagged(list(details), 9312));
        DialogInputFragment input = (DialogInputFragment) details.getSupportFragmentManager()
                .findFragmentByTag("BottomInputActivity.input");
        assertEquals(details.getString(R.string.format_reply, "Tom"), input.mEtInput.getHint().toString());
        send(details, "Thanks, that explains it.");
        // A reply is posted under the comment's own path, not under the question's.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9312/answer"));
    }

    @Test
    public void anEmojiTouchedInThePanelGoesIntoTheComment() throws Exception {
        StubServer server = TestSupport.server();
        CommunicationDetailsActivity details = open(server, true, 6120);
        UserSteps.tap(details.findViewById(R.id.bottom_input_tv));
        DialogInputFragment input = (DialogInputFragment) details.getSupportFragmentManager()
                .findFragmentByTag("BottomInputActivity.input");
        UserSteps.tap(input.getView().findViewById(R.id.iv_emoji));
        // The emoji panel fills its pages after the tap; idling the main looper for 100 ms lets
        // the grid appear before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first page's top left cell holds its first emoji.
        ViewGroup grid = (ViewGroup) input.getView().findViewById(R.id.emoji_page_gridLayout);
        UserSteps.touch(grid.getChildAt(0));
        // The expected string is built from the code point, so the field must hold exactly that
        // one character and nothing else.
        assertEquals(new String(Character.toChars(0x1F604)), input.mEtInput.getText().toString());
    }

    @Test
    public void votingCountsOnceTheServerTookIt() throws Exception {
        StubServer server = TestSupport.server();
        final CommunicationDetailsActivity details = open(server, true, 6120);
        // The vote count reacts to touch; the number only changes once the server took the
        // up-vote, to 7 with the default data.
        UserSteps.touch(details.findViewById(R.id.tv_question_vote_count));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6120/vote/up"));
        assertTrue(UserSteps.showsText(details.findViewById(R.id.tv_question_vote_count), "7"));
        // A second vote through the container is refused on the client with the already_voted
        // toast.
        UserSteps.tap(details.findViewById(R.id.ll_vote_count_container));
        assertEquals(details.getString(R.string.already_voted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuCollectsAndReportsAnotherUsersQuestion() throws Exception {
        StubServer server = TestSupport.server();
        CommunicationDetailsActivity details = open(server, true, 6120);
        UserSteps.tap(details.findViewById(R.id.title_right_iv));
        ViewGroup settings = menuItems();
        // For a question owned by someone else the menu has two rows in this order, collect then
        // report, which getChildAt(0) and getChildAt(1) rely on.
        assertEquals("[加入收藏, 举报]", UserSteps.texts(settings).toString());
        UserSteps.tap(settings.getChildAt(0));
        // Collecting posts a follow carrying the question id.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/1/6120"));
        final String collected = details.getString(R.string.collect_success);
        // The toast shows only after the response is handled, so the test idles until it matches
        // instead of reading it at once.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collected.equals(ShadowToast.getTextOfLatestToast());
            }
        }));

        UserSteps.tap(details.findViewById(R.id.title_right_iv));
        settings = menuItems();
        // Reopening the menu shows the first row switched to its uncollect text, so the collected
        // state is kept after the request.
        assertEquals("[取消收藏, 举报]", UserSteps.texts(settings).toString());
        UserSteps.tap(settings.getChildAt(1));
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the question id under the id extra.
        assertEquals(6120L, report.getLongExtra("id", 0));
    }

    @Test
    public void theOwnerDeletesTheQuestionAndThePageCloses() throws Exception {
        StubServer server = TestSupport.server();
        // Serves question 6101 from the default question file with its id, owner and professional
        // flag replaced; the replacements depend on the file's exact spacing, such as "id": 6120,
        // and the new owner is the signed-in user, so the menu offers delete.
        server.answer("portal.example", "/rest/questions/6101", new String(Files.readAllBytes(
                new File(server.dataDir(), "portal.example/rest/questions/_.json").toPath()), "UTF-8")
                .replace("\"id\": 6120", "\"id\": 6101").replace("\"userId\": 100412", "\"userId\": 100231")
                .replace("\"professional\": true", "\"professional\": false"));
        final CommunicationDetailsActivity details = open(server, true, 6101);
        // The owner is not professional: no level and no rank shows beside the name.
        assertFalse(details.findViewById(R.id.tv_detail_rank_num_qg).isShown());
        assertFalse(details.findViewById(R.id.tv_detail_rank_num_sj).isShown());
        assertFalse(details.findViewById(R.id.tv_detail_class).isShown());
        UserSteps.tap(details.findViewById(R.id.title_right_iv));
        ViewGroup settings = menuItems();
        // For the owner the second row is delete instead of report.
        assertEquals("[加入收藏, 删除]", UserSteps.texts(settings).toString());
        UserSteps.tap(settings.getChildAt(1));
        // Delete asks again in a confirm dialog before any request goes out.
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6101/delete"));
        // This wait's result is ignored; the assertion below decides whether the page closed.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });
        assertTrue(details.isFinishing());
    }

    @Test
    public void anEmptyCommentIsNotSentAndALoggedOutUserIsSentToLogin() throws Exception {
        StubServer server = TestSupport.server();
        CommunicationDetailsActivity details = open(server, true, 6120);
        UserSteps.tap(details.findViewById(R.id.bottom_input_tv));
        // Text of spaces only counts as empty: a toast shows and no answer request goes out.
        send(details, "   ");
        assertEquals(details.getString(R.string.answer_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.requests(server).contains("POST /rest/questions/6120/answer"));

        // Logging out while the input is open makes send start the mobile login screen instead of
        // posting.
        DataCenter.getInstance().setLogin(false);
        send(details, "Hello");
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TestSupport.requests(server).contains("POST /rest/questions/6120/answer"));
    }

    @Test
    public void aQuestionThatFailsToLoadTurnsTheCommentBarOff() throws Exception {
        StubServer server = TestSupport.server();
        // A non-zero code fails the question load; its desc is shown on the page and the comment
        // bar is disabled.
        server.answer("portal.example", "/rest/questions/6999", "{\"code\":-2,\"desc\":\"The question was removed.\"}");
        CommunicationDetailsActivity details = open(server, true, 6999);
        assertTrue(UserSteps.showsText(details.getWindow().getDecorView(), "The question was removed."));
        assertFalse(details.findViewById(R.id.bottom_input_tv).isEnabled());
    }
}
