/*
 * Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat here: the IWXAPI it makes
 * accepts every registration and records every request it is sent, in the order sent, in a list
 * a run can read with getSentRequests().
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static final List<BaseReq> SENT_REQUESTS = Collections.synchronizedList(new ArrayList<BaseReq>());

    /**
     * The context, app id and checkSignature are ignored here; the SDK's factory binds the API to
     * that app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT_REQUESTS.add(req);
                return true;
            }
        };
    }

    /** The requests sent so far through any IWXAPI made here; the list can be cleared. */
    public static List<BaseReq> getSentRequests() {
        return SENT_REQUESTS;
    }
}
