/*
 * Gson-mapped flags that record whether mobile, qq, wechat and faceId are bound. The public
 * constants supply the JSON keys, so the annotations and any other code share one spelling.
 */
package zenvavik.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @apiNote 用户绑定状态实体类
 */

public class UserBindStatus {

    public static final String MOBILE = "mobile";
    public static final String QQ = "qq";
    public static final String WECHAT = "wechat";
    public static final String FACEID = "faceId";
    /**
     * A key absent from the JSON leaves its flag at the default false.
     */
    @SerializedName(MOBILE)
    private boolean mobile;
    @SerializedName(QQ)
    private boolean qq;
    @SerializedName(WECHAT)
    private boolean wechat;
    @SerializedName(FACEID)
    private boolean faceId;

    public boolean isFaceId() {
        return faceId;
    }

    public void setFaceId(boolean faceId) {
        this.faceId = faceId;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }


    /**
     * Prints all four flags and is useful for logging a parsed response.
     */
    @Override
    public String toString() {
        return "UserBindStatus{" +
                "mobile=" + mobile +
                ", qq=" + qq +
                ", wechat=" + wechat +
                ", faceId=" + faceId +
                '}';
    }


}
