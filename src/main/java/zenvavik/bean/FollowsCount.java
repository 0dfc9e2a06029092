/*
 * Two counts read through getters only; fields left unfilled read as 0 rather than null.
 */
package zenvavik.bean;

/**
 * How many users the user follows and how many follow the user.
 */
public class FollowsCount {

    private int followingCount;
    private int followersCount;

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }
}
