/*
 * A profile with follow counts and a follow status. followStatus is the only field with a setter,
 * so the follow state is the one value that can change after loading.
 */
package zenvavik.bean;

/**
 * Profile of a user with the follow figures.
 */
public class UserFollowInfo {

    private long id;
    private String nickname;
    private String avatar;
    /**
     * A boxed Integer, so an absent rank stays null and does not read as 0.
     */
    private Integer rank;
    private int followingCount;
    private int followersCount;
    /**
     * 0 not followed, 1 followed, 2 following each other.
     */
    private int followStatus;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getRank() {
        return rank;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Nothing limits the value to 0, 1 or 2.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
