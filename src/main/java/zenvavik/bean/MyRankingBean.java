/*
 * Pairs two rank records for one user, one at province level and one at country level, each a
 * nested class with the same seven fields. The outer object only holds the two references, so
 * either getter returns null until its setter is called. The nested classes share no supertype or
 * common code. Code that reads both must handle each type on its own, and a field added to one is
 * absent from the other.
 */
package zenvavik.bean;

public class MyRankingBean {

    /**
     * May be null when no province ranking has been set; callers must check before reading
     * rankNum.
     */
    private CurrentRankProvinceBean currentRankProvince;
    private CurrentRankCountryBean currentRankCountry;

    public CurrentRankProvinceBean getCurrentRankProvince() {
        return currentRankProvince;
    }

    public void setCurrentRankProvince(CurrentRankProvinceBean currentRankProvince) {
        this.currentRankProvince = currentRankProvince;
    }

    public CurrentRankCountryBean getCurrentRankCountry() {
        return currentRankCountry;
    }

    public void setCurrentRankCountry(CurrentRankCountryBean currentRankCountry) {
        this.currentRankCountry = currentRankCountry;
    }

    public static class CurrentRankProvinceBean {

        /**
         * userId, accountIntegral, levelNum and rankNum are plain ints and read 0 when never set;
         * the String fields read null.
         */
        private int userId;
        private String name;
        private String location;
        private int accountIntegral;
        /**
         * Kept as a String; nothing here parses or checks it as a time.
         */
        private String updateTime;
        private int levelNum;
        /**
         * Stored apart from accountIntegral; nothing here derives the rank from the points.
         */
        private int rankNum;

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getAccountIntegral() {
            return accountIntegral;
        }

        public void setAccountIntegral(int accountIntegral) {
            this.accountIntegral = accountIntegral;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(int levelNum) {
            this.levelNum = levelNum;
        }
    }

    /**
     * Same fields and accessors as CurrentRankProvinceBean but a distinct type, so an instance of
     * one cannot be passed where the other is expected.
     */
    public static class CurrentRankCountryBean {

        private int userId;
        private String name;
        private String location;
        private int accountIntegral;
        private String updateTime;
        private int levelNum;


        private int rankNum;

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getAccountIntegral() {
            return accountIntegral;
        }

        public void setAccountIntegral(int accountIntegral) {
            this.accountIntegral = accountIntegral;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(int levelNum) {
            this.levelNum = levelNum;
        }
    }
}
