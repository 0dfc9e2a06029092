package com.dramevo.www.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 检查分享平台对应的应用是否已安装
 */
public class CheckInstallAppUtil {

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_SINA = "com.sina.weibo";

    /**
     * The app a platform shares through, or null for platforms that need no particular app (SMS,
     * shown as "other", goes through the system chooser).
     */
    public static String getSharePackage(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return PACKAGE_WEIXIN;
        } else if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) {
            return PACKAGE_QQ;
        } else if (media == SHARE_MEDIA.SINA) {
            return PACKAGE_SINA;
        }
        return null;
    }

    /**
     * true when the platform's app is installed, or the platform needs none. Otherwise a toast
     * tells the user the app is missing and false is returned.
     */
    public static boolean isShareMediaInstall(SHARE_MEDIA media, Context context) {
        String packageName = getSharePackage(media);
        if (packageName == null || isAppInstalled(context, packageName)) {
            return true;
        }
        ToastUtils.showShortToast("请先安装该应用");
        return false;
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
