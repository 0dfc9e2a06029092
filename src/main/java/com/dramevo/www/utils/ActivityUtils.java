/*
 * Forwards a non-null Uri to XingeUtils.parseUri with the context; a null Uri does nothing.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.net.Uri;

/**
 * acitvity跳转工具类
 */

public class ActivityUtils {
    public static void launchActivity(Context ctx, Uri uri) {
        if (uri != null) {
            XingeUtils.parseUri(ctx, uri);
        }
    }
}
