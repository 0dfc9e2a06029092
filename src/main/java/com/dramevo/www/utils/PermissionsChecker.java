/*
 * Reports whether any of a set of runtime permissions is not yet granted. It works through an
 * instance bound to the application context or through a static method that takes the context
 * directly.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    public static final String PERMISSIONS_GRANTED = "com.dramevo.www.permission_granted";          // 权限获取成功!!!

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping only the application context means the checker does not hold on to the activity
        // it was built with.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Returns at the first permission not granted; an empty list gives false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        // Tests for PERMISSION_DENIED, the only alternative checkSelfPermission returns besides
        // granted.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    //判断权限集合
    public static boolean isLackPermissions(Context ctx, String... permissions) {
        boolean ret = false;

        for (String p : permissions) {
            // The same test as the instance method, phrased as not granted, with a break at the
            // first miss.
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
