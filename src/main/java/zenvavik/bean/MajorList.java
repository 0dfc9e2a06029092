/*
 * A ranking: allNum, a rankList of RankListBean rows and the user's own currentRank row, which may
 * be null when unfilled.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A ranking list with the current user's own row.
 */
public class MajorList {

    private int allNum;
    private RankListBean currentRank;
    private List<RankListBean> rankList;

    public int getAllNum() {
        return allNum;
    }

    public RankListBean getCurrentRank() {
        return currentRank;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }
}
