/*
 * Holds three unrelated static helpers: a video thumbnail taken with MediaMetadataRetriever, a
 * bitmap written to a PNG file through BitmapUtils, and a weather drawable looked up by name at
 * run time.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 杂项工具：视频封面、位图存文件、天气图标
 */
public class Utils {

    /**
     * First frame of the video at filePath, or null when it cannot be read.
     */
    public static Bitmap getVideoThumb(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable path or unsupported file throws a RuntimeException here, and that
            // becomes the null result.
            retriever.setDataSource(filePath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release has its own try, so a failure while freeing the retriever cannot replace the
            // frame or null already chosen.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap to path as a PNG (replacing any existing file) and returns the file; the
     * file may be empty or missing when the write fails.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        BitmapUtils.write(bitmap, Bitmap.CompressFormat.PNG, file);
        return file;
    }

    /**
     * Drawable for a weather code at the given time: "weather_d<code>" by day (06:00 to 17:59) and
     * "weather_n<code>" at night, falling back to the day icon when there is no night one. 0 when
     * the code has no icon.
     */
    public static int getWeatherImg(Context context, String weatherCode, Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Hour in the default time zone. 05:59 gives 5 and 18:00 gives 18, and both count as
        // night; 06:00 through 17:59 count as day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean isNight = hour < 6 || hour >= 18;
        String packageName = context.getPackageName();
        int resId = 0;
        if (isNight) {
            resId = context.getResources().getIdentifier("weather_n" + weatherCode, "drawable", packageName);
        }
        // getIdentifier returns 0 for an unknown name. At 20:00 with code "01", weather_n01 is
        // tried first and, when it is absent, weather_d01.
        if (resId == 0) {
            resId = context.getResources().getIdentifier("weather_d" + weatherCode, "drawable", packageName);
        }
        return resId;
    }
}
