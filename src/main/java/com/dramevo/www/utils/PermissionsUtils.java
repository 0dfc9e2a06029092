/*
 * Asks an activity for runtime permissions, but only when at least one of them is still missing.
 */
package com.dramevo.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {

    public static void requestPermissions(Activity activity, String... permissions) {
        if (isLackPermissions(activity, permissions)){
            // Sends the full list, including any already granted, with request code 0. The
            // activity's permission-result callback must recognise code 0 to handle the reply.
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    //判断权限集合
    public static boolean isLackPermissions(Context ctx, String... permissions) {
        boolean ret = false;

        // Breaks at the first missing permission. An empty list gives false, so requestPermissions
        // then sends nothing.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
