/*
 * Holds one user's profile as a mutable bean: identity and contact strings, rank and upgrade
 * progress, activity counters, timestamps, follow counts and flags, a nested introduction object
 * and observation service entries. A Gson annotation routes the JSON key timelineCount into
 * gardenCount. The Parcelable contract lets an instance be flattened into a Parcel and rebuilt
 * from it: writeToParcel writes every field in a fixed order, and CREATOR creates a default
 * instance and reads that order back through the setters. Equality and hashing depend on id alone.
 * Every boxed number and flag except loginType starts non-null, so a freshly constructed instance
 * can be parceled as is.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import zenvavik.bean.nest.UserInfoIntroduce;

/**
 * 个人基本信息、介绍、擅长观测项目等信息整合
 */
public class UserDetailInfo implements Parcelable {

    /**
     * One namespaced key string per field, the suffix after the shared prefix matching the field
     * name; RANKNAME's suffix is all lower case, and GARDEN_COUNT follows the field name
     * gardenCount, not its JSON key timelineCount. The 39 keys cover every field except
     * userInfoIntroduce, relationFollow, relationFollower and observationServiceString.
     */
    public static final String ID = "com.dramevo.www.id";
    public static final String MOBILE = "com.dramevo.www.mobile";
    public static final String NICKNAME = "com.dramevo.www.nickname";
    public static final String AVATAR = "com.dramevo.www.avatar";
    public static final String RANK = "com.dramevo.www.rank";
    public static final String RANKNAME = "com.dramevo.www.rankname";
    public static final String UPGRADETARGET = "com.dramevo.www.upgradeTarget";
    public static final String UPGRADENOW = "com.dramevo.www.upgradeNow";
    public static final String CREATETIME = "com.dramevo.www.createTime";
    public static final String LOGINTIME = "com.dramevo.www.loginTime";
    public static final String LOGINTYPE = "com.dramevo.www.loginType";
    public static final String ISSUECOUNT = "com.dramevo.www.issueCount";
    public static final String GUESSCOUNT = "com.dramevo.www.guessCount";
    public static final String LOOK_AVATAR = "com.dramevo.www.lookAvatar";
    public static final String GENDER = "com.dramevo.www.gender";
    public static final String REGION_CODE = "com.dramevo.www.regionCode";
    public static final String QUESTION_COUNT = "com.dramevo.www.questionCount";
    public static final String ANSWER_COUNT = "com.dramevo.www.answerCount";
    public static final String ADOPTED_COUNT = "com.dramevo.www.adoptedCount";
    public static final String DIARY_COUNT = "com.dramevo.www.diaryCount";
    public static final String GARDEN_COUNT = "com.dramevo.www.gardenCount";
    public static final String TYPE = "com.dramevo.www.type";
    public static final String HONOR = "com.dramevo.www.honor";
    public static final String LOCKED = "com.dramevo.www.locked";
    public static final String REFRESH_TOKEN = "com.dramevo.www.refreshToken";
    public static final String CREATION_TIME = "com.dramevo.www.creationTime";
    public static final String LAST_MODIFIED_TIME = "com.dramevo.www.lastModifiedTime";
    public static final String LAST_LOGIN_TIME = "com.dramevo.www.lastLoginTime";
    public static final String EXPERT_STATUS = "com.dramevo.www.expertStatus";
    public static final String REGION_FULL_NAME = "com.dramevo.www.regionFullName";
    public static final String SIGNATURE = "com.dramevo.www.signature";
    public static final String AVATAR_OR_NICKNAME_CHANGED = "com.dramevo.www.avatarOrNickNameChanged";

    /**
     * RELATION_FOLLOW_COUNT and RELATION_FOLLOWER_COUNT name the primitive long counts, while
     * FOLLOW_COUNT names the separate Integer followCount; the class stores and parcels the two
     * kinds independently.
     */
    public static final String RELATION_FOLLOW_COUNT = "com.dramevo.www.relationFollowCount";
    public static final String RELATION_FOLLOWER_COUNT = "com.dramevo.www.relationFollowerCount";
    public static final String FOLLOW_COUNT = "com.dramevo.www.followCount";
    public static final String EXPERT_DESCRIPTION = "com.dramevo.www.expertDescription";
    public static final String PROFESSIONAL = "com.dramevo.www.professional";
    public static final String OBSERVATION_SERVICE = "com.dramevo.www.observationService";
    public static final String OWNERSHIP_INFO = "com.dramevo.www.ownershipInfo";

    /**
     * Starts at -1 rather than null, so a default-constructed instance already has the non-null id
     * that equals and writeToParcel rely on.
     */
    private Long id = -1L;
    private String mobile = "";
    private String nickname = "";
    /**
     * Primitive, so it defaults to false and can never be null; it is parceled as a single byte
     * right after userInfoIntroduce, near the end of the order.
     */
    private boolean professional;
    private String avatar = "";
    /**
     * Counters and levels such as this one start at 0 instead of null, because writeToParcel
     * passes them to writeInt, which unboxes them.
     */
    private Integer rank = 0;
    /**
     * rankName, createTime and loginTime start null; writeString and readString carry null across
     * a Parcel, so these round-trip as null rather than as empty strings.
     */
    private String rankName;
    private Integer upgradeTarget = 0;
    private Integer upgradeNow = 0;
    private String createTime;
    private String loginTime;
    /**
     * The only boxed number left null by default, which is why writeToParcel sends it through
     * writeValue instead of writeInt.
     */
    private Integer loginType;
    private Integer issueCount = 0;
    private Integer guessCount = 0;
    private String lookAvatar = "";
    private Integer gender = 0;
    private String regionCode = "";
    private Integer questionCount = 0;
    private Integer answerCount = 0;
    private Integer adoptedCount = 0;
    private Integer diaryCount = 0;

    @SerializedName("timelineCount")
    @Expose
    private Integer gardenCount = 0;

    private Integer type = 0;
    private Integer honor = 0;
    /**
     * Unboxed by the ternary in writeToParcel, so it must stay non-null; CREATOR restores it as
     * true only when the byte read is exactly 1.
     */
    private Boolean locked = false;
    private String refreshToken = "";
    /**
     * The three Long timestamps default to -1; they are independent of the String createTime and
     * loginTime fields, and nothing here converts between the two forms.
     */
    private Long creationTime = -1L;
    private Long lastModifiedTime = -1L;
    private Long lastLoginTime = -1L;
    private Integer expertStatus = 0;
    private String regionFullName = "";
    private String signature = "";
    /**
     * Stored boxed but reached only through a primitive getter and setter, so the setter can never
     * put null here; the getter and writeToParcel both unbox it.
     */
    private Boolean avatarOrNickNameChanged = false;
    private Integer followCount = 0;
    private String expertDescription = "";
    /**
     * Starts null; writeParcelable and readParcelable accept null, so an instance without an
     * introduction round-trips with this still null.
     */
    private UserInfoIntroduce userInfoIntroduce;
    /**
     * Primitive longs defaulting to 0, written with writeLong and kept apart from the Integer
     * followCount.
     */
    private long relationFollowCount;
    private long relationFollowerCount;
    /**
     * Both flags default to false and must stay non-null, because writeToParcel unboxes them in
     * its ternaries.
     */
    private Boolean relationFollow = false;
    private Boolean relationFollower = false;
    /**
     * The array and observationServiceString are stored separately; setting one never updates the
     * other, and both are parceled, the array with writeStringArray and the string with
     * writeString.
     */
    private String[] observationService;
    private String observationServiceString;
    private String ownershipInfo;

    public String getObservationServiceString() {
        return observationServiceString;
    }

    public void setObservationServiceString(String observationServiceString) {
        this.observationServiceString = observationServiceString;
    }

    @Override
    public String toString() {
        // Prints every field and renders observationService through Arrays.toString, so its
        // elements appear instead of the array's identity hash; a null array prints as null.
        return "UserDetailInfo{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", professional=" + professional +
                ", avatar='" + avatar + '\'' +
                ", rank=" + rank +
                ", rankName='" + rankName + '\'' +
                ", upgradeTarget=" + upgradeTarget +
                ", upgradeNow=" + upgradeNow +
                ", createTime='" + createTime + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", loginType=" + loginType +
                ", issueCount=" + issueCount +
                ", guessCount=" + guessCount +
                ", lookAvatar='" + lookAvatar + '\'' +
                ", gender=" + gender +
                ", regionCode='" + regionCode + '\'' +
                ", questionCount=" + questionCount +
                ", answerCount=" + answerCount +
                ", adoptedCount=" + adoptedCount +
                ", diaryCount=" + diaryCount +
                ", gardenCount=" + gardenCount +
                ", type=" + type +
                ", honor=" + honor +
                ", locked=" + locked +
                ", refreshToken='" + refreshToken + '\'' +
                ", creationTime=" + creationTime +
                ", lastModifiedTime=" + lastModifiedTime +
                ", lastLoginTime=" + lastLoginTime +
                ", expertStatus=" + expertStatus +
                ", regionFullName='" + regionFullName + '\'' +
                ", signature='" + signature + '\'' +
                ", avatarOrNickNameChanged=" + avatarOrNickNameChanged +
                ", relationFollowCount=" + relationFollowCount +
                ", relationFollowerCount=" + relationFollowerCount +
                ", followCount=" + followCount +
                ", expertDescription='" + expertDescription + '\'' +
                ", userInfoIntroduce=" + userInfoIntroduce +
                ", relationFollow=" + relationFollow +
                ", relationFollower=" + relationFollower +
                ", observationService=" + Arrays.toString(observationService) +
                ", observationServiceString='" + observationServiceString + '\'' +
                ", ownershipInfo='" + ownershipInfo + '\'' +
                '}';
    }

    public boolean isProfessional() {
        return professional;
    }

    public String[] getObservationService() {
        return observationService;
    }

    /**
     * Keeps the caller's array reference without copying, and getObservationService returns that
     * same reference, so changes to the array after either call show up in this instance.
     */
    public void setObservationService(String[] observationService) {
        this.observationService = observationService;
    }

    public String getOwnershipInfo() {
        return ownershipInfo;
    }

    public void setOwnershipInfo(String ownershipInfo) {
        this.ownershipInfo = ownershipInfo;
    }

    public void setProfessional(boolean professional) {
        this.professional = professional;
    }

    /**
     * Leaves every field at its declared default; CREATOR starts from this constructor and then
     * overwrites each field in parcel order.
     */
    public UserDetailInfo() {
    }

    /**
     * The primitive userId is autoboxed into id and every other field keeps its default, so new
     * UserDetailInfo(7) equals any other instance whose id is 7.
     */
    public UserDetailInfo(long userId) {
        id = userId;
    }

    public Long getId() {
        return id;
    }

    /**
     * id must stay non-null: equals calls id.equals and writeToParcel unboxes it through
     * writeLong.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getLookAvatar() {
        return lookAvatar;
    }

    public void setLookAvatar(String lookAvatar) {
        this.lookAvatar = lookAvatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public Integer getAdoptedCount() {
        return adoptedCount;
    }

    public void setAdoptedCount(Integer adoptedCount) {
        this.adoptedCount = adoptedCount;
    }

    public Integer getDiaryCount() {
        return diaryCount;
    }

    public void setDiaryCount(Integer diaryCount) {
        this.diaryCount = diaryCount;
    }

    public Integer getGardenCount() {
        return gardenCount;
    }

    public void setGardenCount(Integer gardenCount) {
        this.gardenCount = gardenCount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHonor() {
        return honor;
    }

    public void setHonor(Integer honor) {
        this.honor = honor;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public Long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(Long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getExpertStatus() {
        return expertStatus;
    }

    public void setExpertStatus(Integer expertStatus) {
        this.expertStatus = expertStatus;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public String getExpertDescription() {
        return expertDescription;
    }

    public void setExpertDescription(String expertDescription) {
        this.expertDescription = expertDescription;
    }

    /**
     * Unboxes the Boolean field; the primitive setter below keeps it from ever holding null.
     */
    public boolean isAvatarOrNickNameChanged() {
        return avatarOrNickNameChanged;
    }

    public void setAvatarOrNickNameChanged(boolean avatarOrNickNameChanged) {
        this.avatarOrNickNameChanged = avatarOrNickNameChanged;
    }

    public UserInfoIntroduce getUserInfoIntroduce() {
        return userInfoIntroduce;
    }

    public void setUserInfoIntroduce(UserInfoIntroduce userInfoIntroduce) {
        this.userInfoIntroduce = userInfoIntroduce;
    }

    public long getRelationFollowCount() {
        return relationFollowCount;
    }

    public void setRelationFollowCount(long relationFollowCount) {
        this.relationFollowCount = relationFollowCount;
    }

    public long getRelationFollowerCount() {
        return relationFollowerCount;
    }

    public void setRelationFollowerCount(long relationFollowerCount) {
        this.relationFollowerCount = relationFollowerCount;
    }

    public Boolean getRelationFollow() {
        return relationFollow;
    }

    public void setRelationFollow(Boolean relationFollow) {
        this.relationFollow = relationFollow;
    }

    public Boolean getRelationFollower() {
        return relationFollower;
    }

    public void setRelationFollower(Boolean relationFollower) {
        this.relationFollower = relationFollower;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getUpgradeTarget() {
        return upgradeTarget;
    }

    public void setUpgradeTarget(Integer upgradeTarget) {
        this.upgradeTarget = upgradeTarget;
    }

    public Integer getUpgradeNow() {
        return upgradeNow;
    }

    public void setUpgradeNow(Integer upgradeNow) {
        this.upgradeNow = upgradeNow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public Integer getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(Integer issueCount) {
        this.issueCount = issueCount;
    }

    public Integer getGuessCount() {
        return guessCount;
    }

    public void setGuessCount(Integer guessCount) {
        this.guessCount = guessCount;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that createFromParcel reads back one for one.
        // Adding, removing or reordering a write here without the matching change in CREATOR
        // shifts every later read onto the wrong bytes. Boxed Integer and Long fields are unboxed
        // by writeInt and writeLong, so each must be non-null at this point or a
        // NullPointerException is thrown. loginType may be null, so it is written with writeValue
        // instead.
        dest.writeLong(id);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(rank);
        dest.writeString(rankName);
        dest.writeInt(upgradeTarget);
        dest.writeInt(upgradeNow);
        dest.writeString(createTime);
        dest.writeString(loginTime);
        // writeValue writes a type tag ahead of the value, so a null loginType survives and
        // readValue in CREATOR returns it as null.
        dest.writeValue(loginType);
        dest.writeInt(issueCount);
        dest.writeInt(guessCount);
        dest.writeString(lookAvatar);
        dest.writeInt(gender);
        dest.writeString(regionCode);
        dest.writeInt(questionCount);
        dest.writeInt(answerCount);
        dest.writeInt(adoptedCount);
        dest.writeInt(diaryCount);
        dest.writeInt(gardenCount);
        dest.writeInt(type);
        dest.writeInt(honor);
        // Boolean flags go out as one byte, 1 for true and 0 for false; CREATOR tests each such
        // byte with == 1.
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(refreshToken);
        dest.writeLong(creationTime);
        dest.writeLong(lastModifiedTime);
        dest.writeLong(lastLoginTime);
        dest.writeInt(expertStatus);
        dest.writeString(regionFullName);
        dest.writeString(signature);
        dest.writeByte((byte) (avatarOrNickNameChanged ? 1 : 0));
        dest.writeLong(relationFollowCount);
        dest.writeLong(relationFollowerCount);
        dest.writeInt(followCount);
        dest.writeString(expertDescription);
        dest.writeByte((byte) (relationFollow ? 1 : 0));
        dest.writeByte((byte) (relationFollower ? 1 : 0));
        // This nested object's own write goes through the flags passed in.
        dest.writeParcelable(userInfoIntroduce, flags);
        dest.writeByte((byte) (professional ? 1 : 0));
        // writeStringArray accepts null by writing a length of -1, and createStringArray turns
        // that back into null rather than an empty array.
        dest.writeStringArray(observationService);
        dest.writeString(observationServiceString);
        dest.writeString(ownershipInfo);
    }

    /**
     * Two instances are equal when their ids are equal, whatever their other fields hold;
     * comparing getClass rather than using instanceof means a subclass instance never equals a
     * UserDetailInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserDetailInfo that = (UserDetailInfo) o;

        // Example: two default-constructed instances both have id -1, so they compare equal even
        // if their nicknames differ.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Hashes id alone, matching equals, so instances with the same id always share a hash
        // code; the null check returns 0 for a null id.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Android's Parcel looks this factory up by the field name CREATOR, so it must stay public,
     * static and named exactly so.
     */
    public static final Creator<UserDetailInfo> CREATOR = new Creator<UserDetailInfo>() {
        @Override
        public UserDetailInfo createFromParcel(Parcel source) {
            // Starts from defaults, then each setter below overwrites one field, so after the last
            // read every field holds the value taken from the parcel.
            UserDetailInfo userDetailInfo = new UserDetailInfo();
            userDetailInfo.setId(source.readLong());
            userDetailInfo.setMobile(source.readString());
            userDetailInfo.setNickname(source.readString());
            userDetailInfo.setAvatar(source.readString());
            userDetailInfo.setRank(source.readInt());
            userDetailInfo.setRankName(source.readString());
            userDetailInfo.setUpgradeTarget(source.readInt());
            userDetailInfo.setUpgradeNow(source.readInt());
            userDetailInfo.setCreateTime(source.readString());
            userDetailInfo.setLoginTime(source.readString());
            // readValue needs a class loader to resolve the tagged type; the cast yields null when
            // null was written.
            userDetailInfo.setLoginType((Integer) source.readValue(Integer.class.getClassLoader()));
            userDetailInfo.setIssueCount(source.readInt());
            userDetailInfo.setGuessCount(source.readInt());
            userDetailInfo.setLookAvatar(source.readString());
            userDetailInfo.setGender(source.readInt());
            userDetailInfo.setRegionCode(source.readString());
            userDetailInfo.setQuestionCount(source.readInt());
            userDetailInfo.setAnswerCount(source.readInt());
            userDetailInfo.setAdoptedCount(source.readInt());
            userDetailInfo.setDiaryCount(source.readInt());
            userDetailInfo.setGardenCount(source.readInt());
            userDetailInfo.setType(source.readInt());
            userDetailInfo.setHonor(source.readInt());
            // Only a byte of exactly 1 reads as true; writeToParcel writes nothing but 0 or 1 for
            // this flag.
            userDetailInfo.setLocked(source.readByte() == 1);
            userDetailInfo.setRefreshToken(source.readString());
            userDetailInfo.setCreationTime(source.readLong());
            userDetailInfo.setLastModifiedTime(source.readLong());
            userDetailInfo.setLastLoginTime(source.readLong());
            userDetailInfo.setExpertStatus(source.readInt());
            userDetailInfo.setRegionFullName(source.readString());
            userDetailInfo.setSignature(source.readString());
            userDetailInfo.setAvatarOrNickNameChanged(source.readByte() == 1);
            userDetailInfo.setRelationFollowCount(source.readLong());
            userDetailInfo.setRelationFollowerCount(source.readLong());
            userDetailInfo.setFollowCount(source.readInt());
            userDetailInfo.setExpertDescription(source.readString());
            userDetailInfo.setRelationFollow(source.readByte() == 1);
            userDetailInfo.setRelationFollower(source.readByte() == 1);
            // Passing the UserInfoIntroduce class loader lets readParcelable resolve that type and
            // its own CREATOR.
            userDetailInfo.setUserInfoIntroduce(source.readParcelable(UserInfoIntroduce.class.getClassLoader()));
            userDetailInfo.setProfessional(source.readByte() == 1);
            userDetailInfo.setObservationService(source.createStringArray());
            userDetailInfo.setObservationServiceString(source.readString());
            userDetailInfo.setOwnershipInfo(source.readString());
            return userDetailInfo;
        }

        @Override
        public UserDetailInfo[] newArray(int size) {
            // Required by the Creator interface to build typed arrays; every slot starts null.
            return new UserDetailInfo[size];
        }
    };
}
