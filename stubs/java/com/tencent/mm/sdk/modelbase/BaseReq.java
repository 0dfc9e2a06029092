/*
 * Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat; its type says which kind.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
