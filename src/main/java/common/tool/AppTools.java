/*
 * Reads two facts about the running app from the package manager, each returning a fallback
 * instead of throwing.
 */
package common.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppTools {

    /**
     * Manifest meta-data key that names the distribution channel.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * 应用的 versionCode，读取失败时为 0
     */
    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 渠道名：清单 meta-data 中 UMENG_CHANNEL 的值，没有时为 null
     */
    public static String getApplicationChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get returns an Object because a numeric meta-data value comes back as a number
                // rather than a string; toString turns either into text.
                Object channel = info.metaData.get(CHANNEL_KEY);
                return channel != null ? channel.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed. The method then falls through to null, the same result
            // as a missing key or no meta-data.
            e.printStackTrace();
        }
        return null;
    }
}
