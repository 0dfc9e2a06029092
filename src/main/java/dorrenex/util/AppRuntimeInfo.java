/*
 * Caches the app's package name, version name, version code and uid, read once from the package
 * manager when the single shared instance is first created.
 */
package dorrenex.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 获取一些应用信息的类。
 * 包括packageName, versionName, versionCode, userId等。
 */
public class AppRuntimeInfo {

    private static volatile AppRuntimeInfo sAppRuntimeInfo;

    private String packageName = "";

    private String versionName = "";

    private int versionCode;

    private int uid;

    private AppRuntimeInfo(Context context) {
        init(context);
    }


    /**
     * Lazy creation is synchronized, and only the first caller's context is read; contexts passed
     * on later calls are ignored.
     */
    public static synchronized AppRuntimeInfo getInstance(Context context) {
        if (sAppRuntimeInfo == null) {
            sAppRuntimeInfo = new AppRuntimeInfo(context);
        }
        return sAppRuntimeInfo;
    }

    public String getPackageName() {
        return packageName;
    }


    public String getVersionName() {
        return versionName;
    }


    public int getVersionCode() {
        return this.versionCode;
    }

    public int getUserId() {
        return uid;
    }

    /**
     * Any failure in the package lookup is swallowed, leaving versionName empty and versionCode
     * and uid at 0, while a null version name becomes "not set".
     */
    private void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
			uid = pi.applicationInfo.uid;
			if (versionName == null) {
				versionName = "not set";
			}
        } catch (Throwable ignored) {
        }
    }

}
