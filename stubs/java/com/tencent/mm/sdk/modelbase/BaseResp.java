/*
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, with its error code
 * (ErrCode) and message; its type says which kind of request it answers.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * Only two codes here; the SDK's ErrCode defines more, such as ERR_AUTH_DENIED.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
