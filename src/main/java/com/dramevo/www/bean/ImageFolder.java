/*
 * A Parcelable holder of a directory and its image paths, so a folder can be passed between
 * screens inside Intents or Bundles; both fields start null with the empty constructor.
 */
package com.dramevo.www.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A folder of images on the device and the paths of the images in it.
 */
public class ImageFolder implements Parcelable {

    private String dir;
    private List<String> filePathList;

    public ImageFolder() {
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and read back in the same order by the Parcel
        // constructor; changing one side without the other mixes up the values.
        dest.writeString(this.dir);
        dest.writeStringList(this.filePathList);
    }

    protected ImageFolder(Parcel in) {
        this.dir = in.readString();
        // createStringArrayList returns a new ArrayList, or null when a null list was written.
        this.filePathList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ImageFolder> CREATOR = new Parcelable.Creator<ImageFolder>() {
        @Override
        public ImageFolder createFromParcel(Parcel source) {
            return new ImageFolder(source);
        }

        @Override
        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };
}
