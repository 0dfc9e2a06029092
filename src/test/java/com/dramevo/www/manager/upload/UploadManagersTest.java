/*
 * Runs the app's upload paths under Robolectric against a recording stub server: a photo picked on
 * the publish screen, the uploader's fail, retry and no-resend cycle, the profile avatar, and the
 * large-image service that re-sends originals. Each test gets the server from
 * TestSupport.server(), drives the app, polls with TestSupport.idleUntil, and then checks the
 * recorded requests by path. Expected tokens and URLs are read from the same data files the server
 * answers with, so nothing is hardcoded twice. The large-image tests set the active network type
 * before handing a copy job to the service, because that type decides whether the upload goes out.
 */
package com.dramevo.www.manager.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.PersonalInfoActivity;
import com.dramevo.www.activity.PhotosMediaTest;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.bean.CopyFileBean;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.upload.inter.OnUpLoadStateListener;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.service.LargeImageService;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.widget.UploadPhotoView;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import zenvavik.bean.UploadResult;

/**
 * The upload managers: a picked photo uploaded while the post is written, the avatar, and the
 * large originals the large-image service sends on Wi-Fi, all to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadManagersTest {

    /**
     * Calls TestSupport.server() once before any test, so its setup does not happen inside the
     * first test's polling.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A real JPEG the user took. */
    private static String photo(String name) throws Exception {
        return PhotosMediaTest.picture("DCIM/Camera/" + name);
    }

    /**
     * Paths are compared exactly, so the query string is checked separately through the recorded
     * query field.
     */
    private static StubServer.Recorded request(StubServer server, String path) {
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        // The failure message lists every recorded request, so a wrong path shows what was
        // actually sent.
        throw new AssertionError("no request " + path + " in " + TestSupport.requests(server));
    }

    /** A field of the first upload result the server's data file gives under this key. */
    private static String served(StubServer server, String file, String key, String field) throws Exception {
        // The data file sits under the server's data directory at a host folder plus rest/ plus
        // the given name, and is read as UTF-8.
        String json = new String(Files.readAllBytes(new File(server.dataDir(), "portal.example/rest/" + file).toPath()), "UTF-8");
        // Takes payload, then the array under key, then its first element's field; a file of
        // another shape throws here and fails the test.
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("payload").getAsJsonArray(key)
                .get(0).getAsJsonObject().get(field).getAsString();
    }

    private static void loggedIn() throws Exception {
        // Waits until the account reports logged in before the login flag and the cached detail
        // info are forced.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        });
        DataCenter.getInstance().setLogin(true);
        // The null argument means no callback, so the next poll waits for the detail info to
        // appear, because the avatar test reads getAvatar on it.
        RemoteModule.reCacheUserDetailInfo(null);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().getUserDetailInfo() != null;
            }
        });
    }

    @Test
    public void photoPickedForAPostIsUploaded() throws Exception {
        StubServer server = TestSupport.server();
        loggedIn();
        String picked = photo("IMG_0301.jpg");
        // setup() runs the whole create, start and resume lifecycle, so the screen is live before
        // a photo is handed to it.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(app(), PublishActivity.class)).setup().get();
        // Hands over the picked path the way the photo picker does when it finishes.
        publish.onPhotoHandlerComplete(Collections.singletonList(picked));
        final GridView grid = (GridView) publish.findViewById(R.id.publish_images_gv);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid gets no layout pass on its own here, so each poll measures it at
                // exactly 1080 wide and up to 1920 high, then lays it out so its photo children
                // exist.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                grid.layout(0, 0, 1080, grid.getMeasuredHeight());
                // Succeeds as soon as any UploadPhotoView child reports UPLOAD_SUCCESS; other
                // children, such as an add button, are ignored.
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (grid.getChildAt(i) instanceof UploadPhotoView
                            && ((UploadPhotoView) grid.getChildAt(i)).getState() == UploadState.UPLOAD_SUCCESS) {
                        return true;
                    }
                }
                return false;
            }
        }));
        StubServer.Recorded upload = request(server, "/rest/picture/upload/image");
        assertEquals("POST", upload.method);
        // Only the presence of longitude and latitude parameters is checked, not their values.
        assertTrue(upload.query, upload.query.contains("longitude=") && upload.query.contains("latitude="));
        // The multipart part is named uploadname and its file is sent as 0.jpg, not under the
        // picked file's own name.
        assertTrue(upload.body.substring(0, 300), upload.body.contains("name=\"uploadname\";filename=\"0.jpg\""));
    }

    @Test
    public void uploaderReportsFailureAndDoesNotResendASuccess() throws Exception {
        StubServer server = TestSupport.server();
        final UploadBean bean = new UploadBean(photo("IMG_0302.jpg"));
        final List<UploadState> states = new ArrayList<>();
        // The listener records every reported state in order and copies the state and result onto
        // the bean, so the later checks on the bean see the last report.
        UploadBeanUtil.allocateUploader(bean, new OnUpLoadStateListener<UploadResult>() {
            @Override
            public void OnUpLoad(UploadState state, UploadResult result) {
                states.add(state);
                bean.setState(state);
                bean.setUploadResult(result);
            }
        });
        // An answer with code -1 overrides the normal reply for this path until the server is
        // cleared.
        server.answer("portal.example", "/rest/picture/upload/image", "{\"code\":-1,\"desc\":\"storage full\"}");
        bean.getUploader().startUpload();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.contains(UploadState.UPLOAD_FAIL);
            }
        }));
        // A bean whose last state is a failure does not count as all uploaded.
        assertFalse(UploadBeanUtil.isAllUploaded(Collections.singletonList(bean)));

        // A retry with the server's normal answer succeeds; a further start sends nothing.
        server.clear();
        bean.getUploader().startUpload();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.contains(UploadState.UPLOAD_SUCCESS);
            }
        }));
        // After success the bean yields exactly one token, the fileToken of the first uploadname
        // entry in image.post.json.
        assertEquals(Collections.singletonList(served(server, "picture/upload/image.post.json", "uploadname", "fileToken")),
                UploadBeanUtil.getFileToken(Collections.singletonList(bean)));
        // The third start is checked right away without idling, by counting state reports rather
        // than requests: an unchanged count means nothing was reported again.
        int reported = states.size();
        bean.getUploader().startUpload();
        assertEquals(reported, states.size());
    }

    @Test
    public void newAvatarIsUploadedAndKept() throws Exception {
        StubServer server = TestSupport.server();
        loggedIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class)).setup().get();
        info.onPhotoHandlerComplete(Collections.singletonList(photo("IMG_0303.jpg")));
        // Polls until a POST to the avatar path has been recorded.
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/picture/upload/avatar"));
        final String avatar = served(server, "picture/upload/avatar.json", "uploadname", "url");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The saved user detail takes the url from avatar.json as its new avatar.
                return avatar.equals(AccountCenter.getInstance().getUserDetailInfo().getAvatar());
            }
        }));

        // A refused upload keeps the avatar and says so.
        server.answer("portal.example", "/rest/picture/upload/avatar", "{\"code\":-1,\"desc\":\"too large\"}");
        info.onPhotoHandlerComplete(Collections.singletonList(photo("IMG_0304.jpg")));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failure is detected by the latest toast matching the avatar-fail string
                // resource.
                return app().getString(R.string.personal_info_avatar_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(avatar, AccountCenter.getInstance().getUserDetailInfo().getAvatar());
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the chosen network type as connected and available, with subtype 0, as the active
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** As the publish screen hands its posted photos over: copied aside, then uploaded on Wi-Fi. */
    private static File copyThroughTheService(String name) throws Exception {
        // Binds to the service directly through onBind and uses the returned binder to reach the
        // service object.
        LargeImageService.FileBinder binder = (LargeImageService.FileBinder)
                Robolectric.buildService(LargeImageService.class).create().get().onBind(new Intent());
        // Fakes the result of a first upload: the url is the local photo path, and the token and
        // cloud file name are what the re-upload must carry.
        UploadResult uploaded = new UploadResult();
        uploaded.setUrl(photo(name));
        uploaded.setFileToken("f3a9c1d2e4b5");
        uploaded.setFileName("cloud-0.jpg");
        // Turns that result into a copy job; its destination path is the file the service writes
        // and later removes.
        CopyFileBean copy = FileUtils.getCopyFileBean(uploaded);
        binder.getService().startCopyLargeImages(Collections.singletonList(copy));
        // Returns the destination file so tests can watch it appear and disappear.
        return new File(copy.getDestFilePath());
    }

    @Test
    public void largeOriginalIsUploadedOnWifiAndThenDropped() throws Exception {
        final StubServer server = TestSupport.server();
        network(ConnectivityManager.TYPE_WIFI);
        final File copied = copyThroughTheService("IMG_0305.jpg");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes only when the re-upload was sent and the copied file has been deleted.
                return TestSupport.requests(server).contains("POST /rest/resources/reUpload/image") && !copied.exists();
            }
        }));
        StubServer.Recorded upload = request(server, "/rest/resources/reUpload/image");
        assertTrue(upload.body.contains("f3a9c1d2e4b5"));
        assertTrue(upload.body.contains("cloud-0.jpg"));
        // The file part is named after the copied file, not the original photo.
        assertTrue(upload.body.contains("filename=\"" + copied.getName() + "\""));
    }

    @Test
    public void largeOriginalWaitsWhileOnMobileData() throws Exception {
        final StubServer server = TestSupport.server();
        network(ConnectivityManager.TYPE_MOBILE);
        final File copied = copyThroughTheService("IMG_0306.jpg");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return copied.exists();
            }
        }));
        // The counter lives in a one-element array because the anonymous class can only use final
        // locals.
        final int[] rounds = {0};
        // The result is ignored: 25 idle rounds only give the service time to act before the
        // negative checks.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ++rounds[0] >= 25;
            }
        });
        // On mobile data no re-upload is sent and the copy stays on disk.
        assertFalse(TestSupport.requests(server).contains("POST /rest/resources/reUpload/image"));
        assertTrue(copied.exists());
    }

    @Test
    public void largeOriginalHeldBackOnMobileDataIsUploadedOnWifi() throws Exception {
        final StubServer server = TestSupport.server();
        network(ConnectivityManager.TYPE_MOBILE);
        final File copied = copyThroughTheService("IMG_0307.jpg");
        final int[] rounds = {0};
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rounds are counted only once the copy exists, so all 25 come after the file was
                // written.
                return copied.exists() && ++rounds[0] >= 25;
            }
        });
        assertFalse(TestSupport.requests(server).contains("POST /rest/resources/reUpload/image"));

        // Back on Wi-Fi, the app asks the same service to upload again.
        network(ConnectivityManager.TYPE_WIFI);
        // This broadcast action asks the service to try the held-back upload again, now that the
        // network is Wi-Fi.
        app().sendBroadcast(new Intent(LargeImageService.ACTION_UPLOAD_LARGE_IMAGE));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.requests(server).contains("POST /rest/resources/reUpload/image") && !copied.exists();
            }
        }));
    }
}
