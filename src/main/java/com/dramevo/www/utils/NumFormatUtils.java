/*
 * Shortens counts into compact labels and prints floats with two decimals.
 */
package com.dramevo.www.utils;

import java.text.DecimalFormat;

public class NumFormatUtils {

    /**
     * "#.00" always prints two decimals but no forced integer digit, so 3.14159 gives "3.14" and
     * 0.5 gives ".50".
     */
    final static DecimalFormat df = new DecimalFormat("#.00");

    /*
     * 将数量转换为简短的显示字符串：小于1000原样显示，千位用k，万位用w，更大时返回空串。
     */
    public static String getCountString(long count) {
        String countstr = "";
        //判断是否小于1000
        if (count < 1000) {
            countstr = String.valueOf(count);
        }
        //判断是否小于10000
        else if (count < 10000) {
            // Integer division drops the remainder, so 1500 gives "1k" and 9999 gives "9k".
            countstr = String.valueOf(count / 1000) + "k";
        }
        //判断是否小于100000
        else if (count < 100000) {
            // Example: 25000 / 10000 is 2, giving "2w".
            countstr = String.valueOf(count / 10000) + "w";
        }
        return countstr;
    }

    public static String format2point(float num) {
        return df.format(num);
    }
}
