/*
 * Passes device and build details straight through from DeviceUtils, so update code can reach them
 * from this package.
 */
package com.dramevo.www.utils.update;

import android.content.Context;

import com.dramevo.www.utils.DeviceUtils;

import zenvavik.bean.post.Device;

/**
 * 安装包与设备信息
 */
public class ApkUtil {

    /**
     * Description of this device and app build (id, channel, version, OS), as DeviceUtils builds
     * it.
     */
    public static Device getDevice(Context context) {
        return DeviceUtils.getDevice(context);
    }
}
