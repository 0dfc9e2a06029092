/*
 * With only a getter, followStatus reads 0, not followed, until filled reflectively.
 */
package zenvavik.bean;

/**
 * Follow state after a follow request.
 */
public class FollowStatus {

    /**
     * 0 not followed, 1 followed, 2 following each other.
     */
    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }
}
