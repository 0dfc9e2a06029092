/*
 * Holds two static image helpers. One downloads an image through Glide on a background thread,
 * copies it to a target file and reports the result. The other checks whether an ImageView shows
 * only a placeholder.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import common.tool.FileTools;
import common.tool.ImageTools;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 图片相关工具类
 */

public class ImageUtils {

    /**
     * 下载图片并保存到指定路径，完成后通知媒体库扫描
     */
    public static void saveImage(final Context ctx, final String url, final File savePath, final ImageTools.OnSaveListener onSaveListener) {
        // Runs on the shared thread pool, so several saves can proceed in parallel instead of
        // queuing serially.
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                boolean success;
                try {
                    // downloadOnly(...).get() blocks until Glide has the original-size file in its
                    // cache, so this must run off the main thread.
                    File file = Glide.with(ctx)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    success = FileTools.copyFile(file.getPath(), savePath.getPath());
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    success = false;
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (onSaveListener != null) {
                    onSaveListener.onSave(success);
                }
                // The media scan broadcast is sent after the listener is called, whether or not
                // the save succeeded.
                Uri uri = Uri.fromFile(savePath);
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 判断ImageView是否重置为默认状态
     */
    public static boolean isEmptyDrawable(ImageView imageView) {
        // A null view, a null drawable or a ColorDrawable all count as empty; any other drawable
        // does not.
        boolean empty = true;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                if (!(drawable instanceof ColorDrawable)) {
                    empty = false;
                }
            }
        }
        return empty;
    }

}
