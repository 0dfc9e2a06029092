/*
 * An empty Parcelable with no state: writing it to a Parcel writes nothing and reading it back
 * consumes nothing, so it only marks that the object exists.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The introduction block of a user's detail info. No field of it is read by the app, so it only
 * carries the object through a Parcel.
 */
public class UserInfoIntroduce implements Parcelable {

    public UserInfoIntroduce() {
    }

    /**
     * Reads nothing, in step with writeToParcel; a field added later must be written and read in
     * the same order.
     */
    protected UserInfoIntroduce(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<UserInfoIntroduce> CREATOR = new Parcelable.Creator<UserInfoIntroduce>() {
        @Override
        public UserInfoIntroduce createFromParcel(Parcel source) {
            return new UserInfoIntroduce(source);
        }

        @Override
        public UserInfoIntroduce[] newArray(int size) {
            return new UserInfoIntroduce[size];
        }
    };
}
