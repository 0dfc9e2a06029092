/*
 * Exercises the observe workstation's home page and the screens its entries open, and the special
 * test screen that starts answering a category. A professional login brings up the workstation;
 * each entry is then tapped or touched and the started intent is checked for its target class and
 * extras. Several started intents are also used to build the target screens, checking what they
 * load from the stub server. The picture entries ignore a second touch within a second of the
 * last, so touchToStart waits out that gap in real time before trying once more. Refusal and
 * success of starting an answer are driven by a canned server answer that is cleared between the
 * two.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.waitForStart;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.waitForText;
import static com.dramevo.www.activity.missionsystem.SpecialTasksTest.waitForToast;
import static com.dramevo.www.fragment.ObserveWorkstationTest.click;
import static com.dramevo.www.fragment.ObserveWorkstationTest.shown;
import static com.dramevo.www.fragment.ObserveWorkstationTest.startProfessional;
import static com.dramevo.www.fragment.ObserveWorkstationTest.tapToStart;
import static com.dramevo.www.fragment.ObserveWorkstationTest.texts;
import static com.dramevo.www.fragment.ObserveWorkstationTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.fragment.ObserverBottomFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The home page of the observe workstation (NewObServerFragmentDetail) and the pages its entries
 * open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ObserveHomeTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** The picture of a special test category, which takes its taps. */
    private static View image(Activity activity, String category) {
        // Finds the category's label, goes up to its item and returns that item's picture, the
        // view that takes the tap.
        return ((View) withText(activity.getWindow().getDecorView(), category).getParent()).findViewById(R.id.zuan_xiang_item_image);
    }

    /** A touch on the view's place that starts a screen; the entries drop a touch within a second (real time) of the last one. */
    private static Intent touchToStart(Activity activity, View view) throws Exception {
        // Touches the view at its place, as a finger would, rather than calling performClick.
        UserSteps.touch(view);
        // Peeking leaves the intent in place; only when nothing was started is the touch taken as
        // dropped.
        if (shadowOf(activity).peekNextStartedActivity() == null) {
            // 1100 ms is just over the one-second gap the entries keep between accepted touches;
            // it is real time, not looper time.
            Thread.sleep(1100);
            UserSteps.touch(view);
        }
        // Takes the intent out of the queue, so the next entry's check starts from an empty queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeEntriesOpenTheirPages() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startProfessional(server);
        // These texts arrive from the server; waiting for them means the page and its lists have
        // finished loading.
        waitForText(main, "Cloud atlas");
        waitForText(main, "Cumulonimbus over the river");
        waitForText(main, "Surface observation handbook");

        // Returns the intent the tap started; the template link is later used to build the web
        // screen.
        Intent template = tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_top_njd_ly));
        assertEquals(ShareWebActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("https://weather-obs.example/manage/mobile/obtemplate/visibility/index.html", template.getStringExtra("url"));
        assertEquals("https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=4",
                tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_top_ld_ly)).getStringExtra("url"));

        // The parent of the "Cloud atlas" label is its section header, which opens the more screen
        // for that section.
        Intent more = tapToStart(main, (View) withText(main.getWindow().getDecorView(), "Cloud atlas").getParent());
        assertEquals(NewObserverBottomMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Cloud atlas", more.getStringExtra("name"));
        // entries and screens are parallel arrays: entry i must open the class at screens[i], and
        // opened[i] keeps its intent.
        int[] entries = {R.id.iv, R.id.fragment_new_observer_two_middle_zhcp_ly, R.id.fragment_new_observer_two_middle_zxcp_ly,
                R.id.fragment_new_observer_two_middle_ctb_ly, R.id.fragment_new_observer_two_middle_active,
                R.id.fragment_new_observer_two_middle_jfdz_ly, R.id.ll_new_share, R.id.tv_more_video, R.id.tv_more_dz};
        Class<?>[] screens = {MessageListActivity.class, ZongheExamActivity.class, ZxExamActivity.class,
                ErrorQuestionOverviewActivityTwo.class, WebActivityActivity.class, GameWebTwoActivity.class,
                AddOriginalDataActivity.class, WeWorkActivity.class, WeWorkActivity.class};
        Intent[] opened = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            View entry = main.findViewById(entries[i]);
            // the picture entries are touched on their place; the rows further down are only tapped
            opened[i] = entry instanceof ImageView ? touchToStart(main, entry) : tapToStart(main, entry);
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        // Index 4 is the activity entry and index 5 the game entry; each carries its page link as
        // "url".
        assertEquals("https://weather-obs.example/manage/mobile/test/home.html", opened[4].getStringExtra("url"));
        assertEquals("https://weather-obs.example/manage/mobile/wargame/index.html", opened[5].getStringExtra("url"));
        // Index 6 opens AddOriginalDataActivity with type 0; the default of -1 makes a missing
        // extra fail.
        assertEquals(0, opened[6].getIntExtra("type", -1));
        // Indices 7 and 8 both open WeWorkActivity; only index 8 sets type 1, and the default of 0
        // makes a missing extra fail.
        assertEquals(1, opened[8].getIntExtra("type", 0));

        ShareWebActivity web = Robolectric.buildActivity(ShareWebActivity.class, template).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // The web screen loads the link from the intent it was built with.
        assertEquals("https://weather-obs.example/manage/mobile/obtemplate/visibility/index.html", shadowOf(webView).getLastLoadedUrl());
        // The title shown comes from the "title" extra the home page put on the intent.
        assertTrue(texts(web.getWindow().getDecorView()).contains(template.getStringExtra("title")));

        NewObserverBottomMoreActivity moreActivity = Robolectric.buildActivity(NewObserverBottomMoreActivity.class, more).setup().get();
        // The more screen is expected to host an ObserverBottomFragment.
        assertTrue(shown(moreActivity, ObserverBottomFragment.class) != null);

        WeWorkActivity videoLibrary = Robolectric.buildActivity(WeWorkActivity.class, opened[7]).setup().get();
        // The video library, started without type 1, loads the rarity list.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/makerSpace/rarityList"));
        waitForText(videoLibrary, "Cloud videos");
        waitForText(videoLibrary, "Cumulonimbus over the river");
        WeWorkActivity documentLibrary = Robolectric.buildActivity(WeWorkActivity.class, opened[8]).setup().get();
        // The document library, started with type 1, loads the material list instead.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/makerSpace/materialList"));
        waitForText(documentLibrary, "Handbooks");
        waitForText(documentLibrary, "Surface observation handbook");
    }

    @Test
    public void specialTestStartsTheAnsweringOfACategory() throws Exception {
        StubServer server = TestSupport.server();
        final ZxExamActivity zx = Robolectric.buildActivity(ZxExamActivity.class).setup().get();
        waitForText(zx, "Cloud observation");

        // The server refuses to start: the reason is shown and no test opens.
        server.answer("portal.example", "/rest/exam/startAnswer", "{\"code\":-2,\"desc\":\"No questions in this category yet\"}");
        click(image(zx, "Visibility observation"));
        waitForToast("No questions in this category yet");
        // A refused start opens no test screen.
        assertNull(shadowOf(zx).getNextStartedActivity());

        // Clearing restores the normal answer, so the next start succeeds.
        server.clear();
        click(image(zx, "Cloud observation"));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/exam/startAnswer"));
        // waitForStart waits for the screen the successful answer starts.
        Intent test = waitForStart();
        assertEquals(EvaluationDetailsActivity.class.getName(), test.getComponent().getClassName());
        // The paper id comes back as a string extra; "5" is the id in the stub server's answer.
        assertEquals("5", test.getStringExtra("paperId"));
        assertEquals("Cloud observation", test.getStringExtra("title"));
    }
}
