/*
 * Carries the same fields as PlantIdentification: id, name, vote count, three booleans, a byte
 * flag and a user list. Users are parcelled as a typed list through UserDetailInfo.CREATOR rather
 * than with writeList, so the two classes' parcel bytes are not interchangeable even though the
 * fields match. Equality and hashing use only id, and toString prints every field.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import zenvavik.bean.UserDetailInfo;

public class PlantIdentificationOption implements Parcelable {

    /**
     * Named values for flag. They are not enforced here, and an unset flag reads 0.
     */
    public static final byte FLAG_DEFAULT = 1;
    public static final byte FLAG_CORRECT = 2;
    public static final byte FLAG_CORRECT2 = 3;

    private long id;
    private String name;
    private long votes;
    private boolean vote;
    private boolean authority;
    private boolean publishBefore;
    private byte flag;
    private List<UserDetailInfo> users;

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

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public boolean isPublishBefore() {
        return publishBefore;
    }

    public void setPublishBefore(boolean publishBefore) {
        this.publishBefore = publishBefore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlantIdentificationOption that = (PlantIdentificationOption) o;

        // Only id decides equality, so two options with the same id but different names or vote
        // counts are equal.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode. For example, id 7 has no high bits and hashes to 7, while id
        // -1 gives 0xFFFFFFFF ^ 0xFFFFFFFF = 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "PlantIdentificationOption{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", votes=" + votes +
                ", vote=" + vote +
                ", authority=" + authority +
                ", publishBefore=" + publishBefore +
                ", flag=" + flag +
                ", users=" + users +
                '}';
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
        // Booleans go out as single bytes, 1 or 0, and come back true for any nonzero byte.
        dest.writeByte(this.vote ? (byte) 1 : (byte) 0);
        dest.writeByte(this.authority ? (byte) 1 : (byte) 0);
        dest.writeByte(this.publishBefore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flag);
        // writeTypedList writes the count, or -1 for null, and then each user through its own
        // writeToParcel with no class tag. The reader must therefore supply
        // UserDetailInfo.CREATOR.
        dest.writeTypedList(this.users);
    }

    public PlantIdentificationOption() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, votes, the three boolean bytes,
     * flag, then users.
     */
    protected PlantIdentificationOption(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.votes = in.readLong();
        this.vote = in.readByte() != 0;
        this.authority = in.readByte() != 0;
        this.publishBefore = in.readByte() != 0;
        this.flag = in.readByte();
        // Unlike the readList path in PlantIdentification, a null list written here comes back as
        // null rather than empty.
        this.users = in.createTypedArrayList(UserDetailInfo.CREATOR);
    }

    public static final Creator<PlantIdentificationOption> CREATOR = new Creator<PlantIdentificationOption>() {
        @Override
        public PlantIdentificationOption createFromParcel(Parcel source) {
            return new PlantIdentificationOption(source);
        }

        @Override
        public PlantIdentificationOption[] newArray(int size) {
            return new PlantIdentificationOption[size];
        }
    };
}
