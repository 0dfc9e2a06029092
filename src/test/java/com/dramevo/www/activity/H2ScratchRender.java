package com.dramevo.www.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dramevo.www.TestSupport;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.widget.photoadd.MainConstant;
import com.dramevo.www.widget.photoadd.PlusImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H2ScratchRender {

    static void shot(Activity a, String name) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream("/tmp/h2-shots/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void render() throws Exception {
        TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotosMediaTest.MediaStoreStandIn.IMAGES.clear();
        for (int i = 0; i < 5; i++) {
            PhotosMediaTest.MediaStoreStandIn.IMAGES.add(PhotosMediaTest.picture("DCIM/Camera/S" + i + ".jpg"));
        }
        Robolectric.buildContentProvider(PhotosMediaTest.MediaStoreStandIn.class).create("media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent ci = new Intent(host, ChooseImageActivityV2.class).putExtra(ChooseImageActivityV2.MODE, 13).putExtra(ChooseImageActivityV2.MAX_SELECTED_NUM, 3);
        ChooseImageActivityV2 c = Robolectric.buildActivity(ChooseImageActivityV2.class, ci).setup().get();
        shot(c, "choose");
        ShowPhotosActivity.startShowPhotosForSelect(host, new ArrayList<>(PhotosMediaTest.MediaStoreStandIn.IMAGES), 1, new ArrayList<String>(), 3);
        shot(Robolectric.buildActivity(ShowPhotosActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get(), "preview_select");
        ShowPhotosActivity.startShowPhotosForDelete(host, new ArrayList<>(PhotosMediaTest.MediaStoreStandIn.IMAGES), 1);
        shot(Robolectric.buildActivity(ShowPhotosActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get(), "preview_delete");
        ArrayList<PhotoBean> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PhotoBean p = new PhotoBean();
            p.setPicPath("https://portal.example/resource/picture/m" + i + ".png");
            photos.add(p);
        }
        shot(Robolectric.buildActivity(PlusImageActivity.class, new Intent(host, PlusImageActivity.class).putExtra(MainConstant.IMG_LIST, photos).putExtra(MainConstant.POSITION, 1)).setup().get(), "plus");
        shot(Robolectric.buildActivity(ShowImageActivity.class, new Intent(host, ShowImageActivity.class).putExtra("imageUrl", "https://portal.example/resource/picture/77.png")).setup().get(), "showimage");
        shot(Robolectric.buildActivity(ActivityWebActivity.class).setup().get(), "activityweb");
        shot(Robolectric.buildActivity(ActivityWebPowerActivity.class).setup().get(), "power");
        shot(Robolectric.buildActivity(RuleWebActivity.class, new Intent(host, RuleWebActivity.class).putExtra("url", "https://x.example/").putExtra("title", "Rules")).setup().get(), "rule");
        shot(Robolectric.buildActivity(WebActivity.class, new Intent(host, WebActivity.class).putExtra("url", "https://x.example/").putExtra("title", "Wind")).setup().get(), "web");
    }
}
