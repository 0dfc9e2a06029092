/*
 * Helpers for weighted string length, truncation by that weight, URL extraction, and trimming of
 * half- and full-width spaces. byteLength and slitByByteLength share one rule from isOneByte:
 * ASCII letters and digits weigh 1, and every other char weighs 2.
 */
package com.dramevo.www.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */

public class StringUtils {

    /**
     * 获得字符串字节长度（字母数字计为1，其他计为2）
     */
    public static int byteLength(String str) {

        // Precondition: str is non-null.
        char[] nameCh = str.toCharArray();

        int len = 0;

        for (char c :
                nameCh) {
            // For "ab中" the total is 1 + 1 + 2 = 4; spaces and punctuation also count 2.
            len += isOneByte(c) ? 1 : 2;
        }

        return len;

    }

    /**
     * 是否单字节字符
     */
    private static boolean isOneByte( char c ) {
        if ((c >= '0' && c <= '9')
                || (c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z')) {
            return true;
        }
        return false;
    }

    /**
     * 按字节长度对字符串进行拆分（字母数字单个长度计为1，其他计为2）
     *
     * @param str          要拆分的字符串
     * @param validByteLen 模糊字节长度
     */
    public static String slitByByteLength(String str, int validByteLen) {
        int idx = 0, internalLen = 0;

        char[] chars = str.toCharArray();
        // The char that pushes the total past validByteLen is left out, because idx stops on it.
        // For "ab中d" with a limit of 3 the totals are 1, 2, 4, so the loop stops at index 2 and
        // returns "ab".
        for (; idx < chars.length; idx++) {

            internalLen += isOneByte(chars[idx]) ? 1 : 2;

            if (internalLen > validByteLen) {
                break;
            }
        }

        return str.substring(0, idx);
    }

    /**
     * 从消息中获取Url链接
     *
     * @param message 消息文本
     * @return 不存在返回null
     */
    public static String obtainHttpUrlFrom(String message) {
        // Matches letters, then "://", then every following non-whitespace char; only the first
        // match is returned.
        String pattern = "[a-zA-z]+://[^\\s]*";

        Pattern r = Pattern.compile(pattern);

        Matcher matcher = r.matcher(message);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return null;
        }
    }

    /**
     * 去除字符串内的前后空格
     */
    public static String deleteBothSpace(String str) {
        String regStartSpace = "^[\u3000 ]*";//去除前部空格，包括全角状态
        String regEndSpace = "[\u3000 ]*$";//去除尾部部空格，包括全角状态
        // Empty or null input returns null; a string made only of spaces comes back as "".
        if(TextUtils.isEmpty(str))
        {
            return null;
        }
        str = str.replaceAll(regStartSpace, "");
        str = str.replaceAll(regEndSpace, "");
        return str;
    }
}
