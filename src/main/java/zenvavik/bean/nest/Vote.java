/*
 * Holds vote and follow state for an item together with its point and comment totals, and parcels
 * all four as ints. CREATOR rebuilds an instance through the setters instead of a Parcel
 * constructor, reading in the same order writeToParcel writes.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

public class Vote implements Parcelable {

    private boolean voted;
    private boolean followed;
    private int totalPoints;
    private int totalCommentsNum;

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalCommentsNum() {
        return totalCommentsNum;
    }

    public void setTotalCommentsNum(int totalCommentsNum) {
        this.totalCommentsNum = totalCommentsNum;
    }

    @Override
    public String toString() {
        return "Vote{" +
                "voted=" + voted +
                ", followed=" + followed +
                ", totalPoints=" + totalPoints +
                ", totalCommentsNum=" + totalCommentsNum +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as full ints, 1 or 0, rather than bytes.
        dest.writeInt(this.voted ? 1 : 0);
        dest.writeInt(this.followed ? 1 : 0);
        dest.writeInt(this.totalPoints);
        dest.writeInt(this.totalCommentsNum);
    }

    public static final Parcelable.Creator<Vote> CREATOR = new Parcelable.Creator<Vote>() {

        @Override
        public Vote createFromParcel(Parcel source) {
            // Reads voted, followed, totalPoints and totalCommentsNum in the write order. Only an
            // int of exactly 1 maps to true, so a stray 2 would read as false.
            final Vote vote = new Vote();
            vote.setVoted(source.readInt() == 1);
            vote.setFollowed(source.readInt() == 1);
            vote.setTotalPoints(source.readInt());
            vote.setTotalCommentsNum(source.readInt());
            return vote;
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}
