package common.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

/**
 * Android 6.0动态权限工具类
 */

public class PermissionsTools {

    /**
     * String key only; none of these helpers reads it.
     */
    public static final String PERMISSIONS_GRANTED = "com.dramevo.www.permission_granted";

    /**
     * 是否缺少某些权限
     * @param context
     * @param permissions 需要检测的权限数组
     * @return
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // True as soon as any one permission is denied; an empty list gives false.
        boolean res = false;
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * 是否缺少权限
     * @param context
     * @param permission
     * @return
     */
    public static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as lacking, compared against the result of the compat
        // check.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 所有权限是否允许通过
     * @param grantResults 授权的权限
     * @return
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults){
        // An empty result array counts as not granted, so a cancelled request reads as failure.
        boolean res = grantResults.length > 0;
        for (int grantResult : grantResults){
            if(grantResult == PackageManager.PERMISSION_DENIED){
                res = false;
                break;
            }
        }
        return res;
    }
}
