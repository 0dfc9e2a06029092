/*
 * Encodes text as Base64 for callers that need a one-line ASCII form.
 */
package com.dramevo.www.utils.base64;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码
 */
public class Utility {

    /**
     * Standard Base64 of the UTF-8 bytes of str, without line breaks.
     */
    public static String base64Encode(String str) {
        // For example, "ab" gives "YWI="; Charset.forName avoids the checked exception of
        // getBytes(String).
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
