/*
 * Robolectric tests of the sky and cloud screens: each builds MainActivity2 or an observation
 * page, drives it with taps, shadow callbacks and recorded activity results, then checks the
 * StubServer requests, DataHolder entries, dialogs and started intents that follow. Two shadows
 * installed by @Config stand in for hardware: SkyCamera answers takePicture at once with a JPEG or
 * an empty array, and CapturedScreen writes a PNG to the cache and reports it as the screen
 * capture. Before each test, setUp sets the device's location, adds a fresh orientation sensor and
 * grants location and camera permissions, so no permission prompt interrupts the flow. A picture
 * taken on the look-cloud page reaches DiscernActivity through DataHolder values, which the tests
 * read back before they build that activity from the recorded intent.
 */
package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.ChooseImageActivityV2;
import com.dramevo.www.activity.CloudZuoZhengActivity;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.activity.login.NengJianDuActivity;
import com.dramevo.www.h5interface.H5Interface;
import com.dramevo.www.widget.ProgressWebViewWrap;
import com.dramevo.www.activity.DiscernActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.bean.LocationInfo;
import com.dramevo.www.data.DataHolder;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.service.RadarImageService;
import com.dramevo.www.utils.DensityUtils;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.Shotter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Sky and cloud recognition behind the guatian button of the main screen, on Robolectric's
 * camera shadow (which here hands over a picture of the sky when the shutter is pressed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SkyCloudTest.SkyCamera.class, SkyCloudTest.CapturedScreen.class})
public class SkyCloudTest {

    // The location id that startMain waits for the app to store; the guatian request must send it
    // as its only query parameter.
    private static final String LOC_ID = "101010200";
    // Recreated in every setUp and registered with the SensorManager, so each test sends its
    // orientation events through the sensor it added itself.
    private static Sensor sOrientation;

    /**
     * The camera shadow with a picture: a JPEG of a blue sky, 60 x 100 (none, as Robolectric's
     * own camera shadow gives, when noPicture is set).
     */
    @Implements(Camera.class)
    public static class SkyCamera extends ShadowCamera {
        /**
         * Static because Robolectric makes one shadow per Camera, so a flag set on one instance
         * would not reach the camera the app opens; setUp resets it to false.
         */
        static boolean noPicture;

        /**
         * The Camera this shadow belongs to, handed to the callback as the app's own camera would
         * be.
         */
        @RealObject
        private Camera mCamera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (noPicture) {
                // An empty array is what the app gets from a camera that gave no picture; the
                // recognition test expects a failure toast and no started screen.
                jpeg.onPictureTaken(new byte[0], mCamera);
                return;
            }
            // A solid 60 x 100 image compressed at quality 90; the guatian test checks the start
            // of its encoded form in the request body.
            Bitmap sky = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
            sky.eraseColor(0xFF6FA8DC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            sky.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), mCamera);
        }
    }

    /** The system's screen capture: a plain frame written where the capture would be. */
    @Implements(Shotter.class)
    public static class CapturedScreen {
        @Implementation
        protected void __constructor__(Context context, int resultCode, Intent data) {
        }

        @Implementation
        protected void startScreenShot(Shotter.OnShotListener listener) throws Exception {
            // Writes a 40 x 80 PNG as screen.png in the cache directory and reports it
            // synchronously, so the share flow that follows has a real file; a second capture
            // overwrites the same file.
            Bitmap frame = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
            FileOutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Closed before onFinish, so the listener reads a complete file.
            out.close();
            listener.onFinish(frame, file.getPath());
        }
    }

    @Before
    public void setUp() {
        // Each test starts at the same device location, with a camera that gives a picture and
        // with no user logged in.
        TestSupport.deviceInHaidian();
        SkyCamera.noPicture = false;
        DataCenter.getInstance().setLogin(false);
        // The phone's compass.
        sOrientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Added to the shadow manager so that the app finds an orientation sensor to listen to and
        // so that sendSensorEventToListeners reaches those listeners later.
        shadowOf(sensorManager()).addSensor(sOrientation);
        // Granted up front so the app does not stop to ask for location or camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    @Test
    public void guatianShutterSendsTheSkyAndShowsTheForecast() throws Exception {
        final StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        // Opening the guatian page asks for the minute forecast before the shutter is used.
        click(main.findViewById(R.id.tv_guatian));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/weather/minute"));
        click(main.findViewById(R.id.iv_guatian_take_picture));
        // The shutter posts the picture; SkyCamera answers synchronously, so the request goes out
        // without a real camera.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/weather/guatian"));
        StubServer.Recorded guatian = last(server, "/rest/weather/guatian");
        // The query carries only the stored location id.
        assertEquals("locId=" + LOC_ID, guatian.query);
        // The position gives longitude first, then latitude, and the encoded picture follows it.
        assertTrue(guatian.body.contains("\"position\":\"116.2981,39.9593\",\"image\":\"/9j/"));
        // The result dialog is recognised by its precip_content view, so a different dialog that
        // happens to be the latest one does not end the wait.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.precip_content) != null;
            }
        }));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Showers to the west within the hour", ((TextView) result.findViewById(R.id.precip_content)).getText().toString());
        TextView address = (TextView) result.findViewById(R.id.current_address);
        assertEquals("Beijing Haidian District", address.getText().toString());
        // The update time reads beside the address, not over it.
        assertTrue(result.findViewById(R.id.update_time).getLeft() >= address.getRight());
        // Turning the phone to the west shows the forecast for that direction.
        SensorEvent west = SensorEventBuilder.newBuilder().setSensor(sOrientation).setValues(new float[]{270f, 0f, 0f}).build();
        // The first value of an orientation event is the azimuth in degrees, so 270 points the
        // phone west; the changed forecast text is on the main screen, not in the dialog.
        shadowOf(sensorManager()).sendSensorEventToListeners(west, sOrientation);
        assertEquals("Showers to the west in an hour", ((TextView) main.findViewById(R.id.virtual_predict_weather)).getText().toString());
    }

    @Test
    public void guatianResultIsPublishedAfterLogin() throws Exception {
        final StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        click(main.findViewById(R.id.tv_guatian));
        click(main.findViewById(R.id.iv_guatian_take_picture));
        // resultDialog waits for the forecast dialog that the shutter opened.
        final Dialog result = resultDialog();
        UserSteps.touch(result.findViewById(R.id.share));
        // The share button opens a bottom menu dialog, and the first entry of its container is the
        // one that publishes.
        Dialog menu = ShadowDialog.getLatestDialog();
        // Not logged in: the login screen comes first.
        click(((ViewGroup) menu.findViewById(R.id.bottom_menu_settingContainer)).getChildAt(0));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), login.getComponent().getClassName());

        // Only the login flag changes; the same result dialog is shared a second time.
        DataCenter.getInstance().setLogin(true);
        UserSteps.touch(result.findViewById(R.id.share));
        menu = ShadowDialog.getLatestDialog();
        click(((ViewGroup) menu.findViewById(R.id.bottom_menu_settingContainer)).getChildAt(0));
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The default content is the forecast text with a "Forecast: " prefix.
        assertEquals("Forecast: Showers to the west within the hour", publish.getStringExtra("DefaultContent"));
        UploadBean picture = publish.getParcelableExtra("UploadBean");
        // The picture was saved to a file that still exists for PublishActivity, and its upload
        // file name is taken from the stub's upload answer.
        assertTrue(new File(picture.getFilePath()).exists());
        assertEquals("guatian/2024/05/18/5c1e7a.jpg", picture.getUploadResult().getFileName());
    }

    @Test
    public void compassShowsTheDownloadedRadarOfMyPlace() throws Exception {
        final StubServer server = TestSupport.server();
        // The location an earlier run saved; the system creates the service the main screen binds.
        SharedUtils.setLocation(new LocationInfo(39.9593, 116.2981));
        // The static field outlives a test, so it is cleared here and the wait below ends only on
        // a radar image loaded in this test.
        GLImage.compass_radar = null;
        Robolectric.buildService(RadarImageService.class).create();
        MainActivity2 main = startMain();
        click(main.findViewById(R.id.tv_guatian));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GLImage.compass_radar != null;
            }
        }));
        // The radar is fetched for the saved location, with latitude first in the query.
        assertEquals("lat=39.9593&lon=116.2981", last(server, "/rest/weather/radarimages/now/radar_img.png").query);
        // The stored image is as wide as the screen in pixels.
        assertEquals(DensityUtils.getScreenMetrics(main).x, GLImage.compass_radar.getWidth());
    }

    @Test
    public void cloudPictureIsRecognisedWithItsTopicQuestions() throws Exception {
        final StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        // shootCloud goes through the look-cloud page and returns the intent its shutter started.
        Intent intent = shootCloud(main);
        assertEquals(DiscernActivity.class.getName(), intent.getComponent().getClassName());
        // DataHolder carries 2 for both the image source and the direction to DiscernActivity; the
        // classify body below must carry the same two values.
        assertEquals(2, DataHolder.getInstance().retrieve("ImageSource"));
        assertEquals(2, DataHolder.getInstance().retrieve("targetDirection"));

        // Built from the recorded intent, the activity reads what DataHolder holds and sends it
        // for classification.
        final DiscernActivity discern = Robolectric.buildActivity(DiscernActivity.class, intent).setup().get();
        final RecyclerView questions = (RecyclerView) discern.findViewById(R.id.cloud_questions_rv);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The two questions come from the questions request for the recognised topic.
                return questions.getAdapter().getItemCount() == 2;
            }
        }));
        StubServer.Recorded classify = last(server, "/rest/classify");
        assertEquals("POST", classify.method);
        assertTrue(classify.body, classify.body.contains("\"imageOrigin\":2,\"targetDirection\":2"));
        List<String> texts = texts(discern.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Cumulus"));
        // The cover line joins the answer's cloud cover and its confidence in percent.
        assertTrue(texts.toString(), texts.contains("Cloud cover 6/10(可信度64%)"));
        assertTrue(texts.toString(), texts.contains("Fair weather"));
        // Only the result is left: the loading view, its step and the failure are gone with their blocks.
        assertFalse(discern.findViewById(R.id.fd_loadingView).isShown());
        assertFalse(discern.findViewById(R.id.showStep).isShown());
        assertFalse(discern.findViewById(R.id.discern_fail).isShown());
        // Questions are asked for the top result's topic, starting at page 0 with 20 per page and
        // only ones that have pictures.
        assertEquals("topic=Cumulus&maxId=0&currentPage=0&hasPicture=true&pageSize=20", last(server, "/rest/questions").query);

        // Share asks the system for a screen capture; the share button waits until that ends.
        View share = discern.findViewById(R.id.share);
        // The share tap starts the system capture request; the button stays disabled until a
        // result comes back, so a second tap cannot start another capture.
        UserSteps.touch(share);
        Intent capture = shadowOf(discern).getNextStartedActivity();
        assertTrue(capture != null);
        assertFalse(share.isEnabled());
        // A cancelled capture enables the button again without uploading anything.
        shadowOf(discern).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(share.isEnabled());

        // Captured: the screen is uploaded, and the share menu publishes it.
        DataCenter.getInstance().setLogin(true);
        UserSteps.touch(share);
        // RESULT_OK with an empty intent is enough, because CapturedScreen ignores the data and
        // writes screen.png itself.
        shadowOf(discern).receiveResult(shadowOf(discern).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/picture/share/tianyan"));
        // The capture is uploaded as a multipart file named 0.png, whatever the local file is
        // called.
        assertTrue(last(server, "/rest/picture/share/tianyan").body.contains("filename=\"0.png\""));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(((ViewGroup) menu.findViewById(R.id.bottom_menu_settingContainer)).getChildAt(0));
        Intent publish = shadowOf(discern).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets the local capture file, not the uploaded name.
        assertTrue(((UploadBean) publish.getParcelableExtra("UploadBean")).getFilePath().endsWith("screen.png"));
    }

    @Test
    public void recognitionWithoutResultOrWithoutPictureIsTold() throws Exception {
        StubServer server = TestSupport.server();
        // A classify answer with an empty list is treated as no result.
        server.answer("portal.example", "/rest/classify", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"id\":77013,\"list\":[]}}");
        MainActivity2 main = startMain();
        Intent intent = shootCloud(main);
        final DiscernActivity discern = Robolectric.buildActivity(DiscernActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return discern.findViewById(R.id.discern_fail_layout).getVisibility() == View.VISIBLE;
            }
        }));
        // The fail text is the app's own string resource, and share is hidden because there is no
        // result to share.
        assertEquals(discern.getString(R.string.discern_fail), ((TextView) discern.findViewById(R.id.discern_fail)).getText().toString());
        assertEquals(View.GONE, discern.findViewById(R.id.share).getVisibility());

        // A camera that gives no picture: the user is told, nothing is recognised.
        SkyCamera.noPicture = true;
        server.clear();
        // main is still on the look-cloud page from shootCloud, so this shutter goes straight to
        // the empty picture.
        click(main.findViewById(R.id.iv_guatian_take_picture));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        assertEquals(main.getString(R.string.pic_analysis_fail), ShadowToast.getTextOfLatestToast());
        // Nothing was started: the empty picture stops the flow before DiscernActivity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cloudPhotoFromTheGalleryIsRecognised() throws Exception {
        StubServer server = TestSupport.server();
        // A picture of the sky in the phone's album.
        File album = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        // mkdirs creates DCIM the first time; when the folder already exists it returns false,
        // which is ignored.
        album.mkdirs();
        File cloud = new File(album, "cloud.jpg");
        Bitmap sky = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        sky.eraseColor(0xFF6FA8DC);
        // try-with-resources closes the stream before the file is read back.
        try (FileOutputStream out = new FileOutputStream(cloud)) {
            sky.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity2 main = startMain();
        click(main.findViewById(R.id.tv_guatian));
        click(main.findViewById(R.id.tv_look_cloud_page));
        // The gallery button starts the app's own image chooser, whose result carries the chosen
        // file in its "path" extra.
        click(main.findViewById(R.id.iv_guatian_gallery));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseImageActivityV2.class.getName(), pick.getComponent().getClassName());
        // Faking the chooser's result is enough: main reads the path and starts DiscernActivity.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", cloud.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent discern = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscernActivity.class.getName(), discern.getComponent().getClassName());
        // The source is 3 here, against 2 for a camera shot, and the file's path goes into
        // DataHolder alongside it.
        assertEquals(3, DataHolder.getInstance().retrieve("ImageSource"));
        assertEquals(cloud.getPath(), DataHolder.getInstance().retrieve("GalleryPath"));

        // The picture is read from the album and recognised.
        final DiscernActivity result = Robolectric.buildActivity(DiscernActivity.class, discern).setup().get();
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/classify"));
        // imageOrigin repeats the source that DataHolder held.
        assertTrue(last(server, "/rest/classify").body.contains("\"imageOrigin\":3"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(result.getWindow().getDecorView()).contains("Cumulus");
            }
        }));
    }

    @Test
    public void evidenceOfAnObservationPageOpensTheSpecimen() throws Exception {
        StubServer server = TestSupport.server();
        ShareWebActivity page = observationPage("https://weather-obs.example/manage/mobile/obtemplate/cloud/index.html", "云的观测");
        // The page's script calls the app's "android" bridge with the specimen's id.
        WebView webView = ((ProgressWebViewWrap) page.findViewById(R.id.aw_webView)).getWebView();
        ((H5Interface) shadowOf(webView).getJavascriptInterface("android")).viewEvidence(314);
        // viewEvidence starts CloudZuoZhengActivity from the page with the id, and the specimen
        // screen then asks the classify detail request for it.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CloudZuoZhengActivity.class.getName(), intent.getComponent().getClassName());
        final CloudZuoZhengActivity specimen = Robolectric.buildActivity(CloudZuoZhengActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name comes from the detail answer.
                return "Altocumulus".equals(((TextView) specimen.findViewById(R.id.zuo_zheng_text)).getText().toString());
            }
        }));
        assertEquals("id=314", last(server, "/rest/classify/detail").query);
        // The stub's default detail answer leaves the right image visible;
        // specimenWithOneSamplePictureOpens shows that a single sample picture hides it.
        assertEquals(View.VISIBLE, specimen.findViewById(R.id.zuo_zheng_right_image).getVisibility());
    }

    @Test
    public void visibilityCameraGivesItsPictureToTheObservationPage() throws Exception {
        TestSupport.server();
        // The phone's media store, where the camera screen's picture becomes image 1.
        Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // Anything the app writes to that URI lands in storedPicture, so the test can see that a
        // picture was saved.
        ByteArrayOutputStream storedPicture = new ByteArrayOutputStream();
        // Robolectric's content resolver shadow hands out this stream when the app opens image 1
        // for writing.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(stored, storedPicture);
        ShareWebActivity page = observationPage("https://weather-obs.example/manage/mobile/obtemplate/visibility/index.html", "能见度的观测");
        WebView webView = ((ProgressWebViewWrap) page.findViewById(R.id.aw_webView)).getWebView();
        final List<Uri> chosen = new ArrayList<>();
        // The page's file input asks for an image.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                // The page's callback receives the chosen URIs, which the test keeps to compare
                // with the camera's result.
                chosen.addAll(java.util.Arrays.asList(value));
            }
        }, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                // This test's request asks for capture with an image accept type, and the app
                // answers it by starting NengJianDuActivity.
                return true;
            }

            @Override
            public CharSequence getTitle() {
                // Title, file name hint and intent stay null; the flow below works without them.
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        Intent cameraIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(NengJianDuActivity.class.getName(), cameraIntent.getComponent().getClassName());
        final NengJianDuActivity camera = Robolectric.buildActivity(NengJianDuActivity.class, cameraIntent).setup().get();
        // The same preview start as in shootCloud: create the surface, then let 300 ms of looper
        // time pass before the shutter.
        surfaceCreated((SurfaceView) ((ViewGroup) camera.findViewById(R.id.njd_simpleCamera)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        UserSteps.touch(camera.findViewById(R.id.njd_take_picture));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The camera screen finishes itself once it has saved the picture and set its
                // result.
                return camera.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Uri picture = shadowOf(camera).getResultIntent().getData();
        // The result points at the media store entry the picture was written to, and the stream
        // shows that bytes arrived there.
        assertEquals(stored, picture);
        assertTrue(storedPicture.size() > 0);
        // Passing the camera's result back to the page completes the pending file chooser with
        // exactly that one URI.
        shadowOf(page).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals(java.util.Collections.singletonList(picture), chosen);
    }

    /** An observation template page, opened as the observe tab's entries open it. */
    private static ShareWebActivity observationPage(String url, String title) {
        // A fresh main screen, built on every call, only serves as the context that launches the
        // page.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ShareWebActivity.launch(main, url, title);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The recorded launch intent becomes the page activity under test.
        return Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get();
    }

    private static void surfaceCreated(SurfaceView surface) {
        // Robolectric's fake holder keeps the callbacks the view registered but never calls them
        // by itself; this helper plays the system's part.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks during the
        // loop does not break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Takes a picture on the look-cloud page and returns the screen it starts. */
    private static Intent shootCloud(final MainActivity2 main) throws Exception {
        click(main.findViewById(R.id.tv_guatian));
        click(main.findViewById(R.id.tv_look_cloud_page));
        // Confirms that the page switched, since its gallery button is now visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_guatian_gallery).getVisibility());
        // The system makes the preview's surface; the page starts the preview 300 ms after it
        // resumed.
        surfaceCreated((SurfaceView) ((ViewGroup) main.findViewById(R.id.simpleCamera)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(main.findViewById(R.id.iv_guatian_take_picture));
        // The started screen is peeked while waiting and taken below, so the caller gets it and it
        // leaves the queue.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        }));
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // Unlike ObserveWorkstationTest.texts, empty texts are kept too; the order is depth-first.
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    // Waits until the latest dialog is showing and is the forecast result, then returns that
    // dialog.
    private static Dialog resultDialog() throws Exception {
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.precip_content) != null;
            }
        }));
        return ShadowDialog.getLatestDialog();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static MainActivity2 startMain() throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Waits until the app has stored LOC_ID as its location id, so every request after this
        // carries the same location.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LOC_ID.equals(SharedUtils.getLocId());
            }
        }));
        return main;
    }

    private static StubServer.Recorded last(StubServer server, String path) {
        StubServer.Recorded found = null;
        // Scans every recorded request and keeps the last one with that path; the query is not
        // part of the match.
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        // Fails with the full request list when no request used the path, so the caller never gets
        // null.
        assertTrue(path + " not requested: " + TestSupport.requests(server), found != null);
        return found;
    }

    private static void click(View view) {
        // Unlike ObserveWorkstationTest.click, the result of performClick is ignored, so a view
        // without a listener passes silently.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void specimenWithOneSamplePictureOpens() throws Exception {
        StubServer server = TestSupport.server();
        // A detail answer with one name and a single sample picture.
        server.answer("portal.example", "/rest/classify/detail", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"image\":\"https://portal.example/resource/specimen/314.jpg\","
                + "\"list\":[{\"name\":\"Altocumulus\",\"sample_pic_urls\":[{\"pic_big\":\"https://portal.example/resource/specimen/314_1.jpg\"}]}]}}");
        // Built directly with the "number" extra, which the specimen screen sends as the id of its
        // detail request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudZuoZhengActivity.class).putExtra("number", 314);
        final CloudZuoZhengActivity specimen = Robolectric.buildActivity(CloudZuoZhengActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Altocumulus".equals(((TextView) specimen.findViewById(R.id.zuo_zheng_text)).getText().toString());
            }
        }));
        // With only one sample picture, the right image is hidden.
        assertEquals(View.GONE, specimen.findViewById(R.id.zuo_zheng_right_image).getVisibility());
    }
}
