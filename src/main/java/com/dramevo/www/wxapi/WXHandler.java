/*
 * Singleton that starts a WeChat authorization login and turns the matching response into calls on
 * an Umeng UMAuthListener. sendLogin registers the app ID and sends a SendAuth request tagged with
 * mState. WXEntryActivity later passes each response to selfOnResp, which claims only auth
 * responses carrying that same state. setUMAuthListener must be called before a claimed response
 * arrives, because selfOnResp invokes the stored listener directly.
 */
package com.dramevo.www.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.SocializeException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class WXHandler {

    /**
     * Sent as the request state and compared on return, so only responses to requests made here
     * are claimed.
     */
    private static final String mState = "guatian";
    private UMAuthListener mUmAuthListener;
    private static WXHandler ourInstance = new WXHandler();

    public static WXHandler getInstance() {
        return ourInstance;
    }

    private WXHandler() {

    }

    public void setUMAuthListener(UMAuthListener listener) {
        mUmAuthListener = listener;
    }

    public void sendLogin(Context ctx) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, MainApplication.getInstance().getAppId(), true);
        // 将应用的appId注册到微信
        api.registerApp(MainApplication.getInstance().getAppId());
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = mState;
        api.sendReq(req);
    }

    /**
     * Returns true when the response is claimed, which tells WXEntryActivity to finish instead of
     * passing it to the base class. Each claimed response produces exactly one onComplete,
     * onCancel or onError call.
     */
    public boolean selfOnResp(BaseResp baseResp) {
        boolean flag = false;
        // 1: 授权登录(SendAuth)的响应类型
        if(baseResp.getType()!= 1){
            return flag;
        }
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        if(resp == null || resp.state == null || !resp.state.equals(mState))
            return flag;
        flag = true;
        // On success, the response fields, including the auth code, are passed on in a map keyed
        // by field name.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> map = new HashMap<>();
            map.put("code", resp.code);
            map.put("state", resp.state);
            map.put("url", resp.url);
            map.put("lang", resp.lang);
            map.put("country", resp.country);
            mUmAuthListener.onComplete(SHARE_MEDIA.WEIXIN, 0, map);
        } else if(baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            mUmAuthListener.onCancel(SHARE_MEDIA.WEIXIN, 0);
        } else {
            // Any other error code becomes a SocializeException whose message holds the numeric
            // code and the SDK's error string.
            SocializeException mSocializeException = new SocializeException(TextUtils.concat("weixin auth error (", String.valueOf(baseResp.errCode), "):", resp.errStr).toString());
            mUmAuthListener.onError(SHARE_MEDIA.WEIXIN, 0, mSocializeException);
        }
        return flag;
    }
}
