/*
 * Drives the instrument-maintenance screens under Robolectric against the StubServer from
 * TestSupport.server(), checking both the requests each screen sends and the screens it starts.
 * Each test first puts the account into a logged-in professional state with signedInObserver. It
 * then gets a screen's intent by running that screen's static launch method on a throwaway host
 * (launchedBy) and builds the screen from that intent (start). Network answers arrive on other
 * threads, so helpers such as shows and TestSupport.idleUntil keep idling the main looper until
 * the expected text or condition appears. The @Before and @After hooks reset JVM-wide state so
 * that one test's leftovers never reach the next.
 */
package com.dramevo.www.activity.instrument;

import static com.dramevo.www.TestSupport.find;
import static com.dramevo.www.TestSupport.last;
import static com.dramevo.www.TestSupport.row;
import static com.dramevo.www.TestSupport.tapUntilStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.widget.photoadd.PlusImageActivity;

import butterknife.internal.DebouncingOnClickListener;
import common.tool.StorageTools;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

/**
 * Instrument maintenance (maintain tab of the observe workstation and the screens it leads to),
 * run against the stand-in server's apiTask/check* data.
 */
@RunWith(RobolectricTestRunner.class)
// The placeholder layouts stack every view, so a tall screen leaves room for the lists.
@Config(qualifiers = "w400dp-h2400dp")
public class InstrumentMaintenanceTest {

    /**
     * Host that the stub server matches when a test replaces an endpoint's answer with
     * server.answer; every override in this class passes it.
     */
    private static final String HOST = "portal.example";

    @BeforeClass
    public static void startServer() {
        // Starts or fetches the shared server before any test runs; each test calls
        // TestSupport.server() again to get the server whose recorded requests it inspects.
        TestSupport.server();
    }

    @Before
    public void clicksAreLetThrough() throws Exception {
        // ButterKnife's double-tap guard is one flag for the whole JVM, set again by a posted task:
        // a test that ended before its looper ran that task leaves every bound click off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so access must be lifted first; the target passed below is null
        // because setBoolean on null only works for a static field.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void deliverPendingAnswers() throws Exception {
        // The app's answers still on their way arrive now, not in the next test.
        TestSupport.idleUntil(() -> Services.defaultClient.getDispatcher().getRunningCallCount() == 0);
        // Idling after the calls finish runs the callbacks they posted, so their UI work is done
        // before the next test builds its screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void maintainTabShowsTheStationsAndOpensTheTeams() throws Exception {
        // The login and maintain flags are set before the activity is built, so they are already
        // in place when setup runs.
        signedInObserver();
        StubServer server = TestSupport.server();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();
        // Switching to the maintain tab triggers the station list request that the assertion below
        // finds among the recorded requests.
        main.findViewById(R.id.ll_maintain).performClick();
        assertTrue(shows(main, "North Ridge Station"));
        // The count arrives with the network answer, so it is polled rather than read once; the
        // server's data gives 2.
        assertTrue(TestSupport.idleUntil(() -> "2".equals(textOf(main, R.id.instrument_tv_num))));
        assertEquals("Lin Ma", textOf(main, R.id.instrument_tv_name));
        assertTrue(TestSupport.requests(server).contains("GET /apiTask/check/getList"));

        // Only the target class of the started intent is checked; the team screen itself is never
        // built by this test.
        Intent next = tapUntilStarted(main, main.findViewById(R.id.instrument_tv_mygroup));
        assertEquals(AllTeamActivity.class.getName(), next.getComponent().getClassName());
        // Its tab fragments stay subscribed to the JVM-wide EventBus until the screen is gone.
        deliverPendingAnswers();
        // Walking the whole lifecycle ends the screen so its fragments let go of the bus; the
        // calls are drained first so no answer lands on a destroyed screen.
        controller.pause().stop().destroy();
    }

    @Test
    public void stationDetailsListsDeviceTypesAndLeadsToTheirScreens() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // The launch passes name, type text and id 11; only the id reaches the server, as
        // stationId.
        Activity station = start(StationDetailsActivity.class, launchedBy(host ->
                StationDetailsActivity.launch(host, "North Ridge Station", "Basic surface station", 11)));
        assertTrue(shows(station, "Automatic weather station"));
        // last returns the most recent recorded request to that path, and its query shows which
        // station was asked for.
        assertEquals("stationId=11", last(server, "/apiTask/check/getListByStation").query);
        // This figure comes from the server's data for station 11, not from the launch arguments.
        assertTrue(shows(station, "1/2"));

        // One device: its task list; several: the list of the devices.
        Intent single = tapUntilStarted(station, row(station, "Observation field"));
        assertEquals(TaskListActivity.class.getName(), single.getComponent().getClassName());
        // Reading with a default of 0 means a missing extra fails the assertion instead of
        // throwing.
        assertEquals(301, single.getLongExtra("deviceBaseId", 0));
        Intent several = tapUntilStarted(station, row(station, "Automatic weather station"));
        assertEquals(InstrumentFieldActivity.class.getName(), several.getComponent().getClassName());
        // The several-device row passes the device type, 3, instead of a device base id.
        assertEquals(3, several.getLongExtra("deviceType", 0));
        // These two layouts are tapped once with UserSteps.touch, and the started intent is read
        // straight off the shadow.
        UserSteps.touch(station.findViewById(R.id.ll_group));
        Intent team = shadowOf(station).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        UserSteps.touch(station.findViewById(R.id.ll_history));
        Intent history = shadowOf(station).getNextStartedActivity();
        assertEquals(MaintatinHistroyListActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is keyed by station, so the id 11 given at launch is carried on.
        assertEquals(11, history.getLongExtra("stationId", 0));
    }

    @Test
    public void instrumentFieldListsTheDevicesOfAType() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        Activity field = start(InstrumentFieldActivity.class, launchedBy(host ->
                InstrumentFieldActivity.launch(host, 11, 3, "Basic surface station", "Automatic weather station")));
        assertTrue(shows(field, "Automatic weather station(1/2)"));
        assertEquals("stationId=11&deviceTypeId=3", last(server, "/apiTask/check/getListByDeviceType").query);
        // These labels are compared as literal text, so any change to the app's wording breaks
        // this check.
        assertTrue(shows(field, "未完成：2"));
        assertTrue(shows(field, "已完成"));

        Intent next = tapUntilStarted(field, row(field, "Weather station B"));
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        // Device B carries base id 312, and the station name given at launch is passed on to the
        // task list.
        assertEquals(312, next.getLongExtra("deviceBaseId", 0));
        assertEquals("North Ridge Station", next.getStringExtra("stationName"));
    }

    @Test
    public void taskListOpensTheFormOfEachTaskTypeAndTheHistory() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        Activity tasks = start(TaskListActivity.class, launchedBy(host ->
                TaskListActivity.launch(host, 11, 311, "Weather station A", "North Ridge Station")));
        assertTrue(shows(tasks, "Sensor cleaning"));
        // The first listing is for the current calendar year, so the expected query is built from
        // the same clock rather than a fixed number.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("stationId=11&deviceBaseId=311&year=" + year, last(server, "/apiTask/check/getListing").query);

        // Rows are routed by task type: the annual row opens the yearly form with task id 5001,
        // the other type opens the general form.
        Intent annual = tapUntilStarted(tasks, row(tasks, "Annual maintenance"));
        assertEquals(YearMaintainInstrumnetActivity.class.getName(), annual.getComponent().getClassName());
        assertEquals(5001, annual.getLongExtra("id", 0));
        Intent other = tapUntilStarted(tasks, row(tasks, "Sensor cleaning"));
        assertEquals(MaintainInstrumnetActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(5002, other.getLongExtra("id", 0));
        // The right-hand title text opens the record history of this device.
        Intent history = tapUntilStarted(tasks, tasks.findViewById(R.id.title_right_tv));
        assertEquals(MaintainRecordActivity.class.getName(), history.getComponent().getClassName());

        // The next year's list is asked for when the user picks it.
        tasks.findViewById(R.id.rl_year_select).performClick();
        // The second entry of the year dialog is chosen; the wait below expects it to be the year
        // after the current one, so year Y leads to a query with Y + 1.
        pick(1);
        // Polled because the new request is sent asynchronously after the pick.
        assertTrue(TestSupport.idleUntil(() ->
                ("stationId=11&deviceBaseId=311&year=" + (year + 1)).equals(last(server, "/apiTask/check/getListing").query)));
    }

    @Test
    public void maintainRecordShowsTheHistoryOfADevice() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // The launch carries only station 11 and device 311.
        Activity records = start(MaintainRecordActivity.class, launchedBy(host -> MaintainRecordActivity.launch(host, 11, 311)));
        assertTrue(shows(records, "Maintained, device normal"));
        // The station name shown here comes from the response, since the launch passed only ids.
        assertTrue(shows(records, "所属站点：North Ridge Station"));
        assertEquals("Weather station A", textOf(records, R.id.tv_name));
        assertTrue(TestSupport.requests(server).contains("GET /apiTask/checkTaskRecord/getHistoryDetail"));

        // A record row opens the record detail with the record id, 7001, not the task id.
        Intent next = tapUntilStarted(records, row(records, "Annual maintenance"));
        assertEquals(MaintainInstrumentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001, next.getLongExtra("id", 0));
    }

    @Test
    public void anEmptyRecordListShowsTheEmptyState() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // The history answer is replaced with an empty list; its stationName still fills the
        // header.
        server.answer(HOST, "/apiTask/checkTaskRecord/getHistoryDetail",
                "{\"code\":0,\"desc\":\"success\",\"payload\":{\"stationName\":\"Lakeside Station\",\"list\":[]}}");
        Activity records = start(MaintainRecordActivity.class, launchedBy(host -> MaintainRecordActivity.launch(host, 12, 320)));
        // The empty-state text is matched literally.
        assertTrue(shows(records, "暂无更多数据"));
        assertTrue(shows(records, "所属站点：Lakeside Station"));
    }

    @Test
    public void stationHistoryListsTheDevicesWithRecords() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        Activity history = start(MaintatinHistroyListActivity.class, launchedBy(host ->
                MaintatinHistroyListActivity.launch(host, 11, "North Ridge Station", "Basic surface station")));
        assertTrue(shows(history, "Observation field"));
        assertEquals("stationId=11", last(server, "/apiTask/checkTaskRecord/getHistory").query);

        // A device row passes both the station id and the device base id, and the record screen is
        // checked for both.
        Intent next = tapUntilStarted(history, row(history, "Weather station A"));
        assertEquals(MaintainRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getLongExtra("stationId", 0));
        assertEquals(311, next.getLongExtra("deviceBaseId", 0));
    }

    @Test
    public void aFailingStationListShowsTheServerMessage() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // The station list answer becomes code 3 with a message and a null payload.
        server.answer(HOST, "/apiTask/check/getListByStation", "{\"code\":3,\"desc\":\"Station closed\",\"payload\":null}");
        Activity station = start(StationDetailsActivity.class, launchedBy(host ->
                StationDetailsActivity.launch(host, "Lakeside Station", "Automatic station", 12)));
        // A refused answer takes the list's place with the server's message.
        assertTrue(shows(station, "Station closed"));
        // With loops 0 the text is looked for only once, after a single idle, so this absence
        // check does not wait the ten seconds a positive check may.
        assertFalse(shows(station, "Observation field", 0));
    }

    @Test
    public void yearlyMaintenanceTakesAPhotoAndSubmitsTheResult() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // yearlyForm clears FileProvider's cache and grants the camera and storage permissions
        // before opening task 5001.
        Activity form = yearlyForm();
        // The bracketed pair counts photos taken against photos required: none of one.
        assertEquals("Weather station A照片(0/1)", textOf(form, R.id.tv_instrument_name));
        assertEquals("已维护，设备正常", textOf(form, R.id.tv_left));
        // Picking the right-hand result now lets the later submit pass the result check.
        form.findViewById(R.id.ll_right).performClick();

        // No camera runs, so the test writes the file itself at the content address the camera was
        // told to use.
        Uri photo = capture(form, R.id.gv_photo, MediaStore.ACTION_IMAGE_CAPTURE);
        // 1600 by 1200 random pixels compress poorly, giving a large file for the compression step
        // to shrink.
        writeJpeg(photo, 1600, 1200);
        // The intent comes from the for-result queue, so RESULT_OK reaches the form under the
        // request code it used.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.idleUntil(() -> "Weather station A照片(1/1)".equals(textOf(form, R.id.tv_instrument_name))));
        StubServer.Recorded upload = last(server, "/rest/picture/upload/file");
        // The stand-in Luban made a smaller JPEG in the cache folder, and that one is sent.
        assertTrue(upload.body, upload.body.contains("filename=\"luban"));
        // The photo's cell opens the large view.
        GridView photos = (GridView) form.findViewById(R.id.gv_photo);
        // Two cells: the photo, then the add cell after it, which capture taps as the last child.
        assertTrue(TestSupport.idleUntil(() -> photos.getChildCount() == 2));
        photos.getChildAt(0).findViewById(R.id.pic_iv).performClick();
        assertEquals(PlusImageActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // submit confirms the dialog, waits for the next screen and checks that the form is
        // finishing.
        Intent next = submit(form, server);
        String body = last(server, "/apiTask/checkTaskRecord/saveVerify").body;
        assertTrue(body, body.contains("\"result\":\"已维护，设备正常\""));
        // The saved photo is a server path, not the local file the camera wrote.
        assertTrue(body, body.contains("\"photos\":[\"/upload/image/20240302-0001.jpg\"]"));
        // No task was merged, so merges is sent as an empty array.
        assertTrue(body, body.contains("\"merges\":[]"));
        assertEquals(MaintainInstrumentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7002, next.getLongExtra("id", 0));
    }

    @Test
    public void yearlyMaintenanceChecksTheResultPhotosAndRemark() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        Activity form = yearlyForm();
        // The first commit is refused in the app because no result is chosen yet.
        tapCommit(form);
        assertEquals("请选择维护结果", ShadowToast.getTextOfLatestToast());
        // The fault result is chosen, which clears the result check and leaves the photo check.
        form.findViewById(R.id.ll_fault).performClick();
        tapCommit(form);
        assertEquals("至少上传1张照片", ShadowToast.getTextOfLatestToast());
        // Merging the sensor cleaning into this task raises the photo quota to its 2.
        row(form, "Sensor cleaning").performClick();
        assertEquals("Weather station A照片(0/2)", textOf(form, R.id.tv_instrument_name));
        // Both refusals stayed in the app, so no save reached the server.
        assertFalse(TestSupport.requests(server).contains("POST /apiTask/checkTaskRecord/saveVerify"));

        // Leaving keeps what was entered, without the checks.
        form.onBackPressed();
        // The back press sends editVerify asynchronously, so the test waits for that request.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /apiTask/checkTaskRecord/editVerify"));
        String body = last(server, "/apiTask/checkTaskRecord/editVerify").body;
        assertTrue(body, body.contains("\"result\":\"已维护，但存在故障\""));
        // Unlike the save, which sends an empty list, this body has no merges key at all.
        assertFalse(body, body.contains("merges"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void yearlyMaintenanceUploadsAVideoWithItsThumbnail() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // The task info is replaced so one video is required and no task can be merged.
        server.answer(HOST, "/apiTask/check/getInfo", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"id\":5001,"
                + "\"deviceType\":3,\"taskType\":5,\"deviceName\":\"Weather station A\",\"video_status\":true,\"video_num\":1,"
                + "\"mergeList\":[]}}");
        // The video upload answers with one url, which ends up after the thumbnail path in the
        // saved entry.
        server.answer(HOST, "/rest/resources/upload/video", "{\"code\":0,\"desc\":\"success\",\"payload\":"
                + "{\"multipartRequest\":[{\"url\":\"/upload/video/5001-1.mp4\",\"fileName\":\"5001-1.mp4\"}]}}");
        Activity form = yearlyForm();
        assertEquals("Weather station A视频(0/1)", textOf(form, R.id.tv_video_name));

        Uri video = capture(form, R.id.gv_video, MediaStore.ACTION_VIDEO_CAPTURE);
        File file = captured(video);
        // The video file only has to exist and hold some bytes; 2048 zeros are enough, because its
        // frame comes from the shadow.
        OutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        // A 320 by 240 frame is registered at time 1 for this path, so the retriever yields a
        // thumbnail that is then compressed and uploaded.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.idleUntil(() -> "Weather station A视频(1/1)".equals(textOf(form, R.id.tv_video_name))));
        assertTrue(TestSupport.requests(server).contains("POST /rest/resources/upload/video"));
        // The video's thumbnail, compressed by the stand-in Luban, is uploaded as a picture.
        assertTrue(last(server, "/rest/picture/upload/file").body.contains("filename=\"luban"));

        form.findViewById(R.id.ll_right).performClick();
        submit(form, server);
        String body = last(server, "/apiTask/checkTaskRecord/saveVerify").body;
        // Each video entry joins the thumbnail path and the video path with a semicolon.
        assertTrue(body, body.contains("\"videos\":[\"/upload/image/20240302-0001.jpg;/upload/video/5001-1.mp4\"]"));
    }

    @Test
    public void recordDetailShowsTheRecordAndOpensItsPhotoAndTask() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // Record 7001 is the one the record list links to.
        Activity detail = start(MaintainInstrumentDetailActivity.class, launchedBy(host -> MaintainInstrumentDetailActivity.launch(host, 7001)));
        assertTrue(shows(detail, "Cables checked, sensors cleaned."));
        assertEquals("id=7001", last(server, "/apiTask/checkTaskRecord/getRecord").query);
        assertEquals("Lin Ma", textOf(detail, R.id.tv_person));
        assertEquals("North Ridge team", textOf(detail, R.id.tv_team));
        assertEquals("Maintained, device normal", textOf(detail, R.id.tv_result));

        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.photo_recycle);
        // The record has one photo, so the list holds one child once the adapter binds it.
        assertTrue(TestSupport.idleUntil(() -> photos.getChildCount() == 1));
        photos.getChildAt(0).findViewById(R.id.pic_iv).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlusImageActivity.class.getName(), photo.getComponent().getClassName());

        // On this screen the commit button reopens task 5001's yearly form instead of saving.
        detail.findViewById(R.id.tv_commit).performClick();
        Intent task = shadowOf(detail).getNextStartedActivity();
        assertEquals(YearMaintainInstrumnetActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(5001, task.getLongExtra("id", 0));
    }

    @Test
    public void teamsListTheirMembersAndStations() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // This launch takes only the host, and the screen asks for the user's own teams.
        Activity mine = start(AllTeamActivity.class, launchedBy(host -> AllTeamActivity.launch(host)));
        assertTrue(shows(mine, "Jun Zhao"));
        assertTrue(shows(mine, "Lakeside Station"));
        assertTrue(TestSupport.requests(server).contains("GET /apiTask/checkTeam/getMyTeam"));

        // A second screen in the same test: the teams of station 11.
        Activity station = start(MyTeamActivity.class, launchedBy(host -> MyTeamActivity.launch(host, 11)));
        assertTrue(shows(station, "North Ridge team"));
        assertEquals("stationId=11", last(server, "/apiTask/checkTeam/getList").query);
    }

    @Test
    public void nonRoutineMaintenanceNeedsARemarkForAProblemAndSaves() throws Exception {
        signedInObserver();
        StubServer server = TestSupport.server();
        // Task 5002 is the sensor cleaning task that the task list opens in the general form.
        Activity form = start(MaintainInstrumnetActivity.class, launchedBy(host -> MaintainInstrumnetActivity.launch(host, 5002)));
        assertTrue(shows(form, "Rain gauge reading missing since 08:00"));
        assertEquals("taskId=5002", last(server, "/apiTask/checkTaskRecord/getRecordByTaskId").query);
        // The warning lookup uses station 11 and device 311 although the launch passed only the
        // task id, so both come from the fetched record.
        assertEquals("stationId=11&deviceId=311", last(server, "/apiTask/check/getWarningInfo").query);
        assertEquals("Sensor cleaning", textOf(form, R.id.tv_task_now));

        // With the fault result chosen, the remark becomes required, so this commit is refused
        // until text is entered.
        form.findViewById(R.id.ll_fault).performClick();
        tapCommit(form);
        assertEquals("请填写维护记录", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_remarks)).setText("Funnel blocked by leaves");
        Intent next = submit(form, server);
        String body = last(server, "/apiTask/checkTaskRecord/saveInfo").body;
        // The save is keyed by task id 5002 and carries the remark as its content.
        assertTrue(body, body.contains("\"id\":5002"));
        assertTrue(body, body.contains("\"content\":\"Funnel blocked by leaves\""));
        assertEquals(MaintainInstrumentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7003, next.getLongExtra("id", 0));
    }

    // ---- helpers ----

    /** The state a maintaining observer's earlier login left: a professional user with the maintain tab. */
    private static void signedInObserver() throws Exception {
        // The wait's result is ignored, so a login that never completes does not fail here; the
        // user details are then overwritten with known values.
        TestSupport.idleUntil(() -> AccountCenter.getInstance().isLoggedIn());
        UserDetailInfo info = new UserDetailInfo();
        info.setNickname("Lin Ma");
        info.setProfessional(true);
        // Lin Ma is the name the maintain tab test expects, and the professional flag is set with
        // it.
        AccountCenter.getInstance().saveUserDetailInfo(info);
        DataCenter.getInstance().setLogin(true);
        // Together with the login flag, this flag lets MainActivity2 show the maintain tab used by
        // the first test.
        DataCenter.getInstance().setMainmaintain(true);
    }

    private static Activity yearlyForm() throws Exception {
        // FileProvider keeps the folders it resolved in a static cache, but each test's app has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The permissions are granted on the application, so the form's capture path does not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity form = start(YearMaintainInstrumnetActivity.class, launchedBy(host -> YearMaintainInstrumnetActivity.launch(host, 5001)));
        // The device name appears only after the task info answer, so this also waits for the form
        // to load.
        assertTrue(shows(form, "Weather station A"));
        return form;
    }

    /** Taps the add cell of a media grid and the bottom menu's only entry; returns where the camera is to write. */
    private static Uri capture(Activity form, int grid, String action) throws Exception {
        GridView gridView = (GridView) form.findViewById(grid);
        // The grid is filled after the task info arrives, so its children are polled.
        assertTrue(TestSupport.idleUntil(() -> gridView.getChildCount() > 0));
        // The last child is tapped because that is where the add cell sits.
        gridView.getChildAt(gridView.getChildCount() - 1).findViewById(R.id.pic_iv).performClick();
        // pick(0) chooses the menu's only entry.
        pick(0);
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(action, camera.getAction());
        // writeJpeg and captured turn this content address back into the file on disk.
        return camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** Where the camera writes the file of this content address: the app's DCIM folder. */
    private static File captured(Uri uri) {
        // Only the last path segment is kept, so the file name must be the same in the address and
        // in the DCIM folder.
        return new File(StorageTools.getStorageDirectory(RuntimeEnvironment.getApplication(), Environment.DIRECTORY_DCIM, false),
                uri.getLastPathSegment());
    }

    /** A camera picture: a noisy JPEG of about 2 MB. */
    private static void writeJpeg(Uri uri, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The fixed seed 7 makes the image, and so the file size, the same on every run.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The bound 0x1000000 keeps each value within 24 bits of RGB; at 1600 by 1200 that
                // is 1,920,000 random pixels.
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ImageIO.write(image, "jpg", captured(uri));
    }

    private static void tapCommit(Activity form) throws Exception {
        // The latest dialog is remembered so the loop can tell when the tap has opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.idleUntil(() -> {
            // Commit is tapped again on every poll until a different dialog shows, which covers a
            // button that does nothing while the form is still loading.
            form.findViewById(R.id.tv_commit).performClick();
            return ShadowDialog.getLatestDialog() != before;
        }));
        // Validation runs after this confirmation, so a refused commit still shows this dialog and
        // then a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        // Idling runs what the confirm click posted, so the toasts can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the submit dialog and returns the screen the saved record opens. */
    private static Intent submit(Activity form, StubServer server) throws Exception {
        tapCommit(form);
        // A one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes one started intent off the queue; the first non-null one is kept.
        assertTrue(TestSupport.idleUntil(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null));
        assertTrue(form.isFinishing());
        return next[0];
    }

    /** Picks an entry of the bottom select dialog on top. */
    private static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_list);
        // performItemClick goes through the list's item click listener, as a user tap would.
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent a screen's launcher sends. */
    private static Intent launchedBy(Consumer<Activity> launcher) {
        // A bare activity is the host: the launch method only starts an intent, which is read back
        // instead of being run.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
        // Null when the launcher started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so whatever the screen does in
        // those callbacks has already run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String textOf(Activity activity, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) throws Exception {
        // 500 loops with 20 ms sleeps waits about ten seconds, plus idle time, before giving up.
        return shows(activity, text, 500);
    }

    private static boolean shows(Activity activity, String text, int loops) throws Exception {
        // The bound is inclusive, so loops 0 still checks once.
        for (int i = 0; i <= loops; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The whole decor view is searched, which includes every view of the activity's
            // window.
            if (find(activity.getWindow().getDecorView(), text) != null) {
                return true;
            }
            // Sleeping gives background network threads time to deliver before the next idle.
            Thread.sleep(20);
        }
        return false;
    }

}
