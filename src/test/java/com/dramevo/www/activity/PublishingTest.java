/*
 * Covers writing in the community tab: the publish screen with its photo grid, region picker and
 * checks, and the question page. On that page answers, replies, drafts and identification votes
 * are made. Helpers set up shared pieces: a real JPEG in app files, an add-photo flow that fakes
 * the picker's result, a bound large-image service on a Wi-Fi connection, and the two routes into
 * the publish and question screens. Uploads and server calls finish asynchronously, so tests poll
 * the looper and assert the returned flag. EventBus subscribers record events and are unregistered
 * in finally blocks.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.events.PlantIdentificationEvent;
import com.dramevo.www.events.PublishEvent;
import com.dramevo.www.fragment.MainCommunicationFragment;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.service.LargeImageService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import zenvavik.bean.UserDetailInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import stubserver.StubServer;

/**
 * Writing in the community: publishing a question with its photo and region, and answering or
 * replying on a question page, whose photos the large-image service sends on over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {

    /**
     * Asks for the stub server once before any test; each test fetches it again the same way.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Signs out after every test so the next one starts with no account.
     */
    @After
    public void signOut() {
        UserSteps.signOut();
    }

    /** A photo in the app's files, as the image picker hands it over. */
    private static String photo() throws Exception {
        // The nanoTime suffix gives each call its own file name, so two photos made in one run
        // never overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "halo-" + System.nanoTime() + ".jpg");
        // Writes a blank 40 by 30 RGB image through ImageIO, so the path points to a real,
        // decodable JPEG.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    /** Taps the grid's add cell, picks "from the album" and returns the photo as the picker does; gives its path. */
    private static String addPhoto(Activity activity, int grid) throws Exception {
        String path = photo();
        GridView images = (GridView) activity.findViewById(grid);
        // The add cell is the adapter's last position; it is built through getView instead of
        // looked up among the grid's children.
        UserSteps.tap(images.getAdapter().getView(images.getAdapter().getCount() - 1, null, images));
        // Picks the "from the album" menu entry by its string resource.
        UserSteps.chooseMenuItem(activity.getString(R.string.head_photo_new_select));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseImageActivityV2.class.getName(), picker.getComponent().getClassName());
        // Feeds the picker's result back with RESULT_OK and a one-element list under "path", the
        // shape the screen reads.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new ArrayList<>(Collections.singletonList(path))));
        return path;
    }

    /** The large-image service is running and the device is on Wi-Fi. */
    private static void largeImageServiceOnWifi() {
        Context app = RuntimeEnvironment.getApplication();
        // Creates the service directly and registers its binder under its component name. A
        // bindService call for LargeImageService then gets this instance's binder without a real
        // service start.
        LargeImageService service = Robolectric.buildService(LargeImageService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, LargeImageService.class), service.onBind(null));
        // Reports a connected Wi-Fi network as active; the tests that expect the large-image
        // resend call this before opening their screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private static PublishActivity openPublish(StubServer server) throws Exception {
        // Signs in with the false flag, then goes through the main activity's community tab and
        // the publish icon; the captured intent builds PublishActivity.
        UserSteps.signIn(server, false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        UserSteps.tap(main.findViewById(R.id.tv_communicate));
        UserSteps.touch(UserSteps.shown(main, MainCommunicationFragment.class).getView().findViewById(R.id.iv_publish));
        return Robolectric.buildActivity(PublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Runs the looper until the grid's first photo is uploaded. */
    private static boolean uploaded(Activity activity, int grid) throws Exception {
        // Final so the anonymous Callable can read the grid.
        final GridView images = (GridView) activity.findViewById(grid);
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Item 0 is the first picked photo; the poll ends true only once its UploadBean
                // reaches UPLOAD_SUCCESS, and the tests assert that flag.
                return ((UploadBean) images.getAdapter().getItem(0)).getState() == UploadState.UPLOAD_SUCCESS;
            }
        });
    }

    /**
     * Records publishSuccess from the latest PublishEvent; seen stays false until an event
     * arrives, and a failed publish would set it back to false.
     */
    public static class Published {
        boolean seen;

        @Subscribe
        public void onEvent(PublishEvent event) {
            seen = event.publishSuccess;
        }
    }

    @Test
    public void publishesAQuestionWithItsPhotoFromTheCommunityTab() throws Exception {
        StubServer server = TestSupport.server();
        largeImageServiceOnWifi();
        PublishActivity publish = openPublish(server);
        // Final so the polling Callable can read it.
        final Published published = new Published();
        // Registered before the photo is added, so no publish event can arrive unseen; the finally
        // block unregisters it even when an assertion fails.
        EventBus.getDefault().register(published);
        try {
            String picked = addPhoto(publish, R.id.publish_images_gv);
            assertTrue(uploaded(publish, R.id.publish_images_gv));
            // The photo upload request must have reached the server before the text is entered.
            assertTrue(TestSupport.requests(server).contains("POST /rest/picture/upload/image"));
            ((EditText) publish.findViewById(R.id.publish_content_et)).setText("Double rainbow after the shower");
            // The title bar's right text is the publish action.
            UserSteps.tap(publish.findViewById(R.id.title_right_tv));
            assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions"));
            String body = UserSteps.body(server, "POST /rest/questions");
            // The body must carry the typed text as the description field.
            assertTrue(body, body.contains("\"description\":\"Double rainbow after the shower\""));
            // Besides the text, the body must carry two fixed values the test expects for the
            // uploaded picture.
            assertTrue(body, body.contains("q-7731.jpg"));
            assertTrue(body, body.contains("f0c2a9e4b7d1"));
            assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return published.seen;
                }
            }));
            // Once the success event is seen, the publish screen must already be finishing.
            assertTrue(publish.isFinishing());
            // The large image is copied and sent over Wi-Fi; the user's own photo stays.
            assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/resources/reUpload/image"));
            assertTrue(new File(picked).exists());
        } finally {
            EventBus.getDefault().unregister(published);
        }
    }

    @Test
    public void publishingNeedsAnUploadedPhotoAndAText() throws Exception {
        StubServer server = TestSupport.server();
        // The upload answer has code -1, so the photo never reaches success. The three taps then
        // test the checks in order: no photo, then empty text, then a photo that is not uploaded.
        server.answer("portal.example", "/rest/picture/upload/image", "{\"code\":-1,\"desc\":\"upload failed\"}");
        PublishActivity publish = openPublish(server);
        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("Hail at noon");
        UserSteps.tap(publish.findViewById(R.id.title_right_tv));
        // With text but no photo, the toast is compared as a literal rather than a resource
        // string.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("");
        addPhoto(publish, R.id.publish_images_gv);
        // Waits until the failed upload has been tried, so the photo is in the grid but not
        // uploaded.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/picture/upload/image"));
        UserSteps.tap(publish.findViewById(R.id.title_right_tv));
        assertEquals(publish.getString(R.string.question_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("Hail at noon");
        UserSteps.tap(publish.findViewById(R.id.title_right_tv));
        // With both text and photo present, the failed upload is the only check left.
        assertEquals(publish.getString(R.string.all_pictures_no_upload_success), ShadowToast.getTextOfLatestToast());
        // None of the three taps posted a question.
        assertFalse(TestSupport.requests(server).contains("POST /rest/questions"));
    }

    @Test
    public void theRegionOfAPostIsPickedNearTheUsersPlace() throws Exception {
        StubServer server = TestSupport.server();
        PublishActivity publish = openPublish(server);
        // The location row opens AddressActivity to pick a region.
        UserSteps.tap(publish.findViewById(R.id.publish_location_ll));
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        RecyclerView regions = (RecyclerView) address.findViewById(R.id.address_region_rv);
        assertTrue(UserSteps.showsText(regions, "Chaoyang District"));
        // The near-by request uses the LocationCode extra that publish put in the pick intent; the
        // request list is the failure message.
        assertTrue(TestSupport.requests(server).toString(), TestSupport.requests(server).contains(
                "GET /rest/regions/" + pick.getStringExtra("LocationCode") + "/near-by"));

        // Finds the row by its text among the laid-out children; if no row matches, chaoyang stays
        // null and the tap fails.
        View chaoyang = null;
        for (int i = 0; i < regions.getChildCount(); i++) {
            if (UserSteps.texts(regions.getChildAt(i)).contains("Chaoyang District")) {
                chaoyang = regions.getChildAt(i);
            }
        }
        UserSteps.tap(chaoyang);
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/updateUser"));
        // The update request must carry the code the test expects for the tapped district.
        assertTrue(UserSteps.body(server, "POST /rest/user/updateUser").contains("110105"));
        final AddressActivity picked = address;
        // Polls until the address screen finishes, which happens after the update request.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picked.isFinishing();
            }
        }));
        // The address screen must set RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // The stored account now holds the picked region's full name.
        assertEquals("Beijing Chaoyang District", AccountCenter.getInstance()
                .getUserDetailInfo().getRegionFullName());
    }

    /** The question page as the rows of a profile's question list open it. */
    private static QuestionDetailActivity openQuestion(StubServer server, long id) throws Exception {
        UserSteps.signIn(server, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the page through its static start helper from a bare host activity; the captured
        // intent builds the screen.
        QuestionDetailActivity.start(host, id);
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for this question's answers request; the returned flag is not checked here.
        TestSupport.idleUntilRequest(server, "GET /rest/questions/" + id + "/answers");
        return question;
    }

    private static RecyclerView answers(Activity question) {
        // The answer list is the inner RecyclerView that getHFRecyclerView returns from the
        // TipHFRecyclerViewFl wrapper.
        return ((ptr.ptrview.TipHFRecyclerViewFl) question.findViewById(R.id.question_detail_tipHFRecyclerViewFl)).getHFRecyclerView();
    }

    @Test
    public void answeringAQuestionWithAPhotoSendsTheLargePhotoOverWifi() throws Exception {
        StubServer server = TestSupport.server();
        largeImageServiceOnWifi();
        QuestionDetailActivity question = openQuestion(server, 6120);
        assertTrue(UserSteps.showsText(question.getWindow().getDecorView(), "Halo around the sun this morning, thin cirrostratus above."));
        // Tapping the question's top area opens ToAnswerActivity to answer the question itself.
        UserSteps.tap(question.findViewById(R.id.question_detail_question_top_ll));
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals(ToAnswerActivity.class.getName(), intent.getComponent().getClassName());

        ToAnswerActivity answer = Robolectric.buildActivity(ToAnswerActivity.class, intent).setup().get();
        addPhoto(answer, R.id.answer_images_gv);
        assertTrue(uploaded(answer, R.id.answer_images_gv));
        ((EditText) answer.findViewById(R.id.answer_content_et)).setText("Same halo seen from the north.");
        UserSteps.touch(answer.findViewById(R.id.keyboard_sendBtn));
        // The answer posts to the question's own path with the typed text in the body.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6120/answer"));
        assertTrue(UserSteps.body(server, "POST /rest/questions/6120/answer").contains("Same halo seen from the north."));
        // The resend request depends on the service binding and the Wi-Fi network set before the
        // question opened.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/resources/reUpload/image"));
    }

    @Test
    public void tappingAnAnswerRepliesToIt() throws Exception {
        StubServer server = TestSupport.server();
        QuestionDetailActivity question = openQuestion(server, 6120);
        // The answer row tagged 9312 is tapped on its answer area, which opens a reply aimed at
        // that answer.
        View row = UserSteps.rowTagged(answers(question), 9312);
        UserSteps.tap(row.findViewById(R.id.question_detail_answer_ll));
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals(ToAnswerActivity.class.getName(), intent.getComponent().getClassName());
        ToAnswerActivity reply = Robolectric.buildActivity(ToAnswerActivity.class, intent).setup().get();
        EditText text = (EditText) reply.findViewById(R.id.answer_content_et);
        // The hint is the reply format string filled with the answer's author, Tom.
        assertEquals(reply.getString(R.string.format_reply, "Tom"), text.getHint().toString());
        UserSteps.touch(reply.findViewById(R.id.keyboard_sendBtn));
        // Sending an empty reply gives this literal toast and no request.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        text.setText("Agreed, 22 degrees.");
        UserSteps.touch(reply.findViewById(R.id.keyboard_sendBtn));
        // A reply posts to the answer's path, not the question's.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9312/answer"));
    }

    /**
     * Keeps the latest PlantIdentificationEvent; last stays null until one arrives.
     */
    public static class Identified {
        PlantIdentificationEvent last;

        @Subscribe
        public void onEvent(PlantIdentificationEvent event) {
            last = event;
        }
    }

    @Test
    public void votingForAnIdentificationMovesTheUsersVote() throws Exception {
        StubServer server = TestSupport.server();
        // Reads the server's default question file and swaps its empty voteUsers entry for one
        // with two options. Option 71 has 4 votes and is not the user's vote; option 72 has 1 vote
        // and is. The rest of the question stays as in the default file. The swap needs the exact
        // text, trailing comma included; if it is missing the answer is unchanged.
        server.answer("portal.example", "/rest/questions/6120", new String(Files.readAllBytes(
                new File(server.dataDir(), "portal.example/rest/questions/_.json").toPath()), "UTF-8")
                .replace("\"voteUsers\": [],", "\"voteUsers\": [], \"plantIdentificationOptions\": ["
                        + "{\"id\": 71, \"name\": \"Cirrostratus\", \"votes\": 4, \"vote\": false},"
                        + "{\"id\": 72, \"name\": \"Altostratus\", \"votes\": 1, \"vote\": true}],"));
        final Identified identified = new Identified();
        EventBus.getDefault().register(identified);
        try {
            QuestionDetailActivity question = openQuestion(server, 6120);
            assertTrue(UserSteps.showsText(question.getWindow().getDecorView(), "Cirrostratus"));
            ViewGroup labels = (ViewGroup) question.findViewById(R.id.question_identification_view);
            // The first label is option 71, which the user had not voted for.
            UserSteps.tap(labels.getChildAt(0));
            assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/6120/identify/71"));
            assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return identified.last != null;
                }
            }));
            // Moving the vote from 72 to 71 raises 71 from 4 to 5 and marks it voted, and drops 72
            // from 1 to 0 and unmarks it; the total stays 5.
            assertTrue(identified.last.list.get(0).isVote());
            assertEquals(5, identified.last.list.get(0).getVotes());
            assertFalse(identified.last.list.get(1).isVote());
            assertEquals(0, identified.last.list.get(1).getVotes());

            // A second tap on the voted label cancels the vote on 71.
            UserSteps.tap(labels.getChildAt(0));
            assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/questions/identify/71/cancel"));
        } finally {
            EventBus.getDefault().unregister(identified);
        }
    }

    @Test
    public void withoutARegionThePickerGoesFromTheProvincesToTheirDistricts() throws Exception {
        StubServer server = TestSupport.server();
        PublishActivity publish = openPublish(server);
        // Clears the stored region code, then rebuilds PublishActivity from the same intent so the
        // screen reads an account with no region.
        UserDetailInfo user = AccountCenter.getInstance().getUserDetailInfo();
        user.setRegionCode("");
        AccountCenter.getInstance().saveUserDetailInfo(user);
        publish = Robolectric.buildActivity(PublishActivity.class, publish.getIntent()).setup().get();
        UserSteps.tap(publish.findViewById(R.id.publish_location_ll));
        AddressActivity provinces = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) provinces.findViewById(R.id.address_region_rv);
        // With no region the picker lists provinces from the plain regions request.
        assertTrue(UserSteps.showsText(list, "Hebei"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/regions"));
        // The third row is tapped; the parentName extra checked below shows it is Hebei.
        UserSteps.tap(list.getChildAt(2));
        Intent next = shadowOf(provinces).getNextStartedActivity();
        assertEquals("Hebei", next.getStringExtra("parentName"));

        AddressActivity districts = Robolectric.buildActivity(AddressActivity.class, next).setup().get();
        RecyclerView sub = (RecyclerView) districts.findViewById(R.id.address_region_rv);
        assertTrue(UserSteps.showsText(sub, "Xicheng District"));
        // The district request puts the province name in its path.
        assertTrue(TestSupport.requests(server).contains("GET /rest/regions/Hebei"));
        // Picking the third district sends the update request, after which the district screen
        // finishes with its result.
        UserSteps.tap(sub.getChildAt(2));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/user/updateUser"));
        final AddressActivity picked = districts;
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picked.isFinishing();
            }
        }));
        // Hands the district screen's result code and intent back to the province screen, as the
        // system would when the district screen closes.
        shadowOf(provinces).receiveResult(next, shadowOf(districts).getResultCode(), shadowOf(districts).getResultIntent());
        assertTrue(provinces.isFinishing());
        // The province screen must finish too and pass the region code on under this extra key;
        // 110102 is the value the test expects.
        assertEquals("110102", shadowOf(provinces).getResultIntent().getStringExtra("com.dramevo.www.regionCode"));
    }

    @Test
    public void aReplyLeftWithBackIsKeptAsADraftForTheSameAnswer() throws Exception {
        StubServer server = TestSupport.server();
        QuestionDetailActivity question = openQuestion(server, 6120);
        UserSteps.tap(UserSteps.rowTagged(answers(question), 9312).findViewById(R.id.question_detail_answer_ll));
        Intent intent = shadowOf(question).getNextStartedActivity();
        ToAnswerActivity reply = Robolectric.buildActivity(ToAnswerActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.answer_content_et)).setText("Half written");
        // Leaving with back while text is entered keeps it as a draft for answer 9312.
        reply.onBackPressed();

        // A reply to another answer, 9305, must start empty, so the draft is not shared between
        // answers.
        UserSteps.tap(UserSteps.rowTagged(answers(question), 9305).findViewById(R.id.question_detail_answer_ll));
        ToAnswerActivity other = Robolectric.buildActivity(ToAnswerActivity.class,
                shadowOf(question).getNextStartedActivity()).setup().get();
        assertEquals("", ((EditText) other.findViewById(R.id.answer_content_et)).getText().toString());
        // Reopening with the first reply's intent brings the draft back.
        ToAnswerActivity again = Robolectric.buildActivity(ToAnswerActivity.class, intent).setup().get();
        assertEquals("Half written", ((EditText) again.findViewById(R.id.answer_content_et)).getText().toString());
        // Sent, the draft is gone.
        UserSteps.touch(again.findViewById(R.id.keyboard_sendBtn));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/answers/9312/answer"));
        final ToAnswerActivity sent = again;
        // Waits for the sent screen to finish; the returned flag is not checked.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.isFinishing();
            }
        });
        ToAnswerActivity third = Robolectric.buildActivity(ToAnswerActivity.class, intent).setup().get();
        // After a successful send, the same intent opens an empty reply.
        assertEquals("", ((EditText) third.findViewById(R.id.answer_content_et)).getText().toString());
    }
}
