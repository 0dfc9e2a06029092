/*
 * Public profile of a user, both Parcelable and Serializable, so it can move between components
 * either way. Simple fields go as primitives or strings and honor as a nullable value. The level
 * goes as a serialized object, and the two rank beans go as JSON text through Gson, so those types
 * need no Parcelable code of their own. The Parcel constructor reads back in the write order, and
 * each side creates its own Gson.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

import zenvavik.bean.LevelInfo;
import zenvavik.bean.MyRankingBean;

/**
 * Public profile of a user as shown beside a question, an answer or a comment.
 */
public class User implements Parcelable, Serializable {

    private long id;
    private String nickname;
    private String avatar;
    /**
     * 1 for a normal user, 2 for an expert (see UserUtils.USER_TYPE_*).
     */
    private int type;
    /**
     * Boxed so a missing honor stays null; writeValue and readValue carry that null through the
     * parcel.
     */
    private Integer honor;
    private boolean professional;
    /**
     * Written with writeSerializable, so LevelInfo must be Serializable or parcelling fails.
     */
    private LevelInfo currentUserLevel;
    private MyRankingBean.CurrentRankCountryBean currentRankCountry;
    private MyRankingBean.CurrentRankProvinceBean currentRankProvince;

    public User() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getHonor() {
        return honor;
    }

    public boolean isProfessional() {
        return professional;
    }

    public LevelInfo getCurrentUserLevel() {
        return currentUserLevel;
    }

    public MyRankingBean.CurrentRankCountryBean getCurrentRankCountry() {
        return currentRankCountry;
    }

    public MyRankingBean.CurrentRankProvinceBean getCurrentRankProvince() {
        return currentRankProvince;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in User(Parcel) must match this write order.
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.type);
        dest.writeValue(this.honor);
        // A boolean goes as 1 or 0, and reading compares with 1.
        dest.writeInt(this.professional ? 1 : 0);
        dest.writeSerializable(this.currentUserLevel);
        // The rank rows are plain beans, so they travel as their JSON text (null stays null).
        Gson gson = new Gson();
        // A null rank writes a null string; reading sees null and skips fromJson, so null survives
        // the round trip. A present rank is rebuilt from its JSON as a new object.
        dest.writeString(this.currentRankCountry == null ? null : gson.toJson(this.currentRankCountry));
        dest.writeString(this.currentRankProvince == null ? null : gson.toJson(this.currentRankProvince));
    }

    protected User(Parcel in) {
        this.id = in.readLong();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.type = in.readInt();
        // readValue returns the Integer written earlier, or null, and the cast passes either
        // through.
        this.honor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.professional = in.readInt() == 1;
        // Reads follow the write sequence exactly: id, nickname, avatar, type, honor,
        // professional, level, then the country JSON and the province JSON.
        this.currentUserLevel = (LevelInfo) in.readSerializable();
        Gson gson = new Gson();
        String country = in.readString();
        this.currentRankCountry = country == null ? null : gson.fromJson(country, MyRankingBean.CurrentRankCountryBean.class);
        String province = in.readString();
        this.currentRankProvince = province == null ? null : gson.fromJson(province, MyRankingBean.CurrentRankProvinceBean.class);
    }

    /**
     * Android uses this public static CREATOR to rebuild User, including when
     * SickClassifyLogResult reads its user with readParcelable.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
