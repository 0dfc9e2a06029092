/*
 * One station's devices of a single type: how many are done out of allNum, and the device rows.
 */
package zenvavik.bean;

import java.util.List;

/**
 * The devices of one type at a station, with the maintenance count.
 */
public class Station {

    private String stationName;
    /**
     * Devices of the type already maintained.
     */
    private int endNum;
    private int allNum;
    /**
     * DeviceListBean is not imported, so it resolves to this package.
     */
    private List<DeviceListBean> deviceList;

    public String getStationName() {
        return stationName;
    }

    public int getEndNum() {
        return endNum;
    }

    /**
     * A ratio such as endNum 3 over allNum 5 needs allNum above 0 before dividing.
     */
    public int getAllNum() {
        return allNum;
    }

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }
}
