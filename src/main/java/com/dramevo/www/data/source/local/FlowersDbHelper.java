/*
 * Creates and migrates the SQLite table that holds flower records in flower.db. A fresh install
 * runs onCreate, which builds the whole current schema in one statement. An older database runs
 * onUpgrade, which replays one ALTER step per version until it reaches DATABASE_VERSION. The
 * create statement and the upgrade steps must name the same columns, so that both paths end with
 * the same table.
 */
package com.dramevo.www.data.source.local;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dramevo.www.MainApplication;
import com.dramevo.www.data.source.local.FlowersPersistenceContract.FlowerEntry;

import common.utils.LogUtil;

class FlowersDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this needs a new case in onUpgrade and the matching column in SQL_CREATE_ENTRIES, so
     * that upgraded and fresh databases keep the same shape.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "flower.db";

    private static final String TEXT_TYPE = " TEXT";
    private static final String FLOAT_TYPE = " FLOAT";
    private static final String INTEGER_TYPE = " INTEGER ";
    private static final String DOUBLE_TYPE = " DOUBLE";
    private static final String COMMA_SEP = ",";

    private static final String TAG = FlowersDbHelper.class.getSimpleName();

    /**
     * Already lists every column that the upgrade steps add up to version 5, so a newly created
     * database never needs onUpgrade.
     */
    private static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + FlowerEntry.TABLE_NAME + " (" +
            FlowerEntry._ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_CROP_PATH + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_LOCATION + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_SAVED_TIME + INTEGER_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_FLOWER_ID + INTEGER_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_PIC_PATH + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_SMALL_PIC_URL + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_SCORE + DOUBLE_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_POSX + FLOAT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_POSY + FLOAT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_TOPICFOCUSES + INTEGER_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_CATEGORY + INTEGER_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_REASON_DESC + TEXT_TYPE + COMMA_SEP +
            FlowerEntry.COLUMN_NAME_RESULT_DESC + TEXT_TYPE +
            " )";

    /**
     * Takes its context from MainApplication.getInstance(), so the application object must exist
     * first; SQLiteOpenHelper opens the file only on the first get...Database call.
     */
    FlowersDbHelper() {
        super(MainApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Removes any leftover table of the same name so the CREATE statement cannot fail on an
        // existing one.
        db.execSQL("DROP TABLE IF EXISTS " + FlowerEntry.TABLE_NAME);
        db.execSQL(SQL_CREATE_ENTRIES);
        LogUtil.d(TAG, "SQL: " + SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Pass i applies the step from version i to i+1, in ascending order. For example,
        // oldVersion 2 and newVersion 5 run i = 2, 3 and 4, calling upgradeToVersion3, 4 and 5.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    upgradeToVersion2(db);
                    break;
                case 2:
                    upgradeToVersion3(db);
                    break;
                case 3:
                    upgradeToVersion4(db);
                    break;
                case 4:
                    upgradeToVersion5(db);
                    break;
            }
        }
    }

    /**
     * ADD COLUMN leaves the new column NULL in rows that already exist.
     */
    private void upgradeToVersion2(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_FLOWER_ID + INTEGER_TYPE;
        db.execSQL(sql);
    }

    private void upgradeToVersion3(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_POSX + FLOAT_TYPE;
        db.execSQL(sql);
        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_POSY + FLOAT_TYPE;
        db.execSQL(sql);
    }

    /**
     * Both columns are added as INTEGER, matching their types in the create statement.
     */
    private void upgradeToVersion4(SQLiteDatabase db) {
        String sql;

        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_TOPICFOCUSES + INTEGER_TYPE ;
        db.execSQL(sql);

        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_CATEGORY + INTEGER_TYPE ;
        db.execSQL(sql);
    }

    private void upgradeToVersion5(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_REASON_DESC + TEXT_TYPE;
        db.execSQL(sql);
        sql = "ALTER TABLE " + FlowerEntry.TABLE_NAME + " ADD COLUMN " + FlowerEntry.COLUMN_NAME_RESULT_DESC + TEXT_TYPE;
        db.execSQL(sql);
    }
}
