/*
 * Stand-in for the Baidu map SDK's GeoCoder. There is no geocoding service here: a reverse
 * lookup answers, on the main looper, with the address in the Java system properties
 * baidu.location.address, baidu.location.city and baidu.location.district (the same ones the
 * stand-in LocationClient reports), for the point asked about. With none of them set the answer
 * is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * This stub returns nothing and answers every call, unlike the Baidu SDK, whose reverseGeoCode
     * returns a boolean telling whether the request was sent.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        String address = System.getProperty("baidu.location.address");
        String city = System.getProperty("baidu.location.city");
        String district = System.getProperty("baidu.location.district");
        SearchResult.ERRORNO error = address == null && city == null && district == null
                ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(error, option.mLocation, address,
                new ReverseGeoCodeResult.AddressComponent(city, district));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    /** No more answers are delivered after this. */
    public void destroy() {
        mListener = null;
    }
}
