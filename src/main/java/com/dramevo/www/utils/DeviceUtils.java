/*
 * Fills a Device with an identifier plus app and build details. The identifier comes from the IMEI
 * when READ_PHONE_STATE is granted, otherwise from ANDROID_ID. It falls back to UuidUtil.id when
 * either source gives null or an empty string.
 */
package com.dramevo.www.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dramevo.www.utils.update.UuidUtil;

import common.tool.AppTools;

import zenvavik.bean.post.Device;

/**
 * 设备相关得到的工具类
 */

public class DeviceUtils {

    public static Device getDevice(final Context context) {
        Device device = new Device();

        boolean lackedPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_DENIED;

        //获取手机的IMEI号
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice;
        String deviceId;
        if (lackedPermission) {
            tmDevice = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            // getDeviceId is reached only after the permission check has passed.
            tmDevice = telephonyManager.getDeviceId();
        }
        deviceId = TextUtils.isEmpty(tmDevice) ? UuidUtil.id(context) : tmDevice;

        // Version code and channel are sent as strings, while osName is a fixed value rather than
        // one read from the system.
        int versionCode = AppTools.getApplicationVersionCode(context);
        device.setDeviceId(deviceId);
        device.setChannel(String.valueOf(AppTools.getApplicationChannel(context)));
        device.setVersion(String.valueOf(versionCode));
        device.setOsName("android_hbl");
        // OS version, manufacturer and model come straight from Build constants.
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setManufacturer(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        return device;
    }

}
