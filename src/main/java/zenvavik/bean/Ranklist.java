/*
 * Holds the ranking of one task: its name, start time, participant total, the user's own score and
 * rank, and the ranked rows in the nested RankListBean. Inside this file, RankListBean means the
 * nested class and not zenvavik.bean.RankListBean. Nothing here sorts the rows or derives the
 * user's rank from them.
 */
package zenvavik.bean;

import java.util.List;

/**
 * Ranking of a task, with the user's own score and rank.
 */
public class Ranklist {

    private String taskName;
    /**
     * Kept as text and not parsed here.
     */
    private String startTime;
    /**
     * Number of users who took part.
     */
    private int total;
    private float score;
    /**
     * Rank of the user; -1 when not ranked.
     */
    private int ranking;
    private List<RankListBean> rankList;

    public String getTaskName() {
        return taskName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotal() {
        return total;
    }

    public float getScore() {
        return score;
    }

    /**
     * Check for -1 before showing this as a position.
     */
    public int getRanking() {
        return ranking;
    }

    /**
     * Null when the list was never filled; no empty default is set.
     */
    public List<RankListBean> getRankList() {
        return rankList;
    }

    /**
     * One user on the ranking of a task.
     */
    public static class RankListBean {

        private long userId;
        private String name;
        private String province;
        private String city;
        private String district;
        private float score;
        /**
         * Time spent comes as two separate ints, minutes and seconds, and not as one total.
         */
        private int minutes;
        private int seconds;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public float getScore() {
            return score;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getSeconds() {
            return seconds;
        }
    }
}
