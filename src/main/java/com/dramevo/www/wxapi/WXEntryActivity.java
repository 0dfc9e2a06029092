/*
 * Activity receiving WeChat SDK callbacks. Login responses go to WXHandler first; only responses
 * it does not claim reach the Umeng base class, and a claimed response finishes the activity.
 */
package com.dramevo.www.wxapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp baseResp) {
        boolean ret = WXHandler.getInstance().selfOnResp(baseResp);
        if (!ret) {
            super.onResp(baseResp);
        } else
            finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);

    }
}
