package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Courses and training materials (area L): the course categories, a category's course list, the
 * detail lists, the video and document libraries, file downloads with their progress on the
 * lists, and the drills. The readers (X5 TbsReaderView) cannot be created on the JVM, so their
 * entry is checked through the intent that opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class CoursesTest {

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static boolean waitForRow(final RecyclerView list, final String text) throws Exception {
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    static boolean waitForText(final View root, final String text) throws Exception {
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }

    static StubServer.Recorded request(StubServer server, String method, String path) {
        StubServer.Recorded found = null;
        for (StubServer.Recorded r : server.requests()) {
            if (r.method.equals(method) && r.path.equals(path)) {
                found = r;
            }
        }
        assertNotNull(method + " " + path + " not in " + TestSupport.requests(server), found);
        return found;
    }

    /** The device is on mobile data: large files ask first. */
    static void mobileDataOnly() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void categoryCoursesAreDownloadedWithProgressAndRead() throws Exception {
        StubServer server = TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewObserverBottomMoreActivity.class);
        intent.putExtra("name", "Visibility");
        NewObserverBottomMoreActivity more = start(NewObserverBottomMoreActivity.class, intent);
        TestSupport.idleUntilRequest(server, "GET /rest/courses/findSecondCateCourse/2");
        ObserveTrainFragment train = null;
        ObserverBottomFragment bottom = (ObserverBottomFragment) more.getSupportFragmentManager().getFragments().get(0);
        for (Fragment child : bottom.getChildFragmentManager().getFragments()) {
            if (child instanceof ObserveTrainFragment && ((ObserveTrainFragment) child).num == 2) {
                train = (ObserveTrainFragment) child;
            }
        }
        final RecyclerView list = train.getHFRecyclerView();
        assertTrue(waitForRow(list, "Forward-scatter meter manual"));
        assertTrue(texts(list).contains("Visibility instruments"));
        boolean videos = false;
        for (StubServer.Recorded r : server.requests()) {
            videos |= r.path.equals("/rest/courses/list") && r.query.contains("courseCategoryId=2");
        }
        assertTrue(videos);
        assertTrue(texts(list).contains("文件大小1.2M"));

        click(row(list, "Forward-scatter meter manual"));
        assertTrue(waitForRow(list, "已下载"));
        StubServer.Recorded file = request(server, "GET", "/resource/course/c7e1-vis-manual.pdf");
        assertEquals("portal.lessons.example", file.host);
        assertEquals("Forward-scatter meter manual", train.getDataList().get(1).getTitle());
        assertEquals("over", train.getDataList().get(1).getDownloadStatus());

        // Downloaded: the second tap opens it.
        click(row(list, "Forward-scatter meter manual"));
        Intent read = nextStarted(more, CourseReadPdfActivity.class);
        assertTrue(read.getStringExtra("uri").endsWith("/c7e1-vis-manual.pdf"));
        assertEquals(2201L, ((zenvavik.bean.CourseInfo) read.getSerializableExtra("bean")).getId());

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
        mobileDataOnly();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObserveDetilesActivity.class);
        intent.putExtra(ObserveDetilesActivity.TITLE, "Visibility instruments");
        intent.putExtra(ObserveDetilesActivity.CATEGORYID, "21");
        ObserveDetilesActivity detail = start(ObserveDetilesActivity.class, intent);
        final RecyclerView list = recycler(detail.getWindow().getDecorView());
        assertTrue(waitForRow(list, "Transmissometer calibration"));
        assertTrue(request(server, "GET", "/rest/courses/findCourseBySecondCateId/21").query.contains("type=1"));

        click(row(list, "Forward-scatter meter manual"));
        assertTrue(waitForRow(list, "已下载"));
        assertTrue(TestSupport.requests(server).contains("GET /resource/course/c7e1-vis-manual.pdf"));

        // 24 MB on mobile data: nothing is fetched before the user agrees.
        click(row(list, "Transmissometer calibration"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(TestSupport.requests(server).contains("GET /resource/course/c7e2-calibration.pdf"));
        click(ask.findViewById(R.id.confirm_positive));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /resource/course/c7e2-calibration.pdf"));

        click(row(list, "Visibility at night"));
        nextStarted(detail, WebTwoActivity.class);
    }

    @Test
    public void videoAndDocumentLibrariesOpenTheirItems() throws Exception {
        StubServer server = TestSupport.server();
        Intent videos = new Intent(RuntimeEnvironment.getApplication(), WeWorkActivity.class);
        videos.putExtra("type", 0);
        WeWorkActivity library = start(WeWorkActivity.class, videos);
        RecyclerView list = recycler(library.getWindow().getDecorView());
        assertTrue(waitForRow(list, "Cumulonimbus over the river"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/rarityList"));
        click(row(list, "Cumulonimbus over the river"));
        assertEquals("https://portal.example/resource/file/cb-river.mp4",
                nextStarted(library, AliVcMediaPlayerActivity.class).getStringExtra("url"));
        click(row(list, "Cloud videos"));
        Intent category = nextStarted(library, ObserveDetilesActivity.class);
        assertEquals(1, category.getIntExtra(ObserveDetilesActivity.ISZHONGCHUANG, 0));

        ObserveDetilesActivity detail = start(ObserveDetilesActivity.class, category);
        RecyclerView items = recycler(detail.getWindow().getDecorView());
        assertTrue(waitForRow(items, "Rime on the wires"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/rarity/31"));
        assertTrue(texts(items).contains("Observer Zhao(Jilin-Changchun)"));
        click(row(items, "Rime on the wires"));
        assertEquals("https://portal.example/resource/image/rime-wires.jpg",
                nextStarted(detail, ShowImageActivity.class).getStringExtra("imageUrl"));

        Intent documents = new Intent(RuntimeEnvironment.getApplication(), WeWorkActivity.class);
        documents.putExtra("type", 1);
        WeWorkActivity docs = start(WeWorkActivity.class, documents);
        final RecyclerView docList = recycler(docs.getWindow().getDecorView());
        assertTrue(waitForRow(docList, "Surface observation handbook"));
        click(row(docList, "Surface observation handbook"));
        assertTrue(waitForRow(docList, "已下载"));
        assertEquals("portal.lessons.example", request(server, "GET", "/resource/file/surface-handbook.pdf").host);
        click(row(docList, "Surface observation handbook"));
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadPdfActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Training Office", read.getStringExtra("nickName"));
        assertTrue(read.getStringExtra("uri").endsWith("/surface-handbook.pdf"));

        // The documents category lists the downloaded file as such.
        click(row(docList, "Handbooks"));
        ObserveDetilesActivity material = start(ObserveDetilesActivity.class, nextStarted(docs, ObserveDetilesActivity.class));
        RecyclerView materials = recycler(material.getWindow().getDecorView());
        assertTrue(waitForRow(materials, "已下载"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/makerSpace/material/32"));
    }

    @Test
    public void myDrillsAreOpenedAndDeleted() throws Exception {
        StubServer server = TestSupport.server();
        RehearsalRecordsActivity records = start(RehearsalRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RehearsalRecordsActivity.class));
        RecyclerView list = recycler(records.getWindow().getDecorView());
        assertTrue(waitForRow(list, "Hail drill"));
        assertTrue(request(server, "GET", "/rest/drill/findList").query.contains("type=APP"));
        click(row(list, "Fog drill"));
        assertEquals("https://portal.app.example/m/drill/record?id=5101",
                nextStarted(records, ShareWebActivity.class).getStringExtra("url"));

        server.clear();
        row(list, "Fog drill").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/drill/findList"));
        assertTrue(request(server, "POST", "/rest/drill/delete").query.contains("id=5101"));
    }

    @Test
    public void drillTypesOfTheObservePageOpenWithoutAnId() throws Exception {
        StubServer server = TestSupport.server();
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainObserveFragment()).commitNow();
        RecyclerView list = null;
        for (Fragment child : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (child instanceof ObserveDrillFragment) {
                list = ((ObserveDrillFragment) child).getHFRecyclerView();
            }
        }
        assertTrue(waitForRow(list, "Severe weather drills"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/drillType/findList"));
        click(row(list, "Severe weather drills"));
        assertEquals("https://portal.app.example/m/drill/type", nextStarted(host, ShareWebActivity.class).getStringExtra("url"));
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
