/*
 * A nearby classification record with title, author, time, distance, coordinates and pictures. It
 * is Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must handle the fields one for one. The nested User and PictureInfo travel through
 * their own Parcelable code, so any change to them changes this parcel too.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;

/**
 * A classification record near the user, shown as a marker on the map.
 */
public class SickClassifyLogResult implements Parcelable {

    private String title;
    private long userId;
    private User user;
    private long creationTime;
    /**
     * Distance from the user in metres.
     */
    private int distance;
    /**
     * Plain doubles, so a coordinate of 0 cannot be told apart from a missing one.
     */
    private double latitude;
    private double longitude;
    private List<PictureInfo> pictureList;

    /**
     * A no-argument constructor for reflective creation; the Parcel constructor is protected.
     */
    public SickClassifyLogResult() {
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<PictureInfo> getPictureList() {
        return pictureList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in SickClassifyLogResult(Parcel) must match this write order.
        dest.writeString(this.title);
        dest.writeLong(this.userId);
        // writeParcelable writes the class name before the user's fields, so reading needs a class
        // loader that can find User.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.creationTime);
        dest.writeInt(this.distance);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // writeTypedList writes the size and then each element, or -1 for a null list, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.pictureList);
    }

    protected SickClassifyLogResult(Parcel in) {
        this.title = in.readString();
        this.userId = in.readLong();
        // Passes User's class loader so the user is rebuilt as a User.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.creationTime = in.readLong();
        this.distance = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.pictureList = in.createTypedArrayList(PictureInfo.CREATOR);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances, so renaming or
     * removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<SickClassifyLogResult> CREATOR = new Parcelable.Creator<SickClassifyLogResult>() {
        @Override
        public SickClassifyLogResult createFromParcel(Parcel source) {
            return new SickClassifyLogResult(source);
        }

        @Override
        public SickClassifyLogResult[] newArray(int size) {
            return new SickClassifyLogResult[size];
        }
    };
}
