package com.dramevo.www.activity;

import static com.dramevo.www.fragment.ObserveWorkstationTest.shown;
import static com.dramevo.www.fragment.ObserveWorkstationTest.startProfessional;
import static com.dramevo.www.fragment.ObserveWorkstationTest.click;
import static com.dramevo.www.fragment.ObserveWorkstationTest.tapToStart;
import static com.dramevo.www.fragment.ObserveWorkstationTest.texts;
import static com.dramevo.www.fragment.ObserveWorkstationTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.activity.missionsystem.SpecialTasksActivity;
import com.dramevo.www.fragment.NewObServerFragmentTwo;
import com.dramevo.www.fragment.ObserverBottomFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The home page of the observe workstation (NewObServerFragmentDetail) and the pages its entries
 * open; the older home (NewObServerFragmentTwo with NewObServerFragmentRefresh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ObserveHomeTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        assertTrue(text, TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        }));
    }

    /** The picture of a special test category, which takes its taps. */
    private static View image(Activity activity, String category) {
        return ((View) withText(activity.getWindow().getDecorView(), category).getParent()).findViewById(R.id.zuan_xiang_item_image);
    }

    @Test
    public void homeEntriesOpenTheirPages() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startProfessional(server);
        waitForText(main, "Cloud atlas");
        waitForText(main, "Cumulonimbus over the river");
        waitForText(main, "Surface observation handbook");

        Intent template = tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_top_njd_ly));
        assertEquals(ShareWebActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("https://weather-obs.example/manage/mobile/obtemplate/visibility/index.html", template.getStringExtra("url"));
        assertEquals("https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=4",
                tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_top_ld_ly)).getStringExtra("url"));

        assertEquals(MessageListActivity.class.getName(), tapToStart(main, main.findViewById(R.id.iv)).getComponent().getClassName());
        assertEquals(ZongheExamActivity.class.getName(),
                tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_middle_zhcp_ly)).getComponent().getClassName());
        assertEquals(ZxExamActivity.class.getName(),
                tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_middle_zxcp_ly)).getComponent().getClassName());
        assertEquals(ErrorQuestionOverviewActivityTwo.class.getName(),
                tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_middle_ctb_ly)).getComponent().getClassName());
        assertEquals("https://weather-obs.example/manage/mobile/test/home.html",
                tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_middle_active)).getStringExtra("url"));
        Intent game = tapToStart(main, main.findViewById(R.id.fragment_new_observer_two_middle_jfdz_ly));
        assertEquals(GameWebTwoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://weather-obs.example/manage/mobile/wargame/index.html", game.getStringExtra("url"));

        Intent more = tapToStart(main, (View) withText(main.getWindow().getDecorView(), "Cloud atlas").getParent());
        assertEquals(NewObserverBottomMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Cloud atlas", more.getStringExtra("name"));
        Intent share = tapToStart(main, main.findViewById(R.id.ll_new_share));
        assertEquals(AddOriginalDataActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(0, share.getIntExtra("type", -1));
        Intent videos = tapToStart(main, main.findViewById(R.id.tv_more_video));
        assertEquals(WeWorkActivity.class.getName(), videos.getComponent().getClassName());
        Intent documents = tapToStart(main, main.findViewById(R.id.tv_more_dz));
        assertEquals(1, documents.getIntExtra("type", 0));

        ShareWebActivity web = Robolectric.buildActivity(ShareWebActivity.class, template).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("https://weather-obs.example/manage/mobile/obtemplate/visibility/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains(template.getStringExtra("title")));

        NewObserverBottomMoreActivity moreActivity = Robolectric.buildActivity(NewObserverBottomMoreActivity.class, more).setup().get();
        assertTrue(shown(moreActivity, ObserverBottomFragment.class) != null);

        WeWorkActivity videoLibrary = Robolectric.buildActivity(WeWorkActivity.class, videos).setup().get();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/makerSpace/rarityList"));
        waitForText(videoLibrary, "Severe convection");
        waitForText(videoLibrary, "Shelf cloud before a squall");
        WeWorkActivity documentLibrary = Robolectric.buildActivity(WeWorkActivity.class, documents).setup().get();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/makerSpace/materialList"));
        waitForText(documentLibrary, "Observation manuals");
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
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No questions in this category yet".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertNull(next(zx));

        server.clear();
        click(image(zx, "Cloud observation"));
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/exam/startAnswer"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(zx).peekNextStartedActivity() != null;
            }
        }));
        Intent test = next(zx);
        assertEquals(EvaluationDetailsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("5", test.getStringExtra("paperId"));
        assertEquals("Cloud observation", test.getStringExtra("title"));
    }

    @Test
    public void olderHomeOpensTheSpecialTasks() throws Exception {
        StubServer server = TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewObServerFragmentTwo()).commitNow();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/info/getRolling"));
        waitForText(host, "Cloud atlas");
        assertTrue(shown(host, NewObServerFragmentRefresh.class) != null);
        assertEquals(SpecialTasksActivity.class.getName(),
                tapToStart(host, host.findViewById(R.id.fragment_new_observer_two_middle_task)).getComponent().getClassName());
        // The banner's third picture opens the upload of an original.
        ViewPager banner = (ViewPager) ((ViewGroup) host.findViewById(R.id.home_banner)).getChildAt(0);
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = tapToStart(host, banner.getChildAt(banner.getChildCount() - 1));
        assertEquals(AddOriginalDataActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(0, upload.getIntExtra("type", -1));
    }
}
