/*
 * Robolectric tests that drive the course and training screens against the stub server from
 * TestSupport.server(), on a 411dp by 1600dp screen. Each test starts an activity, waits for list
 * rows or for server requests, taps rows, and checks the next started intent or the requests the
 * server recorded. Some tests first make the stub answer with code -1 or turn Wi-Fi off to reach
 * error and confirm paths. The list and train helpers find the RecyclerView of a screen and the
 * course fragment of one category. The @After hook lets running downloads finish, so their events
 * do not reach the next test.
 */
package com.dramevo.www.fragment;

import static com.dramevo.www.activity.CourseScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.CourseReadPdfActivity;
import com.dramevo.www.activity.NewObserverBottomMoreActivity;
import com.dramevo.www.activity.ObserveDetilesActivity;
import com.dramevo.www.activity.ReadPdfActivity;
import com.dramevo.www.activity.RehearsalRecordsActivity;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.activity.ShowImageActivity;
import com.dramevo.www.activity.WeWorkActivity;
import com.dramevo.www.activity.WebTwoActivity;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import common.ui.widget.LoadStateView;

import zenvavik.bean.CourseInfo;

import stubserver.StubServer;

/**
 * Courses and training materials (area L): the course categories and their course lists, the
 * detail lists, the video and document libraries, file downloads with their progress on the
 * lists, the course reader's learn state and collecting, and the drills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class CoursesTest {

    /**
     * A download still running when a test ends would post its events after Robolectric has
     * cleared the main looper: EventBus's main-thread poster would then wait for a message that
     * never comes, and the next test would get no download event. Each test lets its downloads end.
     */
    @After
    public void downloadsEnd() throws Exception {
        TestSupport.idleUntil(() -> DownloadLimitManager.getInstance().getDownCalls().isEmpty());
        // An empty call list does not mean the downloads' main-thread events have run. Idling the
        // main looper delivers them while this test is still running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the RecyclerView that find locates under the activity's root. Callers use it on
     * screens whose rows sit in a single list.
     */
    static RecyclerView list(android.app.Activity activity) {
        return find(root(activity), RecyclerView.class);
    }

    /** The course list of this category on the category page. */
    static ObserveTrainFragment train(NewObserverBottomMoreActivity more, int category) {
        // Walks the child fragments of the activity's first fragment and keeps the last
        // ObserveTrainFragment whose num equals category. For example, train(more, 2) picks the
        // Visibility course list. Returns null when no child matches, so callers must wait for the
        // category request before calling it.
        ObserveTrainFragment train = null;
        for (Fragment child : more.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (child instanceof ObserveTrainFragment && ((ObserveTrainFragment) child).num == category) {
                train = (ObserveTrainFragment) child;
            }
        }
        return train;
    }

    @Test
    public void aFailedCourseListSaysSo() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        // Category 2's course list gets code -1 from the stub. The test then expects the
        // server-error toast rather than an empty list.
        server.answer("portal.example", "/rest/courses/findSecondCateCourse/2", "{\"code\":-1,\"desc\":\"Service unavailable\"}");
        NewObserverBottomMoreActivity more = start(NewObserverBottomMoreActivity.class,
                intentOf(NewObserverBottomMoreActivity.class).putExtra("name", "Visibility"));
        // The toast can only appear after the response, so the test waits for the request before
        // it polls the latest toast.
        assertTrue(untilRequest(server, "GET /rest/courses/findSecondCateCourse/2"));
        String tip = more.getString(R.string.network_error_server);
        assertTrue(until(() -> tip.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void failedDetailListsShowTheErrorState() throws Exception {
        StubServer server = TestSupport.server();
        // The same refusal is given to all three detail sources for id 31, so every page of the
        // loop gets an error.
        String refused = "{\"code\":-1,\"desc\":\"Service unavailable\"}";
        server.answer("portal.example", "/rest/makerSpace/rarity/31", refused);
        server.answer("portal.example", "/rest/makerSpace/material/31", refused);
        server.answer("portal.example", "/rest/courses/findCourseBySecondCateId/31", refused);
        // The maker-space rarity (type 0) and material (type 1) pages, then a course category's page.
        for (int type = 0; type < 3; type++) {
            // ISZHONGCHUANG is 1 for types 0 and 1 and 0 for type 2. So the loop hits rarity/31,
            // then material/31, then findCourseBySecondCateId/31.
            ObserveDetilesActivity detail = start(ObserveDetilesActivity.class, intentOf(ObserveDetilesActivity.class)
                    .putExtra(ObserveDetilesActivity.CATEGORYID, "31").putExtra("type", type)
                    .putExtra(ObserveDetilesActivity.ISZHONGCHUANG, type < 2 ? 1 : 0));
            // Each page must reach the ERROR load state on its own before the next page starts.
            assertTrue(until(() -> state(detail) == LoadStateView.TYPE.ERROR));
        }
    }

    @Test
    public void categoryPageLeftBeforeItsCategoriesArriveDoesNotCrash() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        // The activity is only created and started, not resumed. Its category fragment is removed
        // with commitNow while the category request may still be unanswered.
        NewObserverBottomMoreActivity more = Robolectric.buildActivity(NewObserverBottomMoreActivity.class,
                intentOf(NewObserverBottomMoreActivity.class).putExtra("name", "Visibility")).create().start().get();
        Fragment categories = more.getSupportFragmentManager().getFragments().get(0);
        more.getSupportFragmentManager().beginTransaction().remove(categories).commitNow();
        // The category response arrives after removal. The test passes only if handling it does
        // not crash, and the removed fragment still has no view.
        assertTrue(untilRequest(server, "GET /rest/coursesCategory/findList"));
        assertNull(categories.getView());
    }

    @Test
    public void categoryCoursesAreDownloadedWithProgressAndRead() throws Exception {
        StubServer server = TestSupport.server();
        UserSteps.signIn(server, false);
        NewObserverBottomMoreActivity more = start(NewObserverBottomMoreActivity.class,
                intentOf(NewObserverBottomMoreActivity.class).putExtra("name", "Visibility"));
        // The course list of category 2 exists only after its request, so train(more, 2) runs
        // after this wait.
        assertTrue(untilRequest(server, "GET /rest/courses/findSecondCateCourse/2"));
        ObserveTrainFragment train = train(more, 2);
        RecyclerView list = train.getHFRecyclerView();
        assertTrue(waitForRow(list, "Forward-scatter meter manual"));
        // The list holds a sub-category row and a file-size text as well as course rows.
        assertTrue(texts(list).contains("Visibility instruments") && texts(list).contains("文件大小1.2M"));
        View course = row(list, "Forward-scatter meter manual");
        // The content text must be laid out below the title, not overlapping it.
        assertTrue(course.findViewById(R.id.tv_observe_content).getTop() >= course.findViewById(R.id.tv_observe_title).getBottom());
        // The course list is also loaded from /rest/courses/list, filtered by courseCategoryId=2.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/rest/courses/list") && r.query.contains("courseCategoryId=2")));

        // The first tap on an undownloaded course starts its download instead of opening it. The
        // file comes from the lessons host, not from portal.example.
        click(row(list, "Forward-scatter meter manual"));
        assertTrue(waitForRow(list, "已下载"));
        assertEquals("portal.lessons.example", request(server, "GET", "/resource/course/c7e1-vis-manual.pdf").host);
        final ObserveTrainFragment shown = train;
        // The test reads data list entry 1 as the manual's item, and waits until its download
        // status becomes "over".
        assertTrue(until(() -> "over".equals(shown.getDataList().get(1).getDownloadStatus())));

        // Downloaded: the next tap opens it.
        click(row(list, "Forward-scatter meter manual"));
        // The reader gets the local file's uri and the course bean with id 2201.
        Intent read = nextStarted(more, CourseReadPdfActivity.class);
        assertTrue(read.getStringExtra("uri").endsWith("/c7e1-vis-manual.pdf"));
        assertEquals(2201L, ((CourseInfo) read.getSerializableExtra("bean")).getId());
        CourseReadPdfActivity reader = start(CourseReadPdfActivity.class, read);
        // Opening the reader records learning for course 2201. Tapping its connection image then
        // collects it with POST /rest/follows/4/2201.
        assertTrue(untilRequest(server, "POST /rest/courses/2201/learn"));
        click(reader.findViewById(R.id.courser_activity_read_pdf_connection_image));
        assertTrue(untilRequest(server, "POST /rest/follows/4/2201"));

        // A course row that is not a file opens WebTwoActivity. A sub-category row opens the
        // detail list with its id "21" and title.
        click(row(list, "Reading the visibility board"));
        nextStarted(more, WebTwoActivity.class);
        click(row(list, "Visibility instruments"));
        Intent detail = nextStarted(more, ObserveDetilesActivity.class);
        assertEquals("21", detail.getStringExtra(ObserveDetilesActivity.CATEGORYID));
        assertEquals("Visibility instruments", detail.getStringExtra(ObserveDetilesActivity.TITLE));
    }

    @Test
    public void categoryDetailListDownloadsAndAsksBeforeALargeFile() throws Exception {
        StubServer server = TestSupport.server();
        // Wi-Fi is marked disconnected, so the large-file check treats the connection as mobile
        // data.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ObserveDetilesActivity detail = start(ObserveDetilesActivity.class, intentOf(ObserveDetilesActivity.class)
                .putExtra(ObserveDetilesActivity.TITLE, "Visibility instruments").putExtra(ObserveDetilesActivity.CATEGORYID, "21"));
        RecyclerView list = list(detail);
        assertTrue(waitForRow(list, "Transmissometer calibration"));
        // The category detail list asks for its courses with type=1.
        assertTrue(request(server, "GET", "/rest/courses/findCourseBySecondCateId/21").query.contains("type=1"));

        // This small file downloads without any dialog.
        click(row(list, "Forward-scatter meter manual"));
        assertTrue(waitForRow(list, "已下载"));
        assertTrue(TestSupport.requests(server).contains("GET /resource/course/c7e1-vis-manual.pdf"));

        // 24 MB on mobile data: nothing is fetched before the user agrees.
        click(row(list, "Transmissometer calibration"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(TestSupport.requests(server).contains("GET /resource/course/c7e2-calibration.pdf"));
        confirmDialog();
        assertTrue(untilRequest(server, "GET /resource/course/c7e2-calibration.pdf"));

        // A web course on the detail list opens WebTwoActivity, as on the category page.
        click(row(list, "Visibility at night"));
        nextStarted(detail, WebTwoActivity.class);
    }

    @Test
    public void videoAndDocumentLibrariesOpenTheirItems() throws Exception {
        StubServer server = TestSupport.server();
        // Type 0 is the video library, which loads makerSpace/rarityList. A video row starts the
        // player with the file URL.
        WeWorkActivity library = start(WeWorkActivity.class, intentOf(WeWorkActivity.class).putExtra("type", 0));
        RecyclerView list = list(library);
        assertTrue(waitForRow(list, "Cumulonimbus over the river"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/rarityList"));
        click(row(list, "Cumulonimbus over the river"));
        assertEquals("https://portal.example/resource/file/cb-river.mp4", nextStarted(library, AliVcMediaPlayerActivity.class).getStringExtra("url"));
        click(row(list, "Cloud videos"));
        // The intent from the category row is started for real, so the test can check the category
        // page's own list.
        ObserveDetilesActivity category = start(ObserveDetilesActivity.class, nextStarted(library, ObserveDetilesActivity.class));
        RecyclerView items = list(category);
        assertTrue(waitForRow(items, "Rime on the wires"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/rarity/31"));
        // Each item names its author with the region in parentheses.
        assertTrue(texts(items).contains("Observer Zhao(Jilin-Changchun)"));
        click(row(items, "Rime on the wires"));
        // On the category page, an image item opens ShowImageActivity with imageUrl, and a video
        // item opens the player.
        assertEquals("https://portal.example/resource/image/rime-wires.jpg", nextStarted(category, ShowImageActivity.class).getStringExtra("imageUrl"));
        click(row(items, "Cumulonimbus over the river"));
        assertEquals("https://portal.example/resource/file/cb-river.mp4", nextStarted(category, AliVcMediaPlayerActivity.class).getStringExtra("url"));

        // Type 1 is the document library. Its first tap downloads the handbook from the lessons
        // host, and the second tap opens ReadPdfActivity.
        WeWorkActivity docs = start(WeWorkActivity.class, intentOf(WeWorkActivity.class).putExtra("type", 1));
        RecyclerView docList = list(docs);
        assertTrue(waitForRow(docList, "Surface observation handbook"));
        click(row(docList, "Surface observation handbook"));
        assertTrue(waitForRow(docList, "已下载"));
        assertEquals("portal.lessons.example", request(server, "GET", "/resource/file/surface-handbook.pdf").host);
        click(row(docList, "Surface observation handbook"));
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadPdfActivity.class.getName(), read.getComponent().getClassName());
        // The reader also gets the uploader's nickName.
        assertEquals("Training Office", read.getStringExtra("nickName"));
        assertTrue(read.getStringExtra("uri").endsWith("/surface-handbook.pdf"));

        // The documents category shows the file as downloaded.
        click(row(docList, "Handbooks"));
        // The material page for category 32 marks the handbook as downloaded, because the earlier
        // download in this test is recognised there too.
        ObserveDetilesActivity material = start(ObserveDetilesActivity.class, nextStarted(docs, ObserveDetilesActivity.class));
        assertTrue(waitForRow(list(material), "已下载"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/material/32"));
    }

    @Test
    public void myDrillsAreOpenedAndDeleted() throws Exception {
        StubServer server = TestSupport.server();
        // The drill list is requested with type=APP. Tapping a drill opens its record page for id
        // 5101 in ShareWebActivity.
        RehearsalRecordsActivity records = start(RehearsalRecordsActivity.class, intentOf(RehearsalRecordsActivity.class));
        RecyclerView list = list(records);
        assertTrue(waitForRow(list, "Hail drill"));
        assertTrue(request(server, "GET", "/rest/drill/findList").query.contains("type=APP"));
        click(row(list, "Fog drill"));
        assertEquals("https://portal.app.example/m/drill/record?id=5101", nextStarted(records, ShareWebActivity.class).getStringExtra("url"));

        // Clearing the recorded requests means the later findList wait sees only the reload after
        // the delete, not the first load.
        server.clear();
        row(list, "Fog drill").performLongClick();
        // The long click's menu is posted to the main looper. Idling shows it before chooseMenu(0)
        // picks the first entry.
        shadowOf(Looper.getMainLooper()).idle();
        chooseMenu(0);
        // Deleting posts id=5101 to /rest/drill/delete and then reloads the list.
        assertTrue(untilRequest(server, "GET /rest/drill/findList"));
        assertTrue(request(server, "POST", "/rest/drill/delete").query.contains("id=5101"));
    }
}
