/*
 * A mutable holder of an uploaded picture's local path, server file name and token. It is
 * Parcelable so it can pass between Android components.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded picture: the local path it came from, and the name and token the server gave it.
 */
public class UploadResult implements Parcelable {

    private String url;
    private String fileName;
    private String fileToken;

    /**
     * An empty constructor for building the object step by step with the setters.
     */
    public UploadResult() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileToken() {
        return fileToken;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings in the order url, fileName, fileToken, and the Parcel constructor
        // reads them in that order. Adding a field means changing both places in the same
        // position.
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.fileToken);
    }

    protected UploadResult(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        this.fileToken = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<UploadResult> CREATOR = new Parcelable.Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
