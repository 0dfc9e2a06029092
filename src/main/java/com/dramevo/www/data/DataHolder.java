/*
 * Process-wide key-value store created eagerly; save and retrieve are synchronized on the single
 * instance, so a value saved on one thread is seen when it is retrieved on another.
 */
package com.dramevo.www.data;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory hand-over of objects between screens (for example a captured bitmap) that are too
 * large or not fit for an Intent. Values stay until they are replaced under the same key.
 */
public class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();

    private final Map<String, Object> mData = new HashMap<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Saving under an existing key replaces the old value; a null value is stored like any other.
     */
    public synchronized void save(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * The value saved under key, or null when there is none.
     */
    public synchronized Object retrieve(String key) {
        return mData.get(key);
    }
}
