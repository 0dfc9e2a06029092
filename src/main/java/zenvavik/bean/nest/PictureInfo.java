/*
 * Describes one picture: its url, pixel width and height, several size-variant URLs, and the
 * identification results attached to it. Only identificationInfo has Gson annotations, so a Gson
 * that requires @Expose reads and writes that list alone; a default Gson maps every field by name.
 * writeToParcel and the Parcel constructor handle the same twelve fields in the same order, and
 * the nested list is copied element by element through IdentificationInfo.CREATOR.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PictureInfo implements Parcelable, Serializable{
    private String url;
    /**
     * width and height are primitive ints, so a missing JSON key or unset value leaves them at 0,
     * never null.
     */
    private int width;
    private int height;
    private String thumbnailUrl;
    private String smallUrl;
    private String extraSmallUrl;
    private String mediumUrl;
    private String largeUrl;
    private String extraLargeUrl;
    private String sourceUrl;
    private String thumbnailLoadingUrl;
    @Expose
    @SerializedName("identificationInfo")
    private List<IdentificationInfo> identificationInfo = null;

    public PictureInfo() {
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getExtraSmallUrl() {
        return extraSmallUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public String getExtraLargeUrl() {
        return extraLargeUrl;
    }

    public String getThumbnailLoadingUrl() {
        return thumbnailLoadingUrl;
    }

    public void setThumbnailLoadingUrl(String thumbnailLoadingUrl) {
        this.thumbnailLoadingUrl = thumbnailLoadingUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setExtraSmallUrl(String extraSmallUrl) {
        this.extraSmallUrl = extraSmallUrl;
    }

    public void setExtraLargeUrl(String extraLargeUrl) {
        this.extraLargeUrl = extraLargeUrl;
    }

    public void setIdentificationInfo(List<IdentificationInfo> identificationInfo) {
        this.identificationInfo = identificationInfo;
    }

    public List<IdentificationInfo> getIdentificationInfo() {
        return identificationInfo;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, and the nested list prints through each
        // IdentificationInfo's own toString.
        return "PictureInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", smallUrl='" + smallUrl + '\'' +
                ", extraSmallUrl='" + extraSmallUrl + '\'' +
                ", mediumUrl='" + mediumUrl + '\'' +
                ", largeUrl='" + largeUrl + '\'' +
                ", extraLargeUrl='" + extraLargeUrl + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", thumbnailLoadingUrl='" + thumbnailLoadingUrl + '\'' +
                ", identificationInfo=" + identificationInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Dimensions are written as raw ints with no null marker, matching the readInt calls in
        // the constructor.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.smallUrl);
        dest.writeString(this.extraSmallUrl);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.largeUrl);
        dest.writeString(this.extraLargeUrl);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.thumbnailLoadingUrl);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // through its own writeToParcel without class names. The reader must therefore use the
        // same element CREATOR.
        dest.writeTypedList(this.identificationInfo);
    }

    /**
     * Reads the eleven single values and then the list in exactly the write order. A change in
     * either method must be mirrored in the other.
     */
    protected PictureInfo(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbnailUrl = in.readString();
        this.smallUrl = in.readString();
        this.extraSmallUrl = in.readString();
        this.mediumUrl = in.readString();
        this.largeUrl = in.readString();
        this.extraLargeUrl = in.readString();
        this.sourceUrl = in.readString();
        this.thumbnailLoadingUrl = in.readString();
        // createTypedArrayList returns null when the written count was -1, so a null list stays
        // null. Otherwise it builds each element with IdentificationInfo.CREATOR.
        this.identificationInfo = in.createTypedArrayList(IdentificationInfo.CREATOR);
    }

    public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(Parcel source) {
            return new PictureInfo(source);
        }

        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };
}
