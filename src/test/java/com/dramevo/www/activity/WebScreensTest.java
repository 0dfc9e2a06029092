/*
 * Covers the screens that host a WebView. Each test opens the page through the same launcher or
 * tap the app uses, builds the started activity from its recorded intent, and checks the address
 * or HTML handed to the WebView. Robolectric's WebView fetches nothing, so page events are raised
 * by calling the page's own WebViewClient or WebChromeClient directly: page started, page
 * finished, load errors and the file chooser. The test also fetches the objects registered as the
 * "control" and "android" bridges and calls them the way a page script would. Login-dependent
 * tests first build a device session and a cached professional user in the app-wide AccountCenter
 * and DataCenter singletons, and taps on the me tab wait out its fast-click guard.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.activity.login.NengJianDuActivity;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.h5interface.H5Interface;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.widget.ProgressWebViewWrap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import zenvavik.bean.CourseInfo;
import zenvavik.bean.ListBeanXChild;

/**
 * Web pages (area V): each page opened the way the app opens it, the address handed to its
 * WebView (Robolectric's WebView fetches nothing, so a page's load is signalled to the page's own
 * WebViewClient by the test), and the "control" and "android" bridges the pages call.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class. Tests call TestSupport.server() again to get the server and
        // change its answers.
        TestSupport.server();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the app asked to start, as Robolectric builds it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Fails with the intent's text when nothing was started or the intent names no explicit
        // component.
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent() != null);
        // The cast is unchecked. A T that does not match the started class surfaces as a
        // ClassCastException where the caller assigns the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A screen of the app's own, the context the launchers are called from by their callers. */
    private static Activity host() {
        // A bare Activity is enough as a launcher context. What it starts is read back through
        // nextStarted on the application shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ShadowWebView web(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Some layouts wrap the WebView in ProgressWebViewWrap; this unwraps to the inner WebView,
        // and otherwise the view itself must be a WebView.
        return shadowOf(view instanceof ProgressWebViewWrap ? ((ProgressWebViewWrap) view).getWebView() : (WebView) view);
    }

    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // Hidden views and their whole subtree count as empty, so a match proves the text is on
        // screen. Texts are joined depth-first with '|'. For example, a shown group holding "A"
        // and "B" yields "|A|B".
        if (!view.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static int imageRes(ImageView view) {
        // The drawable's source resource id tells the two favorite icons apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The app's own device session, which its start makes. */
    private static void sessionMade() throws Exception {
        // The app makes this session by itself on start. The wait's result is ignored.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        });
    }

    /** A logged-in professional user (rest/user/info says so), as the app caches the details. */
    private static void becomeProfessional(StubServer server) throws Exception {
        sessionMade();
        // Loads the stub's stored user info and flips its professional flag to true; the regex
        // allows any whitespace after the colon. It then serves the changed copy.
        String info = new String(Files.readAllBytes(new File(server.dataDir(), "portal.example/rest/user/info.json").toPath()), "UTF-8");
        server.answer("portal.example", "/rest/user/info", info.replaceAll("\"professional\"\\s*:\\s*false", "\"professional\": true"));
        // Marks the user as logged in and refetches the details, so the cache holds the
        // professional profile before any screen reads it.
        DataCenter.getInstance().setLogin(true);
        RemoteModule.reCacheUserDetailInfo(null);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().getUserDetailInfo() != null;
            }
        });
    }

    /** The main screen on its "me" tab, for a professional user. */
    private static MainActivity2 mineTab(StubServer server) throws Exception {
        // Runs before the main screen is built, so the me tab is built with the professional user
        // already cached.
        becomeProfessional(server);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.tv_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** MineFragment drops a second tap within a second (NoFastClickUtils). */
    private static void tap(Activity activity, int id) throws Exception {
        // Sleeps just over a second of real time so the previous tap does not cause this one to be
        // dropped. The shown check fails with the view's resource name.
        Thread.sleep(1001);
        View view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " shown", view.isShown());
        view.performClick();
    }

    @Test
    public void windTabOfTheMapOpensTheWindPage() throws Exception {
        TestSupport.server();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Switches to the dynamic tab and drains the looper so the map's category buttons exist.
        main.findViewById(R.id.tv_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_map_category_wind).performClick();
        WebActivity page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("风场", title(page, R.id.title_name_tv));
        assertEquals("https://weather.example/static/plug/windFlow-demo.html", web(page, R.id.aw_webView).getLastLoadedUrl());
    }

    @Test
    public void shopLinkOfAQuestionIsFetchedThroughTheServiceAndShown() throws Exception {
        StubServer server = TestSupport.server();
        // Answer for question 902 with a link address. It makes the detail screen show its shop
        // link.
        server.answer("portal.example", "/rest/questions/902", "{\"code\":0,\"desc\":\"success\",\"payload\":{"
                + "\"id\":902,\"userId\":100412,\"type\":3,\"description\":\"Selling a spare rain gauge.\","
                + "\"linkUrl\":\"https://portal.example/m/links/5\",\"thumbnails\":[],\"pictureInfos\":[],"
                + "\"user\":{\"id\":100412,\"nickname\":\"Anna Lee\",\"avatar\":\"\"},\"vote\":{\"voted\":false,\"totalPoints\":1}}}");
        Activity host = host();
        QuestionDetailActivity.start(host, 902);
        final QuestionDetailActivity detail = open(nextStarted());
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View link = detail.findViewById(R.id.question_detail_shop_link_tv);
                return link != null && link.isShown();
            }
        }));
        // The link page is fetched by the app over HTTP and handed to the WebView as data with a
        // base URL, never as a loaded URL. The null check below confirms this.
        detail.findViewById(R.id.question_detail_shop_link_tv).performClick();
        WebActivity page = open(nextStarted());
        final ShadowWebView web = web(page, R.id.aw_webView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(TestSupport.requests(server).contains("GET /m/links/5"));
        assertTrue(web.getLastLoadDataWithBaseURL().data, web.getLastLoadDataWithBaseURL().data.contains("Rain gauge, 200 mm"));
        assertNull(web.getLastLoadedUrl());

        // An answer with an error code shows its text and loads nothing.
        server.answer("portal.example", "/m/links/6", "{\"code\":160001,\"desc\":\"Link expired\"}");
        // An expired-link answer goes the same way: its desc becomes a toast and nothing is
        // loaded.
        WebActivity.startHttpClient(host, "https://portal.example/m/links/6");
        final ShadowWebView failed = web(open(nextStarted()), R.id.aw_webView);
        // Both waits' results are ignored. The asserts after them fail if the request or toast
        // never comes.
        TestSupport.idleUntilRequest(server, "GET /m/links/6");
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Link expired"));
        assertNull(failed.getLastLoadDataWithBaseURL());
    }

    @Test
    public void courseWebPageShowsAndTogglesTheFavorite() throws Exception {
        StubServer server = TestSupport.server();
        becomeProfessional(server);
        // The learn call answers favorite true, so the icon must switch to the remove-favorite
        // drawable.
        server.answer("portal.example", "/rest/courses/12/learn", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"favorite\":true}}");
        Activity host = host();
        CourseInfo course = new CourseInfo();
        course.setId(12);
        WebTwoActivity.launchWithTrain(host, "Training", course);
        final WebTwoActivity page = open(nextStarted());
        assertEquals("Training", title(page, R.id.activity_web_two_title));
        assertEquals("https://portal.example/m/courses/12", web(page, R.id.activity_web_two_webView).getLastLoadedUrl());
        final ImageView favorite = (ImageView) page.findViewById(R.id.activity_web_two_connection_image);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return imageRes(favorite) == R.drawable.bottom_item_delete_collection;
            }
        }));
        // Opening the course itself posts to learn; that is where the favorite state comes from.
        assertTrue(TestSupport.requests(server).contains("POST /rest/courses/12/learn"));

        // With favorite set, a tap posts the delete and flips the icon back. The next tap then
        // posts the add.
        favorite.performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/4/12/delete"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return imageRes(favorite) == R.drawable.bottom_item_collection;
            }
        }));
        favorite.performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/follows/4/12"));
    }

    @Test
    public void observationTemplateHandsThePickedVideoToThePage() throws Exception {
        Activity host = host();
        TestSupport.server();
        // Launches the observation template with its title; the address goes to the WebView
        // unchanged.
        ShareWebActivity.launch(host, "https://portal.observe.example/manage/mobile/obtemplate/cloud/index.html", "Cloud");
        ShareWebActivity page = open(nextStarted());
        ShadowWebView web = web(page, R.id.aw_webView);
        assertEquals("Cloud", title(page, R.id.title_name_tv));
        assertEquals("https://portal.observe.example/manage/mobile/obtemplate/cloud/index.html", web.getLastLoadedUrl());

        // The page's file input asks for a video: the video list opens, its pick goes back to the page.
        final Uri[][] given = new Uri[1][];
        WebChromeClient chrome = web.getWebChromeClient();
        // Called the way the WebView would call it when the page's file input is used. The accept
        // type decides which screen opens.
        chrome.onShowFileChooser(null, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                given[0] = value;
            }
        }, chooser("video/*"));
        Intent select = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VideoSelectActivity.class.getName(), select.getComponent().getClassName());
        // The video list's result carries a VideoBean under "video". Its path must reach the page
        // as a file Uri.
        VideoBean video = new VideoBean(3, "/sdcard/DCIM/clouds.mp4", "clouds.mp4", "1280x720", 1024, 0, 5000);
        shadowOf(page).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("video", video));
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/clouds.mp4")), given[0][0]);

        // An image input opens the visibility camera page; backing out gives the page nothing.
        chrome.onShowFileChooser(null, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                given[0] = value;
            }
        }, chooser("image/*"));
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(NengJianDuActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(given[0]);

        ((ShareWebActivity.JsInferface) web.getJavascriptInterface("control")).goBack();
        assertTrue(page.isFinishing());
    }

    /** The page's own request, as a load error reports it. */
    private static WebResourceRequest request(final String url) {
        // Proxy that answers only isForMainFrame (true) and getUrl. Every other method returns
        // null, so code under test may call only these two.
        return (WebResourceRequest) Proxy.newProxyInstance(WebScreensTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("isForMainFrame") ? Boolean.TRUE
                                : method.getName().equals("getUrl") ? Uri.parse(url) : null;
                    }
                });
    }

    /**
     * A host-lookup failure with its network description, as a failed DNS lookup reports it.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    /**
     * Single-file open mode with one accept type. createIntent returns null, so the page must
     * build its own intent.
     */
    private static WebChromeClient.FileChooserParams chooser(final String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void testAndWargamePagesGetTheLoginOnlyOnTheirOwnSite() throws Exception {
        Activity host = host();
        TestSupport.server();
        // The page reads the session's tokens, so the session must exist before the page finishes
        // loading.
        sessionMade();
        WebActivityActivity.launch(host, "https://portal.observe.example/manage/mobile/test/home.html");
        WebActivityActivity page = open(nextStarted());
        ShadowWebView web = web(page, R.id.aw_webView);
        WebView view = ((ProgressWebViewWrap) page.findViewById(R.id.aw_webView)).getWebView();
        assertEquals("https://portal.observe.example/manage/mobile/test/home.html", web.getLastLoadedUrl());

        // Pages of another site (or scheme) get nothing; a page of the same site gets the login.
        web.getWebViewClient().onPageFinished(view, "https://elsewhere.example/page.html");
        web.getWebViewClient().onPageFinished(view, "http://portal.observe.example/manage/mobile/test/home.html");
        assertEquals("https://portal.observe.example/manage/mobile/test/home.html", web.getLastLoadedUrl());
        // Only an https page on the page's own host gets the access and refresh tokens through a
        // javascript: call.
        web.getWebViewClient().onPageFinished(view, "https://portal.observe.example/manage/mobile/test/q2.html");
        assertEquals("javascript:getUserInfo('" + AccountCenter.getInstance().getAccessToken() + "','"
                + AccountCenter.getInstance().getRefreshToken() + "')", web.getLastLoadedUrl());

        ((WebActivityActivity.JsInferface) web.getJavascriptInterface("control")).goBack();
        assertTrue(page.isFinishing());

        // The wargame page does the same.
        GameWebTwoActivity.launch(host, "https://portal.observe.example/manage/mobile/wargame/index.html");
        GameWebTwoActivity game = open(nextStarted());
        web = web(game, R.id.aw_webView);
        assertEquals("https://portal.observe.example/manage/mobile/wargame/index.html", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(view, "https://portal.observe.example/manage/mobile/wargame/q1.html");
        // Only the prefix is checked here; the token order is the same as for the test page.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:getUserInfo('" + AccountCenter.getInstance().getAccessToken()));
        ((GameWebTwoActivity.JsInferface) web.getJavascriptInterface("control")).goBack();
        assertTrue(game.isFinishing());
    }

    @Test
    public void customizationEntryOfMineOpensTheRulePage() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = mineTab(server);
        // tap waits out the fast-click guard and checks that the entry is shown on the
        // professional me tab.
        tap(main, R.id.fragment_mine_customization_rl);
        RuleWebActivity page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("您的专项定制服务", title(page, R.id.rule_title));
        ShadowWebView web = web(page, R.id.rule_webView);
        assertEquals("https://portal.weather-app.example/manage/mobile/suggest/index.html", web.getLastLoadedUrl());

        // A load error shows the load-state view with its network tip.
        web.getWebViewClient().onReceivedError((WebView) page.findViewById(R.id.rule_webView), request("https://portal.weather-app.example/manage/mobile/suggest/index.html"), error());
        assertTrue(texts(page.findViewById(R.id.rule_loadstate)).contains("请检查您的网络"));
        ((RuleWebActivity.JsInferface) web.getJavascriptInterface("control")).goBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void activityEntryOfMineOpensTheRiddlePageWithLogin() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = mineTab(server);
        tap(main, R.id.fragment_Rehearsal_activity_rl);
        ActivityWebActivity page = open(shadowOf(main).getNextStartedActivity());
        ShadowWebView web = web(page, R.id.task_webView);
        WebView view = (WebView) page.findViewById(R.id.task_webView);
        String riddle = "https://portal.example/manage/mobile/riddle/index.html";
        assertEquals(riddle, web.getLastLoadedUrl());

        // The WebView stays hidden while the page loads and is shown once it finishes.
        web.getWebViewClient().onPageStarted(view, riddle, null);
        assertEquals(View.GONE, view.getVisibility());
        web.getWebViewClient().onPageFinished(view, riddle);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Besides both tokens, this page also receives the cached nickname and avatar, which need
        // the user detail fetched in becomeProfessional.
        assertEquals("javascript:getUserInfo('" + AccountCenter.getInstance().getAccessToken() + "','"
                + AccountCenter.getInstance().getRefreshToken() + "','" + AccountCenter.getInstance().getUserDetailInfo().getNickname()
                + "','" + AccountCenter.getInstance().getUserDetailInfo().getAvatar() + "')", web.getLastLoadedUrl());

        // The page's login button opens the login screen; coming back reloads the page.
        ((ActivityWebActivity.JsInferface) web.getJavascriptInterface("control")).login();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MobileLoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(riddle, web.getLastLoadedUrl());
        ((ActivityWebActivity.JsInferface) web.getJavascriptInterface("control")).goBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void powerEntryOfMineHandsTheFixedAddressToTheWebViewOnly() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = mineTab(server);
        // Clears the setup traffic, so only requests made from the tap onward are checked.
        server.clear();
        tap(main, R.id.fragment_power_activity_rl);
        ActivityWebPowerActivity page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("智能供电系统", title(page, R.id.title_name_tv));
        // Handed to the WebView, which under Robolectric fetches nothing.
        assertEquals("http://203.0.113.1:8181/", web(page, R.id.task_webView).getLastLoadedUrl());
        // No recorded request may reach the fixed address; it goes only to the WebView.
        for (StubServer.Recorded request : server.requests()) {
            assertFalse(request.toString(), request.toString().contains("203.0.113.1"));
        }
    }

    @Test
    public void pageScriptPlaysAVideoAndOpensEvidence() throws Exception {
        Activity host = host();
        TestSupport.server();
        WebActivity.launch(host, "https://portal.app.example/m/articles/8");
        WebActivity page = open(nextStarted());
        // Scripts reach this object under the name "android".
        H5Interface bridge = (H5Interface) web(page, R.id.aw_webView).getJavascriptInterface("android");

        // playVideo opens the player, and its VideoView receives the address and is already
        // started.
        bridge.playVideo("https://files.example/resource/file/storm.mp4");
        PlayerActivity player = open(nextStarted());
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.player_video_view));
        assertEquals("https://files.example/resource/file/storm.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // viewEvidence opens the evidence screen with the number as the "number" extra.
        bridge.viewEvidence(7);
        Intent evidence = nextStarted();
        assertEquals(CloudZuoZhengActivity.class.getName(), evidence.getComponent().getClassName());
        assertEquals(7, evidence.getIntExtra("number", 0));
    }

    /** A downloaded PDF course starts the course reader (the reader itself runs in CoursesTest). */
    @Test
    public void downloadedPdfCourseStartsTheCourseReader() throws Exception {
        Activity host = host();
        // The cached file is named after the child's content plus ".pdf". With mode 1 the course
        // reader gets the title, the file path and a CourseInfo built from the child.
        File pdf = new File(app().getExternalCacheDir(), "c-77.pdf");
        // A bare PDF header; the reader is only started, not run.
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes("UTF-8"));
        ListBeanXChild child = new ListBeanXChild();
        child.setId(77);
        child.setTitle("Cloud atlas");
        child.setContent("c-77");
        child.setOriginalFileName("cloud-atlas.pdf");
        child.setFavorite(true);
        FileUtils.isExitDownLoad(host, child, 1);
        Intent reader = nextStarted();
        assertEquals(CourseReadPdfActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Cloud atlas", reader.getStringExtra("title"));
        assertEquals(pdf.getAbsolutePath(), reader.getStringExtra("uri"));
        CourseInfo course = (CourseInfo) reader.getSerializableExtra("bean");
        assertEquals(77, course.getId());
        assertTrue(course.isFavorite());
    }

    @Test
    public void downloadedOriginalFileStartsTheReaderWithItsAuthor() throws Exception {
        // Mode 0 looks the file up by fileName. The generic reader receives the name, the path and
        // the contributor's details.
        File doc = new File(app().getExternalCacheDir(), "f-31.pdf");
        Files.write(doc.toPath(), "%PDF-1.4\n".getBytes("UTF-8"));
        ListBeanXChild child = new ListBeanXChild();
        child.setTitle("Frost notes");
        child.setFileName("f-31");
        child.setType(2);
        child.setNickName("Lee");
        child.setUserProv("Hebei");
        child.setUserCity("Baoding");
        FileUtils.isExitDownLoad(host(), child, 0);
        Intent reader = nextStarted();
        assertEquals(ReadPdfActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Frost notes", reader.getStringExtra("name"));
        assertEquals(doc.getAbsolutePath(), reader.getStringExtra("uri"));
        assertEquals("Lee", reader.getStringExtra("nickName"));
        assertEquals("Baoding", reader.getStringExtra("userCity"));
        ReadPdfActivity read = Robolectric.buildActivity(ReadPdfActivity.class, reader).setup().get();
        // The author line shows the nickname followed by province and city in parentheses,
        // separated by a hyphen.
        assertEquals("贡献人：Lee(Hebei-Baoding)", ((TextView) read.findViewById(R.id.author)).getText().toString());
        assertEquals("Frost notes", ((TextView) read.findViewById(R.id.activity_read_pdf_title)).getText().toString());
    }
}
