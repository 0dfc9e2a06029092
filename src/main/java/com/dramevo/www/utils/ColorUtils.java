package com.dramevo.www.utils;

import android.support.annotation.ColorInt;

/**
 * 根据原色得到渐变颜色的工具类
 */
public class ColorUtils {
    /**
     * @param unitColor 主色值
     * @param ratio     主色值的透明度，取值范围不超过 [0.0f - 1.0f]
     * @return 渐变的新颜色值 ， ratio 的取值范围从 0 到 1，颜色值逐渐从 0 到 unitColor
     */
    @ColorInt
    public static int getRatioColor(@ColorInt int unitColor, final float ratio) {
        final int backgroundColor;

        // Below 0 yields fully transparent black, not a transparent unitColor.
        if (ratio < 0f) {
            backgroundColor = 0;
        } else if (ratio > 1f) {
            backgroundColor = unitColor;
        } else {
            // Truncates, e.g. ratio 0.5 gives alpha 127 (0x7F), so 0xFF0000 becomes 0x7FFF0000.
            final int alpha = (int) (ratio * 255.0f);
            // XOR acts like OR here because the masked color has no alpha bits; unitColor's own
            // alpha is discarded.
            backgroundColor = alpha << 24 ^ (unitColor & 0xFFFFFF);
        }

        return backgroundColor;
    }

}
