/*
 * Wraps a Baidu LocationClient in a singleton that takes one high-accuracy fix per start and then
 * stops. A successful fix yields a "province city district" text and a "longitude,latitude" pair,
 * and it triggers an async address-code lookup whose non-empty result goes to DataCenter. The
 * listener is called for every fix, successful or not, before that lookup answers. getLocation
 * hands out a fresh text once and then keeps returning the last one.
 */
package com.dramevo.www.utils;

import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dramevo.www.MainApplication;
import com.dramevo.www.data.preference.center.DataCenter;

import common.utils.LogUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.service.Services;

import retrofit.Call;

public class MyLocation {
    private static final String TAG = MyLocation.class.getSimpleName();
    /**
     * Created eagerly at class load, so MainApplication must already be available at that point.
     */
    private static MyLocation instance = new MyLocation();

    //百度定位客户端
    private LocationClient mLocation;
    private String mCurrentLocation;
    private String mLastLocation;
    private String mLongitudeLatitude;
    private LocationListener mBDListener;
    /**
     * Holds the latest address-code call; each successful fix replaces it with a new one.
     */
    private Call<Response<String>> mCallAddressCode;

    public interface LocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }

    public static MyLocation getInstance() {
        return instance;
    }

    private MyLocation() {
        initLocation();
    }

    public void startLocation() {
        if (mLocation != null && !mLocation.isStarted()) {
            mLocation.start();
        }
    }

    public void stopLocation() {
        if (mLocation != null) {
            mLocation.stop();
        }
    }

    /**
     * 请求定位数据
     */
    public void requestLocation() {
        // Because the listener stops the client after each result, this usually starts the client
        // again; mLocation is set in the constructor.
        if (!mLocation.isStarted()) {
            mLocation.start();
        } else {
            mLocation.requestLocation();
        }
    }

    /**
     * 设置定位监听
     *
     * @param listener 监听
     */
    public void setBDListener(LocationListener listener) {
        this.mBDListener = listener;
    }

    private void initLocation() {
        //初始化LocationClient对象
        mLocation = new LocationClient(MainApplication.getInstance());
        mLocation.registerLocationListener(mListener);

        //创建配置类对象
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回的定位结果坐标系
        //bd09ll：百度加密经纬度坐标
        option.setCoorType("bd09ll");
        //设置扫描间隔
        option.setScanSpan(0);

        //设置返回地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);

        option.setLocationNotify(true);
        //设置返回位置描述
        option.setIsNeedLocationDescribe(true);
        //不返回POI信息
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        //将配置信息加载到LocationClient
        mLocation.setLocOption(option);
    }


    //百度地图定位监听
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int locType = bdLocation.getLocType();
            LogUtil.i(TAG, "locType = " + locType);
            if (locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeCacheLocation
                    || locType == BDLocation.TypeOffLineLocation) {
                // A province equal to the city (P, P, D) gives "P D"; otherwise the text is "P C
                // D", and an empty province gives "". Missing parts appear as "null" in the joined
                // text.
                Address address = bdLocation.getAddress();
                String location = "";

                if (TextUtils.isEmpty(address.province)) {
                    location = "";
                } else if (TextUtils.equals(address.province, address.city)) {
                    location = address.province + " " + address.district;
                } else {
                    location = address.province + " " + address.city + " " + address.district;
                }
                LogUtil.i(TAG, "location = " + location);
                // trim removes the trailing space when the district is empty.
                mCurrentLocation = location.trim();
                mLongitudeLatitude = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                // The lookup runs only on success and asynchronously, so the code it stores may
                // arrive after the listener has run.
                getRegionCode(address.city, address.district);

            } else {
                // On failure both values are cleared, but mLastLocation keeps the previous text.
                mLongitudeLatitude = null;
                mCurrentLocation = null;
                LogUtil.i(TAG, "百度定位失败：" + locType);
            }

            if (mBDListener != null) {
                mBDListener.onReceiveLocation(bdLocation);
            }

            // Stopping after every result makes each start deliver exactly one fix.
            stopLocation();
        }
    };

    /**
     * Consume-once: a new text moves into mLastLocation and is cleared. Repeated calls keep
     * returning it until a newer fix replaces it, and the method returns null before any success.
     */
    public String getLocation() {
        if (!TextUtils.isEmpty(mCurrentLocation)) {
            mLastLocation = mCurrentLocation;
            mCurrentLocation = null;
        }
        return mLastLocation;
    }

    /**
     * Returns "" rather than null when no successful fix is stored.
     */
    public String getLongitudeLatitude() {
        return TextUtils.isEmpty(mLongitudeLatitude) ? "" : mLongitudeLatitude;
    }

    /**
     * City and district are passed as they are, with no null handling, and an empty payload leaves
     * the stored code unchanged.
     */
    private void getRegionCode(String city, String district) {
        mCallAddressCode = Services.addressService.getAddressCode(city, district);
        mCallAddressCode.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                String code = response.getPayload();
                if (!TextUtils.isEmpty(code)) {
                    DataCenter.getInstance().setCurrentLocationCode(code);
                    LogUtil.i(TAG, "定位Code : " + code);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Errors are only logged, so DataCenter keeps its earlier code.
                LogUtil.i(TAG, "获取地区码失败：" + "errorType => " + error.getErrorType());
            }
        });
    }
}
