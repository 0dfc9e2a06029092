package zenvavik.bean;

import java.util.List;

/**
 * Maintenance records of a device at a station.
 */
public class TaskListBean {

    private String stationName;
    private String deviceName;
    private List<ListBean> list;

    public String getStationName() {
        return stationName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A maintenance record of the device.
     */
    public static class ListBean {


    }
}
