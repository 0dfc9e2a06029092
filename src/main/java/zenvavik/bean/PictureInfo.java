/*
 * Serializable pair of small and big picture strings; @SerializedName maps them to the JSON keys
 * pic_small and pic_big.
 */
package zenvavik.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PictureInfo implements Serializable {

    @SerializedName("pic_small")
    private String picSmall;
    @SerializedName("pic_big")
    private String picBig;

    public String getPicBig() {
        return picBig;
    }

    public String getPicSmall() {
        return picSmall;
    }
}
