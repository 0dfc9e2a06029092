/*
 * A station id with its Histroy rows, one per device; getStations returns null when unfilled.
 */
package zenvavik.bean;

import java.util.List;

/**
 * Maintenance history of a station.
 */
public class HistroryDetail {

    private long stationId;
    private List<Histroy> stations;

    public long getStationId() {
        return stationId;
    }

    public List<Histroy> getStations() {
        return stations;
    }
}
