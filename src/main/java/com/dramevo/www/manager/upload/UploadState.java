/*
 * Upload lifecycle states, parcelled by position: writeToParcel writes ordinal() and
 * createFromParcel indexes values() with it.
 */
package com.dramevo.www.manager.upload;

import android.os.Parcel;
import android.os.Parcelable;

public enum UploadState implements Parcelable{

  DEFAULT,//状态默认
  UPLOADING,//上传中
  UPLOAD_FAIL,//上传失败
  UPLOAD_SUCCESS,//上传成功
  DELETE,//删除

 ;
  public static final Creator<UploadState> CREATOR = new Parcelable.Creator<UploadState>() {

    @Override public UploadState createFromParcel(Parcel source) {
      // Reordering or inserting constants changes which state an already written parcel reads back
      // as.
      return values()[source.readInt()];
    }

    @Override public UploadState[] newArray(int size) {
      return new UploadState[0];
    }
  };
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(ordinal());
  }
}
