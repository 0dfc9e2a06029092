package com.dramevo.www.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import zenvavik.network.BusinessConstants;

/**
 * 请求签名
 */
public class MathUtils {

    private static final String ALGORITHM = "HmacSHA256";
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * HMAC-SHA256 of the UTF-8 bytes of data, keyed with BusinessConstants.HMAC_KEY, as lowercase
     * hex. Used to sign the SMS and account requests.
     */
    public static String getHmacString(String data) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(BusinessConstants.HMAC_KEY.getBytes(Charset.forName("UTF-8")), ALGORITHM));
            byte[] digest = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }
}
