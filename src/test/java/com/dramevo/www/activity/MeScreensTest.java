/*
 * Drives the screens behind the me tab through Robolectric against a stub HTTP server, checking
 * both what each screen shows and the exact request it sends. Each test builds an activity, taps
 * its views, catches the intent it starts with nextStarted and, where the flow continues, builds
 * the started activity from that intent. The user is logged in before every test and logged out
 * after it, so each test reads the same account profile. Server work is asynchronous, so results
 * are awaited with TestSupport.idleUntil and idleUntilRequest instead of being read at once.
 * Request bodies are parsed as JSON to check single fields.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.LoginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The screens the me tab opens: personal info with the avatar, name and region, about,
 * feedback, air pressure and privacy.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Refreshed in setUp for every test; body() reads the recorded requests from it.
     */
    private StubServer server;

    /**
     * Runs once before any test, so the stub server is already up when the first activity starts.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Runs before every test, so each test begins with the app started and the stub account logged
     * in.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        appStarted();
        loggedIn(server, false);
    }

    /**
     * Logs out after every test so later tests never inherit this test's login.
     */
    @After
    public void tearDown() {
        loggedOut();
    }

    @Test
    public void personalInfoChangesTheNameTheSignatureAndTheRegion() throws Exception {
        // The controller is kept so the screen can later be paused and resumed, which makes it
        // redraw from the account after an editor closes.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        // These values come from the stub account that loggedIn loads; the later edits are checked
        // against them.
        assertEquals("Cloud Watcher", text(info, R.id.personal_info_nickname_tv));
        assertEquals("Clear skies", text(info, R.id.personal_info_signature_tv));
        assertEquals("Haidian District, Beijing", text(info, R.id.personal_info_region_tv));

        tap(info.findViewById(R.id.personal_info_nickname_rl));
        // The editor is built from the very intent the info screen started, so it gets the same
        // extras a real start would.
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, nextStarted(info, ModifyActivity.class)).setup().get();
        EditText name = (EditText) modify.findViewById(R.id.modify_nameEditText);
        assertEquals("Cloud Watcher", name.getText().toString());
        // An empty name must be refused on the client with a toast and no request.
        name.setText("");
        tap(modify.findViewById(R.id.title_right_tv));
        assertEquals(modify.getString(R.string.nickname_non_null), ShadowToast.getTextOfLatestToast());
        name.setText("Weather Watcher");
        tap(modify.findViewById(R.id.title_right_tv));
        // "Weather Watcher" has 15 characters, more than the 10 the toast allows, so this edit is
        // refused as well.
        assertEquals("输入不多于10个字符", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any request is sent; an update call at this point would mean
        // a check was skipped.
        assertFalse(TestSupport.requests(server).contains("POST /rest/user/updateUser"));
        name.setText("Rain Fan");
        tap(modify.findViewById(R.id.title_right_tv));
        // The editor finishes only after the server answers, so the test idles until it does
        // before reading the recorded body.
        assertTrue(TestSupport.idleUntil(finishing(modify)));
        assertEquals("Rain Fan", body("POST /rest/user/updateUser").get("nickname").getAsString());
        // The local account is updated as well as the server, which is why the info screen can
        // later show "Rain Fan" without loading the profile again.
        assertEquals("Rain Fan", AccountCenter.getInstance().getUserDetailInfo().getNickname());

        // The signature editor shows only its own field, and 完成 sends the signature.
        server.clear();
        tap(info.findViewById(R.id.personal_info_signature_rl));
        modify = Robolectric.buildActivity(ModifyActivity.class, nextStarted(info, ModifyActivity.class)).setup().get();
        EditText signature = (EditText) modify.findViewById(R.id.modify_signatureEditText);
        // The same editor activity serves both fields; which extras it is started with decides
        // which input is visible.
        assertTrue(signature.isShown());
        assertFalse(modify.findViewById(R.id.modify_nameEditText).isShown());
        signature.setText("Cumulus days");
        tap(modify.findViewById(R.id.title_right_tv));
        assertTrue(TestSupport.idleUntil(finishing(modify)));
        assertEquals("Cumulus days", body("POST /rest/user/updateUser").get("signature").getAsString());

        server.clear();
        // Re-runs the pause and resume steps, as when the user comes back from the editor, before
        // the region row is tapped.
        controller.pause().resume();
        tap(info.findViewById(R.id.personal_info_region_rl));
        Intent pick = nextStarted(info, AddressActivity.class);
        // The region picker gets the current region's code, and it reappears below in the path of
        // the nearby-regions request.
        assertEquals("110108", pick.getStringExtra(AddressActivity.LOCATION_CODE));
        final AddressActivity address = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        // The nearby list only appears after this request is answered, so the test waits for the
        // request first.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/regions/110108/near-by"));
        final RecyclerView regions = (RecyclerView) address.findViewById(R.id.address_region_rv);
        // A RecyclerView adds no child rows until it is measured and laid out, so layOut is
        // retried until the four stub regions are present.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layOut(regions) == 4;
            }
        }));
        // Index 1 is the second laid-out row, the Chaoyang entry in the stub answer.
        View chaoyang = regions.getChildAt(1);
        assertEquals("Chaoyang District", ((TextView) chaoyang.findViewById(R.id.location_fullName)).getText().toString());
        chaoyang.performClick();
        assertTrue(TestSupport.idleUntil(finishing(address)));
        // Picking a row sends that row's code at once, 110105 here in place of the starting
        // 110108.
        assertEquals("110105", body("POST /rest/user/updateUser").get("regionCode").getAsString());
        // RESULT_OK is how the info screen learns that the region changed.
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // The resume after the picker closes makes the info screen redraw the region from the
        // updated account.
        controller.pause().resume();
        // The redrawn region reads "Beijing Chaoyang District", laid out differently from the
        // "Haidian District, Beijing" loaded at first.
        assertEquals("Beijing Chaoyang District", text(info, R.id.personal_info_region_tv));
        // The name edited earlier in this test is still shown after the region change.
        assertEquals("Rain Fan", text(info, R.id.personal_info_nickname_tv));
    }

    @Test
    public void personalInfoUploadsAPickedAndCroppedAvatar() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.personal_info_avatar_rl));
        // Tapping the avatar row opens a selection dialog; its list is reached through the latest
        // dialog Robolectric recorded.
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView items = (ListView) choice.findViewById(R.id.dialog_select_list);
        // Position 1 is the second option, the one that opens the image chooser.
        items.performItemClick(null, 1, 1);
        // The intent is kept because receiveResult must be given the same intent the screen
        // started.
        Intent gallery = nextStarted(info, ChooseImageActivityV2.class);

        // The gallery hands back a photo, the system crop writes its square into the file asked for.
        File photo = new File(info.getCacheDir(), "sky.jpg");
        writeJpeg(photo);
        // The chooser's result carries the picked file path in the "path" extra, which the screen
        // passes on to the crop step.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Handling the chooser result immediately starts the system crop intent.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs under Robolectric, so the test writes the cropped JPEG itself at the
        // EXTRA_OUTPUT path the screen asked for.
        writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop result carries no data; the screen reads the file it asked the crop to write.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        // The upload request starts only after the crop result is handled, so the test waits for
        // it.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/picture/upload/avatar"));
        // The avatar URL from the upload answer is stored in the account asynchronously, so the
        // test polls until it appears.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "https://portal.example/resource/avatar/100587-1716022510.jpg".equals(
                        AccountCenter.getInstance().getUserDetailInfo().getAvatar());
            }
        }));
        // The picture goes up as a multipart form, checked by the content-type prefix alone.
        assertTrue(recorded(server, "POST /rest/picture/upload/avatar").headers.get("content-type").startsWith("multipart/"));
    }

    @Test
    public void aboutShowsTheVersionTheServicePhoneAndTheHistory() throws Exception {
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is the about_version format string filled with "1.0".
        assertEquals(about.getString(R.string.about_version, "1.0"), text(about, R.id.about_version_tv));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/aboutus/customerServicePhone"));
        // The phone number is loaded from the server, so the label is polled until the formatted
        // text appears.
        assertTrue(TestSupport.idleUntil(textIs((TextView) about.findViewById(R.id.about_service_phone_tv),
                about.getString(R.string.about_service_phone, "010-6840-0000"))));
        // The history RecyclerView sits somewhere inside about_version_content; recycler()
        // searches that subtree for it.
        final RecyclerView history = recycler(about.findViewById(R.id.about_version_content));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list needs a layout pass to create its rows, and a row must exist before its
                // version view can be found.
                return layOut(history) > 0 && history.findViewById(R.id.item_version_info_version_tv) != null;
            }
        }));
        // findViewById returns the first match in the tree, the top row, so the newest version is
        // expected to be listed first.
        TextView newest = (TextView) history.findViewById(R.id.item_version_info_version_tv);
        assertEquals("v3.2.6", newest.getText().toString());
    }

    @Test
    public void feedbackIsSentAndItsChecksHold() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content_et);
        // Sending with nothing typed must be stopped on the client with the feedback_non_null
        // toast.
        tap(feedback.findViewById(R.id.title_right_tv));
        assertEquals(feedback.getString(R.string.feedback_non_null), ShadowToast.getTextOfLatestToast());

        // A canned answer with code -2 makes the send fail; its desc is what the screen is
        // expected to toast.
        server.answer(HOST, "/rest/feedbacks", "{\"code\":-2,\"desc\":\"Feedback is closed for maintenance\",\"payload\":null}");
        content.setText("The radar layer does not refresh after midnight.");
        tap(feedback.findViewById(R.id.title_right_tv));
        assertTrue(TestSupport.idleUntil(toastIs("Feedback is closed for maintenance")));
        // A refused send leaves the screen open so the text can be sent again.
        assertFalse(feedback.isFinishing());

        server.clear();
        // The same text is sent again, this time without the canned refusal, so the server's
        // normal answer lets the screen finish.
        tap(feedback.findViewById(R.id.title_right_tv));
        assertTrue(TestSupport.idleUntil(finishing(feedback)));
        // The typed text goes out in the JSON body as "description".
        assertEquals("The radar layer does not refresh after midnight.", body("POST /rest/feedbacks").get("description").getAsString());
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void airPressureReadsTheBarometerWhenThereIsOne() throws Exception {
        AirPressureActivity none = Robolectric.buildActivity(AirPressureActivity.class).setup().get();
        // With no barometer registered the value view shows the air_pressure_missing text.
        assertEquals(none.getString(R.string.air_pressure_missing), text(none, R.id.air_pressure_value_tv));

        // Sensors are registered on the application's SensorManager shadow, which is why the first
        // screen, built before this, saw none.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(barometer);
        // A fresh activity is built because only one created after the sensor was added can
        // register a listener for it.
        AirPressureActivity pressure = Robolectric.buildActivity(AirPressureActivity.class).setup().get();
        // One reading of 1001.3 hPa is pushed to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[]{1001.3f}).build());
        assertEquals(pressure.getString(R.string.air_pressure_value, 1001.3f), text(pressure, R.id.air_pressure_value_tv));
        // The expected altitude comes from the platform's own formula against standard pressure,
        // 1013.25 hPa, so 1001.3 hPa gives about 100 m.
        assertEquals(pressure.getString(R.string.air_pressure_altitude, SensorManager.getAltitude(
                SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 1001.3f)), text(pressure, R.id.air_pressure_altitude_tv));
    }

    @Test
    public void privacyOpensThePolicyAndTheTerms() throws Exception {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Each row starts the same terms screen; only the "type" extra tells the two apart.
        tap(privacy.findViewById(R.id.yinsi));
        // The default of -1 makes a missing extra fail the check instead of matching a type.
        assertEquals(UserTermsTwoActivity.TYPE_PRIVACY, nextStarted(privacy, UserTermsTwoActivity.class).getIntExtra("type", -1));
        tap(privacy.findViewById(R.id.xieyi));
        assertEquals(UserTermsTwoActivity.TYPE_TERMS, nextStarted(privacy, UserTermsTwoActivity.class).getIntExtra("type", -1));
    }

    /**
     * Parses the body of the recorded request as a JSON object so a single field can be checked.
     */
    private JsonObject body(String request) {
        return new JsonParser().parse(recorded(server, request).body).getAsJsonObject();
    }

    /** Lays the list out on a phone-sized area, as the window would; gives its row count. */
    private static int layOut(RecyclerView list) {
        // EXACTLY specs force a 480 by 800 pixel size whatever the list asks for, so the rows that
        // fit are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The child count is the number of rows laid out, not the adapter's item count; rows
        // beyond 800 pixels are not counted.
        return list.getChildCount();
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, the view itself included.
     */
    private static RecyclerView recycler(View view) {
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
        // Null when the subtree holds no RecyclerView; the caller then fails on first use.
        return null;
    }

    private static void writeJpeg(File file) throws Exception {
        // Creates the parent directory first because the crop output path may point into a
        // directory that does not exist yet.
        file.getParentFile().mkdirs();
        // A 40 by 40 bitmap in one colour is enough to give a readable JPEG file.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 170, 230));
        FileOutputStream out = new FileOutputStream(file);
        // Quality 90 on a scale of 0 to 100; the stream is closed so the file is complete before
        // the screen reads it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not found.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
