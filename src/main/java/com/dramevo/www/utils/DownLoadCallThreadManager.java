/*
 * Lazily created singleton that keeps a static map from URL key to a download Thread, so code can
 * store, look up and remove the thread started for a URL.
 */
package com.dramevo.www.utils;

import java.util.HashMap;

/**
 * 按名称保存下载线程的单例
 */
public class DownLoadCallThreadManager {
    private static DownLoadCallThreadManager mInstance;
    private static HashMap<String, Thread> map = new HashMap<>();

    public Thread getMap(String url) {
        Thread thread = map.get(url);
        return thread;
    }

    public void remove(String url) {
        map.remove(url);
    }

    public void addMap(String url, Thread thread) {
        map.put(url, thread);
    }

    private DownLoadCallThreadManager() {

    }

    public static DownLoadCallThreadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownLoadCallThreadManager();
        }
        return mInstance;
    }
}
