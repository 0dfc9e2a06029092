/*
 * A team's name with two lists of nested beans, each holding one name: TeamsBean for members and
 * StationsBean for stations. The nested classes are static, so they can be created without a
 * MyTeam instance.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A maintenance team with its members and stations.
 */
public class MyTeam {

    private String teamName;
    private List<TeamsBean> teams;
    private List<StationsBean> stations;

    public String getTeamName() {
        return teamName;
    }

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public List<StationsBean> getStations() {
        return stations;
    }

    /**
     * A member of the team.
     */
    public static class TeamsBean {

        private String userName;

        public String getUserName() {
            return userName;
        }

    }

    /**
     * A station of the team.
     */
    public static class StationsBean {

        private String stationName;

        public String getStationName() {
            return stationName;
        }

    }
}
