package com.dramevo.www.utils;

import dorrenex.util.MD5Utils;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes of str as 32 lowercase hex characters.
     */
    public static String getMD5(String str) {
        return MD5Utils.md5(str);
    }
}
