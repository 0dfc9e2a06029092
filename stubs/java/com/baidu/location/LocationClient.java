/*
 * Stand-in for the Baidu location SDK's LocationClient. There is no location device here: on
 * start() and on requestLocation() while started it reports one location, read from the Java
 * system properties baidu.location.lat and baidu.location.lng (plus baidu.location.province,
 * .city, .district, .street and .address for the address), to its listeners on the main looper.
 * When lat or lng is not set it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        report();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        if (mStarted) {
            report();
        }
    }

    private void report() {
        String lat = System.getProperty("baidu.location.lat");
        String lng = System.getProperty("baidu.location.lng");
        if (lat == null || lng == null) {
            return;
        }
        Address address = new Address(System.getProperty("baidu.location.address"),
                System.getProperty("baidu.location.province"),
                System.getProperty("baidu.location.city"),
                System.getProperty("baidu.location.district"),
                System.getProperty("baidu.location.street"));
        // Always typed as a GPS fix (61), whatever the options ask; the real client reports the
        // type of fix it actually got, such as network or cache.
        final BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                BDLocation.TypeGpsLocation, address);
        final List<BDLocationListener> listeners = new ArrayList<>(mListeners);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
