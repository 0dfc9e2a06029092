package com.dramevo.www.data.source.local;

import android.provider.BaseColumns;

/**
 * Table and column names shared by the database helper and the local data source; changing a name
 * here also needs an upgrade step.
 */
final class FlowersPersistenceContract {

    /**
     * BaseColumns adds the _ID column; the helper declares it as the TEXT primary key.
     */
    abstract static class FlowerEntry implements BaseColumns {
        /**
         * the table name
         */
        static final String TABLE_NAME = "flower";
        /**
         * the flowers entry id
         */
        static final String COLUMN_NAME_ENTRY_ID = "entryid";
        /**
         * the crop path
         */
        static final String COLUMN_NAME_CROP_PATH = "croppath";
        /**
         * the flower title
         */
        static final String COLUMN_NAME_TITLE = "title";
        /**
         * the flower description
         */
        static final String COLUMN_NAME_DESCRIPTION = "description";
        /**
         * the flower location
         */
        static final String COLUMN_NAME_LOCATION = "location";
        /**
         * the saved time
         */
        static final String COLUMN_NAME_SAVED_TIME = "savedtime";
        /**
         * the flowers image path
         */
        static final String COLUMN_NAME_PIC_PATH = "picpath";
        /**
         * the flowers small image url
         */
        static final String COLUMN_NAME_SMALL_PIC_URL = "smallpicurl";
        /**
         * the flowers score
         */
        static final String COLUMN_NAME_SCORE = "score";
        /**
         * the flowers posx
         */
        static final String COLUMN_NAME_POSX = "posx";
        /**
         * the flowers posy
         */
        static final String COLUMN_NAME_POSY = "posy";
        /**
         * the flowers id
         */
        static final String COLUMN_NAME_FLOWER_ID = "flowerid";
        /**
         * the flowers topicfocuses
         */
        static final String COLUMN_NAME_TOPICFOCUSES = "topicfocuses";
        /**
         * the flowers category
         */
        static final String COLUMN_NAME_CATEGORY = "category";
        /**
         * the reason description
         */
        static final String COLUMN_NAME_REASON_DESC = "reasondesc";
        /**
         * the result description
         */
        static final String COLUMN_NAME_RESULT_DESC = "resultdesc";
    }
}
