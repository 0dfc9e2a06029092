/*
 * Carries one picture between screens: three image URLs at different sizes, the source view's
 * geometry, recognition data and a flag for which features apply. PictureBeanUtil fills it from
 * PictureInfo objects. writeToParcel and CREATOR pass the fields through a Parcel in a fixed order
 * that both sides must keep.
 */
package com.dramevo.www.widget.deform;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import zenvavik.bean.nest.IdentificationInfo;

public class PictureBean implements Parcelable {

    /**
     * Selects which features to offer; ALL includes picture recognition, and
     * NO_PICTURE_RECOGNITION drops it.
     */
    public enum HANDLE_TYPE {
        ALL, //所有的功能
        NO_PICTURE_RECOGNITION //无图像识别功能
    }

    private String thumbnailPath;  //缩略图
    /**
     * Middle-size image, between the thumbnail and the source.
     */
    private String defaultPath; //较大的图

    private String sourcePath;  //原图路径

    /**
     * Geometry of the view the picture was shown in; PictureBeanUtil either gives every picture
     * its own or shares one across all of them.
     */
    private ImageViewInfo imageViewInfo;

    private List<IdentificationInfo> identificationInfos;

    private HANDLE_TYPE mHandleType; //处理功能的枚举

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public ImageViewInfo getImageViewInfo() {
        return imageViewInfo;
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        this.imageViewInfo = imageViewInfo;
    }

    public List<IdentificationInfo> getIdentificationInfos() {
        return identificationInfos;
    }

    public void setIdentificationInfo(List<IdentificationInfo> identificationInfos) {
        this.identificationInfos = identificationInfos;
    }

    public HANDLE_TYPE getHandleType() {
        return mHandleType;
    }

    public void setHandleType(HANDLE_TYPE handleType) {
        mHandleType = handleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailPath);
        dest.writeString(defaultPath);
        dest.writeString(sourcePath);
        dest.writeParcelable(imageViewInfo, flags);
        // The enum is written as a Serializable and cast back on read; a null handle type comes
        // back as null.
        dest.writeSerializable(mHandleType);
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            // Fields are read in the same order writeToParcel wrote them: three strings, the
            // ImageViewInfo, then the handle type.
            PictureBean loadImageBean = new PictureBean();
            loadImageBean.setThumbnailPath(source.readString());
            loadImageBean.setDefaultPath(source.readString());
            loadImageBean.setSourcePath(source.readString());
            loadImageBean.setImageViewInfo(source.readParcelable(ImageViewInfo.class.getClassLoader()));
            loadImageBean.setHandleType((HANDLE_TYPE) source.readSerializable());
            return loadImageBean;
        }

        @Override
        public PictureBean[] newArray(int size) {
            // Clamps a negative size to 0 so an empty array is returned.
            return new PictureBean[Math.max(size, 0)];
        }
    };

}
