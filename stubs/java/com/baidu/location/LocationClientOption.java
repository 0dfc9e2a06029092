/*
 * Stand-in for the Baidu location SDK's LocationClientOption: holds the settings a
 * LocationClient is given. The stand-in client reports the same way whatever they are.
 */
package com.baidu.location;

public class LocationClientOption {

    /**
     * The real SDK's enum also has Device_Sensors, which this stub lacks.
     */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving
    }

    private LocationMode mLocationMode;
    private String mCoorType;
    /**
     * Stored but never used: the real client repeats its report every scan span of 1000 ms or
     * more, while this one reports only on start and requestLocation.
     */
    private int mScanSpan;
    private boolean mIsNeedAddress;
    private boolean mOpenGps;
    private boolean mLocationNotify;
    private boolean mIsNeedLocationDescribe;
    private boolean mIsNeedLocationPoiList;
    private boolean mIgnoreKillProcess;
    private boolean mIgnoreCacheException;
    private boolean mEnableSimulateGps;
    private int mTimeOut;
    private boolean mOpenAutoNotifyMode;
    private int mAutoNotifyMaxInterval;
    private int mAutoNotifyLocSensitivity;
    private int mAutoNotifyMode;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        mLocationNotify = locationNotify;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        mIsNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        mIsNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        mIgnoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        mIgnoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        mEnableSimulateGps = enableSimulateGps;
    }

    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public void setOpenAutoNotifyMode() {
        mOpenAutoNotifyMode = true;
    }

    public void setOpenAutoNotifyMode(int maxInterval, int locSensitivity, int mode) {
        mOpenAutoNotifyMode = true;
        mAutoNotifyMaxInterval = maxInterval;
        mAutoNotifyLocSensitivity = locSensitivity;
        mAutoNotifyMode = mode;
    }
}
