/*
 * Stores flower records in the local SQLite table and needs no network, so cancelLoading has
 * nothing to stop. insertUnrestorePhoto checks each given crop path against the table and inserts
 * a placeholder record for every path not yet stored, writing through insertFlower. getFlowers
 * reads a page of records back, newest first, and turns each row into a CloudInfo using the same
 * field order.
 */
package com.dramevo.www.data.source.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dramevo.www.data.source.FlowersDataSource;
import com.dramevo.www.data.source.local.FlowersPersistenceContract.FlowerEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.post.ImageBody;

public class FlowersLocalDataSource implements FlowersDataSource {

    private static FlowersLocalDataSource instance;

    private FlowersDbHelper mDbHelper;

    private static final String TAG = FlowersLocalDataSource.class.getSimpleName();

    private FlowersLocalDataSource() {
        mDbHelper = new FlowersDbHelper();
    }

    /**
     * Creates the single instance, and with it the DB helper, on first use; later calls share
     * both.
     */
    public static FlowersLocalDataSource getInstance() {
        if (instance == null) {
            instance = new FlowersLocalDataSource();
        }
        return instance;
    }

    @Override
    public void getFlowerInfo(@NonNull ImageBody image, LoadFlowersInfoCallback callback) {

    }

    @Override
    public void cancelLoading() {
        // store, no network access.
    }

    /**
     * Inserts placeholder records only for paths not yet in the table, then calls onFlowerLoaded
     * with null instead of a list. For example, given {a, b} where a is already stored, one row is
     * inserted, for b.
     */
    public void insertUnrestorePhoto(@NonNull String[] cropImagePaths, LoadFlowersCallback callback) {
        // One handle serves both the lookups and the inserts, and it is closed before the callback
        // runs.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Query flowers in store.
        List<String> unrestorePhotos = new ArrayList<>();
        // The path is used as a LIKE pattern, so a % or _ inside it acts as a wildcard, and
        // SQLite's LIKE ignores ASCII case.
        final String selection = FlowerEntry.COLUMN_NAME_CROP_PATH + " LIKE ?";
        for (String cropPath : cropImagePaths) {
            String[] selectionArgs = {cropPath};
            Cursor c = db.query(
                    FlowerEntry.TABLE_NAME, null, selection, selectionArgs, null, null,
                    null);
            // A non-empty cursor means the path is already recorded; the cursor is closed on both
            // branches.
            if (c != null && c.getCount() > 0) {
                // Already exist in the database.
                c.close();
                continue;
            }
            if (c != null) {
                c.close();
            }

            // All lookups finish before any insert, so a new path listed twice in cropImagePaths
            // is queued twice and gets two rows.
            unrestorePhotos.add(cropPath);
        }

        // Restore in local
        for (String cropPath : unrestorePhotos) {
            File file = new File(cropPath);
            // A random UUID becomes the entry id, and savedTime is the file's last-modified time,
            // which File returns as 0 for a missing file. Every other text field is empty and
            // every number is zero.
            CloudInfo flower = new CloudInfo(UUID.randomUUID().toString(), cropPath, "", "", "", file.lastModified(), "", "", 0d, 0L, 0.0f, 0.0f, 0L, 0, "","");
            insertFlower(db, flower);
        }
        db.close();
        callback.onFlowerLoaded(null);
    }

    /**
     * Copies each CloudInfo field into its named column and adds one row through the given open
     * handle.
     */
    private void insertFlower(SQLiteDatabase db, CloudInfo flower) {
        ContentValues values = new ContentValues();
        values.put(FlowerEntry.COLUMN_NAME_ENTRY_ID, flower.getLocalId());
        values.put(FlowerEntry.COLUMN_NAME_CROP_PATH, flower.cropUrl);
        values.put(FlowerEntry.COLUMN_NAME_TITLE, flower.title);
        values.put(FlowerEntry.COLUMN_NAME_DESCRIPTION, flower.getDescription());
        values.put(FlowerEntry.COLUMN_NAME_LOCATION, flower.location);
        values.put(FlowerEntry.COLUMN_NAME_SAVED_TIME, flower.savedTime);
        values.put(FlowerEntry.COLUMN_NAME_PIC_PATH, flower.srcPath);
        values.put(FlowerEntry.COLUMN_NAME_SMALL_PIC_URL, flower.getSmallPicUrl());
        values.put(FlowerEntry.COLUMN_NAME_SCORE, flower.getScore());
        values.put(FlowerEntry.COLUMN_NAME_FLOWER_ID, flower.flowerId);
        values.put(FlowerEntry.COLUMN_NAME_POSX, flower.getPosX());
        values.put(FlowerEntry.COLUMN_NAME_POSY, flower.getPosY());
        values.put(FlowerEntry.COLUMN_NAME_TOPICFOCUSES, flower.getTopicFocuses());
        values.put(FlowerEntry.COLUMN_NAME_CATEGORY, flower.getCategory());
        values.put(FlowerEntry.COLUMN_NAME_REASON_DESC, flower.getReasonDesc());
        values.put(FlowerEntry.COLUMN_NAME_RESULT_DESC, flower.getResultDesc());
        db.insert(FlowerEntry.TABLE_NAME, null, values);
    }


    /**
     * Returns up to count rows, newest savedTime first, after skipping offset rows. The limit
     * string follows SQLite's "offset,count" form, so offset 20 and count 10 give "20,10" and rows
     * 21 to 30. An empty table gives an empty list.
     */
    private List<CloudInfo> getFlowers(SQLiteDatabase db, int offset, int count) {
        List<CloudInfo> flowers = new ArrayList<>();
        String[] projection = {
                FlowerEntry.COLUMN_NAME_ENTRY_ID,
                FlowerEntry.COLUMN_NAME_CROP_PATH,
                FlowerEntry.COLUMN_NAME_TITLE,
                FlowerEntry.COLUMN_NAME_DESCRIPTION,
                FlowerEntry.COLUMN_NAME_LOCATION,
                FlowerEntry.COLUMN_NAME_SAVED_TIME,
                FlowerEntry.COLUMN_NAME_PIC_PATH,
                FlowerEntry.COLUMN_NAME_SMALL_PIC_URL,
                FlowerEntry.COLUMN_NAME_SCORE,
                FlowerEntry.COLUMN_NAME_FLOWER_ID,
                FlowerEntry.COLUMN_NAME_POSX,
                FlowerEntry.COLUMN_NAME_POSY,
                FlowerEntry.COLUMN_NAME_TOPICFOCUSES,
                FlowerEntry.COLUMN_NAME_CATEGORY,
                FlowerEntry.COLUMN_NAME_REASON_DESC,
                FlowerEntry.COLUMN_NAME_RESULT_DESC,
        };
        final String sortOrder = FlowerEntry.COLUMN_NAME_SAVED_TIME + " desc";
        Cursor c = db.query(
                FlowerEntry.TABLE_NAME, projection, null, null, null, null,
                sortOrder, offset + "," + count);

        // getColumnIndexOrThrow throws if a column is not in the projection, so the projection and
        // these reads must name the same columns.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String entryId = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_ENTRY_ID));
                String cropPath = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_CROP_PATH));
                String title = c.getString(c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_TITLE));
                String description = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_DESCRIPTION));
                String location = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_LOCATION));
                Long savedTime = c.getLong(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_SAVED_TIME));
                String picPath = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_PIC_PATH));
                String smallPicUrl = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_SMALL_PIC_URL));
                double score = c.getDouble(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_SCORE));
                Long flowerId = c.getLong(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_FLOWER_ID));
                float posx = c.getFloat(c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_POSX));
                float posy = c.getFloat(c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_POSY));
                Long topicFocuses = c.getLong(c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_TOPICFOCUSES));
                int category = c.getInt(c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_CATEGORY));
                String reasonDesc = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_REASON_DESC));
                String resultDesc = c.getString(
                        c.getColumnIndexOrThrow(FlowerEntry.COLUMN_NAME_RESULT_DESC));
                // The argument order matches the placeholder built in insertUnrestorePhoto: id,
                // crop path, title, description, location, time, pic path, small pic url, score,
                // flower id, posx, posy, topic focuses, category, reason and result text.
                CloudInfo flower = new CloudInfo(entryId, cropPath, title, description, location,
                        savedTime, picPath, smallPicUrl, score, flowerId, posx, posy,
                        topicFocuses, category, reasonDesc, resultDesc);
                flowers.add(flower);
            }
        }
        // Closed whether or not any rows were read.
        if (c != null) {
            c.close();
        }

        return flowers;
    }

}
