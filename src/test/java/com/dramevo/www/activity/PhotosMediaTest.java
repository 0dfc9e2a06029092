/*
 * Runs the photo and video pickers, the previews, the viewers and the player under Robolectric.
 * Before each test, real JPEG files are written to external storage and listed in
 * MediaStoreStandIn, which answers the media store queries from two static path lists, so the
 * pickers show those files in that order. Screens are started by hand with open(), and results are
 * passed back with receiveResult. Time-driven behaviour such as delayed taps and zoom animations
 * is moved along by idling the main looper for set spans with later(), and network loads are
 * awaited through TestSupport's idle helpers.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.data.cache.PhotoCache;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.photoadd.MainConstant;
import com.dramevo.www.widget.photoadd.PlusImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Photos and media (area U): picking images and videos from the device's media store, the
 * preview that selects and deletes, the online photo viewer, one image, and the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosMediaTest {

    /** The device's media store as the pickers query it (MediaStore.Images / Video). */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The listed image and video paths. A row's _id is its list index plus one, and the list
         * order is the order the pickers see. The lists are static and so shared by all tests,
         * which is why deviceWithPictures clears them first.
         */
        static final List<String> IMAGES = new ArrayList<>();
        static final List<String> VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any Uri whose path contains /video/ gets video rows with the columns the video list
            // reads, and every other Uri gets image rows. Selection, arguments and sort order are
            // ignored, so rows always come in list order.
            if (uri.getPath().contains("/video/")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "resolution", "_size", "duration", "date_modified"});
                for (int i = 0; i < VIDEOS.size(); i++) {
                    File file = new File(VIDEOS.get(i));
                    // Size comes from the file's length. Resolution, the 12000 duration and the
                    // modification time are the same for every video.
                    cursor.addRow(new Object[]{i + 1, file.getPath(), file.getName(), "1280x720", file.length(), 12000, 1716015600});
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "_size"});
            for (int i = 0; i < IMAGES.size(); i++) {
                // Every image gets the jpeg mime type and its file's length as _size.
                cursor.addRow(new Object[]{i + 1, IMAGES.get(i), "image/jpeg", new File(IMAGES.get(i)).length()});
            }
            return cursor;
        }

        /**
         * The provider only serves queries; these methods return null or 0 and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @BeforeClass
    public static void startServer() {
        // Starts the stub server once before any test runs; the tests also call
        // TestSupport.server() themselves.
        TestSupport.server();
    }

    /**
     * Paths of the three pictures written for each test, listed at positions 0, 1 and 2 in that
     * order.
     */
    private String camera1;
    private String camera2;
    private String screenshot;

    @Before
    public void deviceWithPictures() throws Exception {
        camera1 = picture("DCIM/Camera/IMG_0101.jpg");
        camera2 = picture("DCIM/Camera/IMG_0102.jpg");
        screenshot = picture("Pictures/Screenshots/shot_0103.jpg");
        // Sets storage to mounted so the screens treat external storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreStandIn.IMAGES.clear();
        MediaStoreStandIn.IMAGES.addAll(Arrays.asList(camera1, camera2, screenshot));
        MediaStoreStandIn.VIDEOS.clear();
        MediaStoreStandIn.VIDEOS.add(picture("DCIM/Camera/VID_0201.mp4"));
        MediaStoreStandIn.VIDEOS.add(picture("DCIM/Camera/VID_0202.mp4"));
        // Registers the provider under the media authority, so the pickers' media store queries
        // reach it.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
    }

    /** A real JPEG file on the device's storage. */
    public static String picture(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates any missing folders on the way, such as DCIM/Camera.
        file.getParentFile().mkdirs();
        // A 400 by 300 picture with a varying colour, written as JPEG. The mask keeps each value
        // within 24 bits; for example, x 10 and y 2 give 310 + 34 = 344.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, (x * 31 + y * 17) & 0xffffff);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file.getPath();
    }

    private static Activity host() {
        // A plain activity to launch screens from and to read what they started.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull(intent);
        // The class comes from the intent's explicit component, so the intent must name one. A
        // null intent fails the assertion above instead of throwing a NullPointerException here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given text. A match
        // returns what performClick returns, and if that is false the search continues among later
        // siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap (the zoomable photo views report it 250 ms later, unless a double tap follows). */
    private static void tap(View view) {
        // Both events are placed at the view's centre and stamped from the current uptime, with
        // the up 40 ms after the down. The 300 ms idle afterwards passes the 250 ms delay before a
        // single tap is reported.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        later(300);
    }

    /** Lets the main looper's clock run on, for the views' animations and delayed taps. */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view of the pager's page at this position. */
    private static View page(ViewPager pager, int position) {
        // The result of instantiateItem is cast to Fragment, so this works only with an adapter
        // that hands back fragments. The page view is null if that fragment has no view yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static void waitForGrid(final GridView grid, final int count) throws Exception {
        // Idles until the grid's adapter holds exactly this many items.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == count;
            }
        }));
    }

    @Test
    public void cloudPagePicksOneImageAfterStorageIsGranted() throws Exception {
        TestSupport.server();
        Activity host = host();
        // Uses request code 7 and single mode; the picker is then started by hand from the intent
        // the host sent.
        ChooseImageActivityV2.launchForResult(host, 7, ChooseImageActivityV2.MODE_TYPE.SINGLE);
        ChooseImageActivityV2 choose = open(shadowOf(host).getNextStartedActivityForResult().intent);

        // Without storage access the permission screen asks for it first.
        Intent ask = shadowOf(choose).getNextStartedActivityForResult().intent;
        // The permission screen asks for write access to storage first.
        PermissionsActivity permissions = open(ask);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted to the application before the callback, so checks the screens
        // make afterwards find it granted.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(permissions.isFinishing());
        // Handing the permission result back lets the picker load its grid.
        shadowOf(choose).receiveResult(ask, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());

        GridView grid = (GridView) choose.findViewById(R.id.chooseImage_gv);
        waitForGrid(grid, 3);
        // Position 1 is the second listed image, camera2. In single mode the picker finishes at
        // once with that image as its result.
        shadowOf(grid).performItemClick(1);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(camera2, shadowOf(choose).getResultIntent().getStringExtra(ChooseImageActivityV2.SELECTED_IMAGE));
    }

    @Test
    public void refusedStorageClosesThePickers() throws Exception {
        TestSupport.server();
        Activity host = host();
        ChooseImageActivityV2.launchForResult(host, 7, ChooseImageActivityV2.MODE_TYPE.SINGLE);
        ChooseImageActivityV2 choose = open(shadowOf(host).getNextStartedActivityForResult().intent);
        Intent ask = shadowOf(choose).getNextStartedActivityForResult().intent;
        PermissionsActivity permissions = open(ask);
        // A denial puts permission_granted false in the result; because the check defaults to
        // true, the assertion also proves the extra is present.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(shadowOf(permissions).getResultIntent().getBooleanExtra("com.dramevo.www.permission_granted", true));
        shadowOf(choose).receiveResult(ask, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
        assertTrue(choose.isFinishing());

        // The video list likewise closes without read access.
        VideoSelectActivity videos = open(new Intent(host, VideoSelectActivity.class));
        Intent askRead = shadowOf(videos).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), askRead.getComponent().getClassName());
        // The video list closes on the false extra even though the result code is RESULT_OK.
        shadowOf(videos).receiveResult(askRead, Activity.RESULT_OK,
                new Intent().putExtra("com.dramevo.www.permission_granted", false));
        assertTrue(videos.isFinishing());
    }

    @Test
    public void publishPicksSeveralImagesThroughThePreview() throws Exception {
        TestSupport.server();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = host();
        final Intent[] started = new Intent[1];
        final List<String> picked = new ArrayList<>();
        // The callbacks record the intent the util asks to start and the paths it delivers,
        // because the host itself starts nothing here.
        SelectPhotoUtils select = new SelectPhotoUtils(host, new SelectPhotoUtils.PhotoInter() {
            @Override
            public void onStartActivityForResult(Intent intent, int requestCode) {
                started[0] = intent;
            }

            @Override
            public void onPhotoHandlerComplete(List<String> pictures) {
                picked.addAll(pictures);
            }
        });
        // At most two pictures in multiple mode.
        select.setMaxSelectedImages(2);
        select.toChoosePicture(ChooseImageActivityV2.MODE_TYPE.MULTIPLE);
        ChooseImageActivityV2 choose = open(started[0]);
        GridView grid = (GridView) choose.findViewById(R.id.chooseImage_gv);
        waitForGrid(grid, 3);

        // A tap opens the preview in select mode; two are selected, a third is refused.
        shadowOf(grid).performItemClick(0);
        // The preview is started for a result, and its title shows the position and the count.
        Intent previewIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
        ShowPhotosActivity preview = open(previewIntent);
        assertEquals("1/3", text(preview, R.id.title_left_tv));
        // Selecting the first picture and then the third fills the limit of two. Trying to select
        // the second picture after that is refused with the limit toast formatted with 2.
        preview.findViewById(R.id.show_photos_select_tv).performClick();
        ((ViewPager) preview.findViewById(R.id.show_photos_ivp)).setCurrentItem(2);
        assertEquals("3/3", text(preview, R.id.title_left_tv));
        preview.findViewById(R.id.show_photos_select_tv).performClick();
        ((ViewPager) preview.findViewById(R.id.show_photos_ivp)).setCurrentItem(1);
        preview.findViewById(R.id.show_photos_select_tv).performClick();
        assertEquals(choose.getString(R.string.format_choose_image_limit, 2), ShadowToast.getTextOfLatestToast());
        // Confirming finishes the preview, and its result is handed back to the picker.
        preview.findViewById(R.id.title_right_tv).performClick();
        assertTrue(preview.isFinishing());
        shadowOf(choose).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // The picker's confirm finishes with RESULT_OK. Its result then goes to the util with
        // multiple mode's request code, and the util passes the first and third paths to
        // onPhotoHandlerComplete.
        choose.getTitleBarRightTv().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        select.onActivityResult(ChooseImageActivityV2.MODE_TYPE.MULTIPLE.getIndex(), Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(Arrays.asList(camera1, screenshot), picked);
    }

    @Test
    public void pickedPhotoIsDeletedInThePreview() throws Exception {
        TestSupport.server();
        Activity host = host();
        // The preview opens for deletion at index 1, the second picture.
        ShowPhotosActivity.startShowPhotosForDelete(host, new ArrayList<>(Arrays.asList(camera1, camera2, screenshot)), 1);
        ShowPhotosActivity preview = open(shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("2/3", text(preview, R.id.title_left_tv));
        preview.findViewById(R.id.title_right_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button is found by its yes text and clicked.
        assertTrue(clickText(confirm.getWindow().getDecorView(), preview.getString(R.string.yes)));
        // After the second picture is removed, two remain and the title shows position 2 of 2.
        assertEquals("2/2", text(preview, R.id.title_left_tv));
        preview.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Pressing back finishes with RESULT_OK. The remaining paths are read, in order, from
        // PhotoCache's delete bean.
        assertEquals(Arrays.asList(camera1, screenshot), PhotoCache.getPhotoDeleteBean().getImagePaths());
    }

    @Test
    public void questionPhotosOpenInTheViewerAndPage() throws Exception {
        final StubServer server = TestSupport.server();
        // Question 901 is answered with three pictures, each with a small and a large address.
        server.answer("portal.example", "/rest/questions/901", "{\"code\":0,\"desc\":\"success\",\"payload\":{"
                + "\"id\":901,\"userId\":100412,\"type\":1,\"description\":\"Mammatus clouds after the storm.\","
                + "\"thumbnails\":[\"t1\",\"t2\",\"t3\"],\"pictureInfos\":["
                + "{\"smallUrl\":\"https://portal.example/resource/picture/thumb/901-1.png\",\"largeUrl\":\"https://portal.example/resource/picture/901-1.png\"},"
                + "{\"smallUrl\":\"https://portal.example/resource/picture/thumb/901-2.png\",\"largeUrl\":\"https://portal.example/resource/picture/901-2.png\"},"
                + "{\"smallUrl\":\"https://portal.example/resource/picture/thumb/901-3.png\",\"largeUrl\":\"https://portal.example/resource/picture/901-3.png\"}],"
                + "\"user\":{\"id\":100412,\"nickname\":\"Anna Lee\",\"avatar\":\"\"},\"vote\":{\"voted\":false,\"totalPoints\":1}}}");
        Activity host = host();
        QuestionDetailActivity.start(host, 901);
        final QuestionDetailActivity detail = open(shadowOf(host).getNextStartedActivity());
        // Waits until the photos widget exists and holds one child per picture, then waits for the
        // third thumbnail's request.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PhotosWidget photos = (PhotosWidget) detail.findViewById(R.id.question_detail_photosWidget);
                return photos != null && photos.getChildCount() == 3;
            }
        }));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /resource/picture/thumb/901-3.png"));

        ((PhotosWidget) detail.findViewById(R.id.question_detail_photosWidget)).getChildAt(2).performClick();
        // The viewer is opened from the detail screen's last started intent, and 50 ms of clock
        // time let its entry begin.
        ShowPhotosAnimActivity viewer = open(shadowOf(detail).getNextStartedActivity());
        later(50);
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.show_photos_anim_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager holds all three pictures and opens on the tapped one, index 2.
        assertEquals(2, pager.getCurrentItem());
        // The tapped photo's large picture is fetched once it has grown from its thumbnail, and its
        // neighbour's is made ready beside it.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the clock 20 ms so the growing animation can finish and the
                // large picture can be fetched.
                later(20);
                return TestSupport.requests(server).contains("GET /resource/picture/901-3.png");
            }
        }));
        // The neighbour at index 1 also has its large picture fetched.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /resource/picture/901-2.png"));
        pager.setCurrentItem(1);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                later(20);
                // On page 1 the zoomable view must be shown and hold a drawable before the tap.
                ImageView large = (ImageView) page(pager, 1).findViewById(R.id.default_zpv);
                return large.isShown() && large.getDrawable() != null;
            }
        }));

        // A tap shrinks the photo back and closes the viewer.
        tap(page(pager, 1).findViewById(R.id.default_zpv));
        // Another 300 ms lets the shrink animation finish so the viewer can close.
        later(300);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void oneImageIsShownAndClosesOnTap() throws Exception {
        StubServer server = TestSupport.server();
        Activity host = host();
        final ShowImageActivity image = open(new Intent(host, ShowImageActivity.class)
                .putExtra("imageUrl", "https://portal.example/resource/picture/77.png"));
        // The address from the imageUrl extra is fetched, and the test then waits for the drawable
        // to be set.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /resource/picture/77.png"));
        final ImageView view = (ImageView) image.findViewById(R.id.show_image_zpv);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() != null;
            }
        }));
        // A single tap closes the screen once the delayed tap report fires during tap's 300 ms
        // idle.
        tap(view);
        assertTrue(image.isFinishing());
    }

    @Test
    public void maintenancePhotosPageAndGoBack() throws Exception {
        StubServer server = TestSupport.server();
        ArrayList<PhotoBean> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PhotoBean photo = new PhotoBean();
            photo.setPicPath("https://portal.example/resource/picture/m" + i + ".png");
            photos.add(photo);
        }
        Intent intent = new Intent(host(), PlusImageActivity.class);
        // Three photos starting at position 1; the position label counts from 1, so it reads 2/3.
        intent.putExtra(MainConstant.IMG_LIST, photos);
        intent.putExtra(MainConstant.POSITION, 1);
        PlusImageActivity viewer = open(intent);
        assertEquals("2/3", text(viewer, R.id.position_tv));
        // Only the current picture's load is awaited.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /resource/picture/m2.png"));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.position_tv));

        // Back finishes the viewer with RESULT_CODE_VIEW_IMG and returns the whole list of three.
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
        assertEquals(MainConstant.RESULT_CODE_VIEW_IMG, shadowOf(viewer).getResultCode());
        assertEquals(3, ((List<?>) shadowOf(viewer).getResultIntent().getSerializableExtra(MainConstant.IMG_LIST)).size());
    }

    @Test
    public void originalDataPicksAVideoAndPlaysIt() throws Exception {
        TestSupport.server();
        // Read access is granted before the list opens, so the list asks for no permission.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = host();
        // Uses request code 3; the list is opened by hand from the intent the host started.
        host.startActivityForResult(new Intent(host, VideoSelectActivity.class), 3);
        VideoSelectActivity videos = open(shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.video_select_rv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out the list at 1080 by 1920 binds its view holders; without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Tapping the second video's image picks it, finishes the list, and returns a VideoBean
        // with that file's path.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_video).performClick();
        assertTrue(videos.isFinishing());
        VideoBean video = (VideoBean) shadowOf(videos).getResultIntent().getSerializableExtra("video");
        assertEquals(MediaStoreStandIn.VIDEOS.get(1), video.getPath());

        // The picked video plays in the player.
        Intent play = new Intent(host, AliVcMediaPlayerActivity.class);
        // The player is opened with the picked path as its url; its video view gets that path and
        // is in the started state.
        play.putExtra("url", video.getPath());
        AliVcMediaPlayerActivity player = open(play);
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.media_player_video_view));
        assertEquals(video.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
