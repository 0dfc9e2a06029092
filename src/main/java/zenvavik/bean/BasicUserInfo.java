/*
 * Read-only short profile: id, nickname and avatar address.
 */
package zenvavik.bean;

/**
 * The short public profile of a user (follower lists, message senders).
 */
public class BasicUserInfo {

    private long id;
    private String nickname;
    private String avatar;
    /**
     * Integer rather than int, so it can be null when no rank is present, unlike the primitive id.
     */
    private Integer rank;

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
}
