/*
 * Keeps Retrofit calls by string id so they can be cancelled one at a time or all together.
 * Registering a new call under an id already in use cancels the old call first.
 */
package com.dramevo.www.manager;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * 网络请求的管理
 */

public class NetWorkCallManager {

    private Map<String, Call> mCallMap = new HashMap<>();

    private boolean isAllCanceled = false;

    public void putCall(String id, Call call) {
        if (mCallMap.containsKey(id)) {
            cancelCall(id);
        }
        mCallMap.put(id, call);
    }

    public void removeCall(String id) {
        mCallMap.remove(id);
    }

    public void cancelCall(String id) {
        final Call call = mCallMap.get(id);
        if (call != null) {
            // Runs cancel on a new thread so the caller does not wait. The entry stays in the map
            // until removeCall or cancel removes it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            }).start();
        }
    }

    public void cancel() {
        for (String tag : mCallMap.keySet()) {
            cancelCall(tag);
        }
        mCallMap.clear();
        isAllCanceled = true;
    }

    public boolean isAllCanceled() {
        return isAllCanceled;
    }
}
