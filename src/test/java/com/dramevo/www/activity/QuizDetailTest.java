package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.fragment.CollectionFragment;
import com.dramevo.www.fragment.FollowFragment;
import com.dramevo.www.fragment.MineFragment;
import com.dramevo.www.fragment.QuizFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * My Q&A (the user's questions, follows and favourites) and the question page it opens: answers,
 * adopting, voting and deleting answers, and the topic followed while the page is open.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizDetailTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @After
    public void signOut() {
        UserSteps.signOut();
    }

    private static QuizDetailActivity open(StubServer server, long id) throws Exception {
        UserSteps.signIn(server, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuizDetailActivity.start(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuizDetailActivity quiz = Robolectric.buildActivity(QuizDetailActivity.class, intent).setup().get();
        TestSupport.idleUntilRequest(server, "GET /rest/questions/" + id + "/answers");
        return quiz;
    }

    /** The user's own question 6101, with the two answers of the data files. */
    private static void ownQuestion(StubServer server) throws Exception {
        server.answer("portal.example", "/rest/questions/6101", new String(Files.readAllBytes(
                new File(server.dataDir(), "portal.example/rest/questions/_.json").toPath()), "UTF-8")
                .replace("\"id\": 6120", "\"id\": 6101").replace("\"userId\": 100412", "\"userId\": 100231")
                .replace("\"id\": 100412", "\"id\": 100231"));
    }

    private static RecyclerView list(QuizDetailActivity quiz) {
        return quiz.mQuestionDetailHFRecyclerView;
    }

    @Test
    public void myQuestionsFollowsAndFavouritesOpenTheQuestionPage() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.tv_me));
        MineFragment me = UserSteps.shown(main, MineFragment.class);
        // The me tab opens My Q&A when the user comes back with a completed profile.
        me.onActivityResult(MineFragment.REQUEST_CODE_QUESTION, Activity.RESULT_OK, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());

        QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, next).setup().get();
        View root = questions.getWindow().getDecorView();
        assertTrue(UserSteps.showsText(UserSteps.shown(questions, QuizFragment.class).getView(), "How is cloud cover estimated at night?"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/questions/type/1"));
        UserSteps.tap(root.findViewById(R.id.question_follow));
        assertTrue(UserSteps.showsText(UserSteps.shown(questions, FollowFragment.class).getView(), "Best height for a rain gauge rim?"));
        UserSteps.tap(root.findViewById(R.id.question_collection));
        CollectionFragment favourites = UserSteps.shown(questions, CollectionFragment.class);
        assertTrue(UserSteps.showsText(favourites.getView(), "Fog over the river before sunrise."));

        UserSteps.tap(UserSteps.rowTagged(favourites.getHFRecyclerView(), 6114));
        Intent quiz = shadowOf(questions).getNextStartedActivity();
        assertEquals(QuizDetailActivity.class.getName(), quiz.getComponent().getClassName());
    }

    @Test
    public void questionPageFollowsItsTopicWhileOpenAndSendsAnAnswer() throws Exception {
        StubServer server = TestSupport.server();
        QuizDetailActivity quiz = open(server, 6120);
        assertTrue(UserSteps.showsText(quiz.getWindow().getDecorView(), "Halo around the sun this morning, thin cirrostratus above."));
        assertTrue(UserSteps.texts(UserSteps.rowTagged(list(quiz), 9312)).contains("A 22 degree halo, so ice crystals are up there."));
        assertTrue(TestSupport.requests(server).contains("POST /rest/topics/6120/focus"));

        ((EditText) quiz.findViewById(R.id.answer_content_et)).setText("Cirrostratus, yes.");
        UserSteps.tap(quiz.findViewById(R.id.replay_layout));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6120/answer"));

        quiz.onBackPressed();
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/topics/6120/focusCancel"));
    }

    @Test
    public void theOwnerAdoptsAnotherUsersAnswerVotesForItAndDeletesTheirOwn() throws Exception {
        StubServer server = TestSupport.server();
        ownQuestion(server);
        final QuizDetailActivity quiz = open(server, 6101);
        View answer = UserSteps.rowTagged(list(quiz), 9312);
        UserSteps.tap(answer.findViewById(R.id.question_detail_answer_adopt_iv));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9312/adopt"));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return quiz.getString(R.string.adopt_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(quiz.getString(R.string.adopt_success), ShadowToast.getTextOfLatestToast());

        answer = UserSteps.rowTagged(list(quiz), 9312);
        UserSteps.tap(answer.findViewById(R.id.question_detail_answer_belaud_ll));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9312/vote/up"));
        assertEquals("3", UserSteps.texts(UserSteps.rowTagged(list(quiz), 9312).findViewById(R.id.question_detail_answer_belaud_number_tv)).get(0));

        final int rows = list(quiz).getAdapter().getItemCount();
        UserSteps.rowTagged(list(quiz), 9305).findViewById(R.id.question_detail_answer_ll).performLongClick();
        UserSteps.chooseMenuItem(quiz.getString(R.string.delete));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9305/delete"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(quiz).getAdapter().getItemCount() == rows - 1;
            }
        }));
    }

    @Test
    public void refusedAnswersAdoptionsAndVotesSendNothingOrSayWhy() throws Exception {
        StubServer server = TestSupport.server();
        ownQuestion(server);
        server.answer("portal.example", "/rest/answers/9312/adopt", "{\"code\":-2,\"desc\":\"An answer was adopted already.\"}");
        QuizDetailActivity quiz = open(server, 6101);
        UserSteps.tap(quiz.findViewById(R.id.replay_layout));
        assertEquals(quiz.getString(R.string.answer_not_empty), ShadowToast.getTextOfLatestToast());

        UserSteps.tap(UserSteps.rowTagged(list(quiz), 9305).findViewById(R.id.question_detail_answer_belaud_ll));
        assertEquals(quiz.getString(R.string.own_no_voted), ShadowToast.getTextOfLatestToast());

        UserSteps.tap(UserSteps.rowTagged(list(quiz), 9312).findViewById(R.id.question_detail_answer_adopt_iv));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9312/adopt"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "An answer was adopted already.".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertFalse(TestSupport.requests(server).contains("POST /rest/questions/6101/answer"));
        assertFalse(TestSupport.requests(server).contains("POST /rest/answers/9305/vote/up"));
    }
}
