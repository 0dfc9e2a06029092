package com.dramevo.www.utils;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class PixAndDpUtil {

    /**
     * dp 转 px（不取整，负值按同样比例换算）
     */
    public static float dp2px(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
