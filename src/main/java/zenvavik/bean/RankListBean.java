/*
 * A read-only row of an observer ranking: id, name, location, points, level and rank number. It is
 * a separate class from the nested Ranklist.RankListBean of the same simple name, so imports must
 * pick the right one.
 */
package zenvavik.bean;

/**
 * One observer on the class or major ranking.
 */
public class RankListBean {

    private long userId;
    private String name;
    private String location;
    private int accountIntegral;
    private int levelNum;
    private int rankNum;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public int getAccountIntegral() {
        return accountIntegral;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public int getRankNum() {
        return rankNum;
    }
}
