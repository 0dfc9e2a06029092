/*
 * A request body that carries a base64 image together with device, user and position strings; the
 * Gson annotations give each field its JSON key.
 */
package zenvavik.bean.post;

import com.google.gson.annotations.SerializedName;

public class ImageBody {

    @SerializedName("deviceid")
    private String mDeviceId;
    @SerializedName("userid")
    private String mUserId;
    @SerializedName("position")
    private String mLocation;
    @SerializedName("image")
    private String mBase64Image;
    @SerializedName("imageOrigin")
    private int src;
    private int targetDirection;

    /**
     * @param src 0：实时检测图片源，1：截屏检测
     * @param direction optional parm, default value is 0
     */
    public ImageBody(String mDeviceId, String mUserId, String mLocation, String mBase64Image, int src, int... direction) {
        this.mDeviceId = mDeviceId;
        this.mUserId = mUserId;
        this.mLocation = mLocation;
        this.mBase64Image = mBase64Image;
        this.src = src;
        // Only the first vararg is read: passing (…, 1, 2, 5) stores 2 and drops 5, and passing no
        // extra value leaves the field at 0.
        if (direction.length>0)
        this.targetDirection=direction[0];
    }
}
