package com.dramevo.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.dramevo.www.MainApplication;
import com.fenmenix.iflowercamera.SimpleCamera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图处理：保存、压缩、Base64 编码与缩放
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG into the app cache directory on a background thread and hands
     * the file path to the callback on the main thread; the path is null when the bitmap is
     * missing or the write fails.
     */
    public static void saveBitmap(final Bitmap bitmap, final SimpleCamera.BitmapCallback<String> callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                File dir = FileUtils.getCacheDir(MainApplication.getInstance());
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                return write(bitmap, Bitmap.CompressFormat.JPEG, file) ? file.getPath() : null;
            }

            @Override
            protected void onPostExecute(String path) {
                if (callback != null) {
                    callback.onResult(path);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes the bitmap to the file in the given format; false when the write fails.
     */
    public static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(format, 100, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality in steps of 10 (down to 10) until the
     * data is at most maxSizeKb kilobytes, and returns the decoded result.
     */
    public static Bitmap compressImage(Bitmap image, long maxSizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > maxSizeKb && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * JPEG (quality 100) data of the bitmap as standard Base64 without line breaks; null for a
     * null bitmap.
     */
    public static String convertToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Scales the bitmap to the given width, keeping its aspect ratio, for use as a texture. The
     * source is recycled when a new bitmap is made.
     */
    public static Bitmap texImage(Bitmap bitmap, int width) {
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
