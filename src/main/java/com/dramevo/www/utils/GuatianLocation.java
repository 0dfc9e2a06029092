/*
 * Wraps a Baidu LocationClient in a singleton. On each successful fix it saves the position,
 * address and coordinates through SharedUtils and DataCenter, then asks a server for the weather
 * city matching the fix's city and district. The registered LocationListener hears about a
 * successful fix only after that request answers or fails, while failed fix types reach it
 * immediately. A response carrying a city stores it as the weather city and subscribes push to a
 * topic built from the city id. Callers set the listener, then call startLocation or
 * requestLocation.
 */
package com.dramevo.www.utils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dramevo.www.MainApplication;
import com.dramevo.www.bean.LocationInfo;
import com.dramevo.www.data.preference.center.DataCenter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.CityInfo;

import robu.dfer.mipushlib.RobuPush;

/**
 * 单例模式
 *
 */

public class GuatianLocation {

    private static final String TAG = GuatianLocation.class.getSimpleName() + "-->{}";
    /**
     * Created eagerly at class load, so MainApplication must already have an instance when this
     * class is first touched.
     */
    private static GuatianLocation instance = new GuatianLocation();

    //百度定位客户端
    private LocationClient mLocation;
    /**
     * Single caller-facing listener: setting a new one replaces the old one, and null is allowed
     * because it is checked before each call.
     */
    private LocationListener mBDListener;
    private String mLongitudeLatitude;
    /**
     * City and district after null-to-empty conversion and renaming; they are read again inside
     * the async response to save the weather city.
     */
    private String mcity;
    private String mdistrict;
    private BDLocation mBdLocation;
    private String maddress;

    public BDLocation getBdLocation() {
        return mBdLocation;
    }

    public interface LocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }

    public static GuatianLocation getInstance() {
        return instance;
    }

    private GuatianLocation() {
        initLocation();
    }

    public void startLocation() {
        if (mLocation != null && !mLocation.isStarted()) {
            MainApplication.getInstance().getLogger().error(TAG, "GuatianLocation  mLocation.start ");

            mLocation.start();
        }
    }

    /**
     * Builds a fresh client with the same options and replaces mLocation; the previous client is
     * no longer referenced here.
     */
    public void init() {
        initLocation();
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
        // Starting triggers the first fix, and once the client is started, requestLocation asks
        // for another. mLocation is set by the constructor.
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

    public LocationClient getmLocation() {
        return mLocation;
    }

    private void initLocation() {
        //初始化LocationClient对象
        mLocation = new LocationClient(MainApplication.getInstance());
        mLocation.registerLocationListener(mListener);
        //创建配置类对象
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //设置返回的定位结果坐标系
        //bd09ll：百度加密经纬度坐标
        option.setCoorType("bd09ll");

        //设置返回地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);

        option.setLocationNotify(true);
        //设置返回位置描述
        option.setIsNeedLocationDescribe(true);

        option.setEnableSimulateGps(false);

        //开启自动回调定位模式
        option.setOpenAutoNotifyMode(60000, 1000, 1);
        option.setOpenAutoNotifyMode();

        //设置网络连接超时时间
        option.setTimeOut(10000);
        //将配置信息加载到LocationClient
        mLocation.setLocOption(option);
    }


    //百度地图定位监听
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // Only GPS, network, cache and offline fix types count as success; any other type goes
            // straight to mBDListener with nothing saved.
            int locType = bdLocation.getLocType();
            MainApplication.getInstance().getLogger().error(TAG, "GuatianLocation onReceiveLocation locType : " + locType);
            if (locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeCacheLocation
                    || locType == BDLocation.TypeOffLineLocation) {

                mBdLocation = bdLocation;
                Address address = bdLocation.getAddress();
                // Stored as "longitude,latitude", longitude first.
                mLongitudeLatitude = bdLocation.getLongitude() + "," + bdLocation.getLatitude();

                SharedUtils.savePosition(mLongitudeLatitude);
                SharedUtils.saveAddress(address.address);
                SharedUtils.getCity();
                LocationInfo locationInfo = new LocationInfo(
                        bdLocation.getLatitude(), bdLocation.getLongitude());

                SharedUtils.setLocation(locationInfo);
                // The fields are joined with no separator, and a null field appears as the text
                // "null".
                DataCenter.getInstance().setLocationDetails(address.city + address.district + address.street);

                //更换城市去获取新城市的天气信息(最新定位的城市)
                getRegionCode(address.city, address.district, bdLocation);

            } else {
                if (mBDListener != null) {
                    mBDListener.onReceiveLocation(bdLocation);
                }
            }
        }
    };



    /**
     * Nulls become empty strings, so the contains checks and the request never see a null city or
     * district.
     */
    private void getRegionCode(String city, String district, BDLocation bdLocation) {
        mcity = city;
        mdistrict = district;

        if (mcity == null) {
            mcity = "";
        }

        if (mdistrict == null) {
            mdistrict = "";
        }

        // Renames listed districts of one city before the lookup; for example, a city containing
        // "邢台" with district "桥东区" is sent with district "襄都区".
        if (mcity.contains("邢台") && mdistrict.contains("桥东区")) {
            mdistrict = "襄都区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("桥西区")) {
            mdistrict = "信都区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("任县")) {
            mdistrict = "任泽区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("南和")) {
            mdistrict = "南和区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("南和")) {
            mdistrict = "南和区";
        }

        //更换定位的地址后，重新获取天气信息，获得code
       RequestUtil.queryLocation(new ListenerCallback<Response<CityInfo>>() {
            @Override
            public void onResponse(Response<CityInfo> rootDataResponse) {
                // Stores the coordinates again on any response, before the payload is checked.
                LocationInfo locationInfo = new LocationInfo(
                        bdLocation.getLatitude(), bdLocation.getLongitude());
                SharedUtils.setLocation(locationInfo);

                // A null payload skips the weather city save and the push subscription; the
                // listener is still called.
                CityInfo locationCity = rootDataResponse.getPayload();
                if (locationCity == null) {
                    if (mBDListener != null) {
                        mBDListener.onReceiveLocation(bdLocation);
                    }
                    return;
                }

                //保存天气城市信息

                SharedUtils.saveWeatherCityData(locationCity.getId(), mcity, mdistrict, bdLocation.getLatitude(), bdLocation.getLongitude());

                // The listener runs after the weather city is saved and before the push
                // subscription.
                if (mBDListener != null) {
                    mBDListener.onReceiveLocation(bdLocation);
                }

                // A city id of 42 gives the topic "topic42".
                String topic = "topic" + locationCity.getId();
             MainApplication.getInstance().getLogger().error(TAG, "topic : " + topic);
                RobuPush.setSubscribe(MainApplication.getInstance(), topic);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (mBDListener != null) {
                    mBDListener.onReceiveLocation(bdLocation);
                }
            }
        }, mcity, mdistrict);
    }
}
