/*
 * Holds one candidate plant name: an id, a vote count, three boolean flags, a byte flag and the
 * list of users attached. Equality and hashing use only id, so instances with the same id collapse
 * in sets and map keys even if other fields differ. The parcel order (id, name, votes, vote,
 * authority, publishBefore, flag, users) differs from the field declaration order, and the reading
 * constructor follows the write order.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.UserDetailInfo;

public class PlantIdentification implements Parcelable {

    /**
     * Named values for the flag field. Nothing in this class checks that flag holds one of them,
     * and a fresh instance holds 0, which matches none.
     */
    public static final byte FLAG_DEFAULT = 1;
    public static final byte FLAG_CORRECT = 2;
    public static final byte FLAG_CORRECT2 = 3;

    private boolean publishBefore;
    private long id;
    private String name;
    private long votes;
    private boolean vote;
    private boolean authority;
    private byte flag;
    private List<UserDetailInfo> users;

    public boolean isPublishBefore() {
        return publishBefore;
    }

    public void setPublishBefore(boolean publishBefore) {
        this.publishBefore = publishBefore;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVotes() {
        return votes;
    }

    public void setVotes(long votes) {
        this.votes = votes;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public boolean isAuthority() {
        return authority;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }

    public List<UserDetailInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserDetailInfo> users) {
        this.users = users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.votes);
        // Each boolean is written as one byte, 1 or 0. On read any nonzero byte counts as true.
        dest.writeByte(this.vote ? (byte) 1 : (byte) 0);
        dest.writeByte(this.authority ? (byte) 1 : (byte) 0);
        dest.writeByte(this.publishBefore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flag);
        // writeList writes each user through writeValue with its class tag. A null list is written
        // with a length of -1, which readList treats as zero items, so it comes back as an empty
        // list rather than null.
        dest.writeList(this.users);
    }

    public PlantIdentification() {
    }

    protected PlantIdentification(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.votes = in.readLong();
        this.vote = in.readByte() != 0;
        this.authority = in.readByte() != 0;
        this.publishBefore = in.readByte() != 0;
        this.flag = in.readByte();
        // readList appends into an existing list instead of returning one, so a fresh ArrayList
        // must be assigned first; otherwise the call would hit a null list.
        this.users = new ArrayList<UserDetailInfo>();
        in.readList(this.users, UserDetailInfo.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlantIdentification that = (PlantIdentification) o;

        // Only id is compared; name, votes, flags and users are ignored.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does. For example, id
        // 0x100000005 gives 0x100000005 ^ 1 = 0x100000004, which truncates to 4.
        return (int) (id ^ (id >>> 32));
    }

    public static final Creator<PlantIdentification> CREATOR = new Creator<PlantIdentification>() {
        @Override
        public PlantIdentification createFromParcel(Parcel source) {
            return new PlantIdentification(source);
        }

        @Override
        public PlantIdentification[] newArray(int size) {
            return new PlantIdentification[size];
        }
    };
}
