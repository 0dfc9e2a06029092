/*
 * A follow record: its own id, the follower and target ids, a target type, two timestamps, a
 * status int and the nested BasicUserInfo. It is a plain bean with one getter and setter per
 * field.
 */
package zenvavik.bean;

/**
 * 关注
 */
public class Follow {

    /**
     * The three ids are boxed Longs and may be null; the two times are primitive longs that
     * default to 0.
     */
    private Long id;
    private Long userId;
    private Long targetId;
    /**
     * A byte, so only values from -128 to 127 fit; larger ints must be cast, and a cast wraps
     * around.
     */
    private byte targetType;
    private long creationTime;
    private long followTime;
    private int followStatus;
    /**
     * Stored by reference; this class neither copies nor checks it.
     */
    private BasicUserInfo basicUserInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public byte getTargetType() {
        return targetType;
    }

    public void setTargetType(byte targetType) {
        this.targetType = targetType;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public BasicUserInfo getBasicUserInfo() {
        return basicUserInfo;
    }

    public void setBasicUserInfo(BasicUserInfo basicUserInfo) {
        this.basicUserInfo = basicUserInfo;
    }
}
