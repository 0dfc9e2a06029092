/*
 * Lists media from the shared MediaStore through one ContentResolver held by a lazily created
 * singleton. getVideos reads the video table sorted by title, and getFilesByType scans the whole
 * external files table and keeps rows of one FileUtils type. Both skip rows whose path FileUtils
 * reports as missing. Both close the cursor in finally and return whatever was collected if an
 * exception interrupts the scan.
 */
package com.dramevo.www.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dramevo.www.bean.FileBean;
import com.dramevo.www.bean.VideoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    private static Object mLock = new Object();
    private static Context mContext;
    private static ContentResolver mContentResolver;
    private static FileManager mInstance;

    /**
     * Double-checked creation keeps only the first caller's context and resolver; contexts passed
     * on later calls are ignored.
     */
    public static FileManager getInstance(Context context) {
        if (null == mInstance) {
            synchronized (mLock) {
                if (null == mInstance) {
                    mInstance = new FileManager();
                    mContext = context;
                    mContentResolver = context.getContentResolver();
                }
            }
        }
        return mInstance;
    }

    public List<VideoBean> getVideos() {
        List<VideoBean> videos = new ArrayList<VideoBean>();
        Cursor cursor = null;
        try {
            // A null projection returns every column, and rows come back ordered by the TITLE
            // column.
            cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Video.Media.TITLE);
            // If query returns null, the exception from moveToNext is caught below and an empty
            // list is returned.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (!FileUtils.isExists(path)) {
                    continue;
                }
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // DATE_MODIFIED is in seconds since the epoch and is stored as is in the bean.
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                VideoBean video = new VideoBean(id, path, name, resolution, size, date, duration);
                videos.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }


    public List<FileBean> getFilesByType(int fileType) {
        List<FileBean> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection is passed, so every external file row is read and then filtered in Java
            // by type.
            cursor = mContentResolver.query(MediaStore.Files.getContentUri("external"), null,
                    null, null, null);
            // Indexes are looked up once before the loop; getColumnIndex gives -1 for a column
            // that is absent.
            int dataindex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeindex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int nameindex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataindex);
                if (FileUtils.getFileType(path) != fileType) {
                    continue;
                }
                if (!FileUtils.isExists(path)) {
                    continue;
                }
                // The extension is the text after the last dot, upper-cased: "/sdcard/a.pdf" gives
                // "PDF". With no dot, lastIndexOf is -1 and the whole path is used.
                int i = path.lastIndexOf('.');
                String type = path.substring(i + 1);
                type = type.toUpperCase();
                String title = cursor.getString(nameindex);
                long size = cursor.getLong(sizeindex);
                DecimalFormat df = new DecimalFormat("0");
                // Integer division by 1000 truncates, so 1536 bytes gives 1, shown as "1kb".
                // Anything under 1000 bytes shows "0kb".
                String formateSize = df.format(size / 1000L);
                FileBean fileBean = new FileBean(path, formateSize + "kb");
                fileBean.setType(type);
                fileBean.setTitle(title);
                fileBean.setIconId(FileUtils.getFileIconByPath(path));
                files.add(fileBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

}
