/*
 * Holds one file's upload state, local path, server result and upload permission, and can be
 * passed through a Parcel. The Uploader reference is not written to the Parcel, so a bean rebuilt
 * from one has a null uploader until one is set again, for example by
 * UploadBeanUtil.allocateUploader.
 */
package com.dramevo.www.manager.upload;

import android.os.Parcel;
import android.os.Parcelable;

import zenvavik.bean.UploadResult;

/**
 * desc: 上传Bean文件
 */
public class UploadBean implements Parcelable {

    private UploadState state = UploadState.DEFAULT;
    private String filePath;
    private UploadResult uploadResult;
    /**
     * When false, UploadBeanUtil leaves the bean out of uploader allocation, state reset and
     * uploader clearing.
     */
    private boolean isCanUpload = true;

    private Uploader uploader;

    public UploadBean() {
    }

    public UploadBean(String filePath) {
        this.filePath = filePath;
    }

    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public UploadResult getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }

    public boolean isCanUpload() {
        return isCanUpload;
    }

    public void setIsCanUpload(boolean withOut) {
        isCanUpload = withOut;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public void setUploader(Uploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor must read them back in the
        // same order; the boolean is stored as one byte, 1 for true.
        dest.writeParcelable(this.state, flags);
        dest.writeString(this.filePath);
        dest.writeParcelable(this.uploadResult, flags);
        dest.writeByte((byte) (this.isCanUpload ? 1 : 0));
    }

    protected UploadBean(Parcel in) {
        // A null state or result written earlier reads back as null here.
        this.state = in.readParcelable(UploadState.class.getClassLoader());
        this.filePath = in.readString();
        this.uploadResult = in.readParcelable(UploadResult.class.getClassLoader());
        this.isCanUpload = in.readByte() != 0;
    }

    public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
        @Override
        public UploadBean createFromParcel(Parcel source) {
            return new UploadBean(source);
        }

        @Override
        public UploadBean[] newArray(int size) {
            return new UploadBean[size];
        }
    };
}
