/*
 * Stand-in for the Umeng social SDK's SocializeException: a sign-in failure with its message.
 */
package com.umeng.socialize;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
