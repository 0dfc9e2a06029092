/*
 * Plain mutable holder for one station's name, id, several int counts, a device type and the list
 * of its devices, each with a getter and a setter.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 单个站点详情的数据
 */
public class StationDetail {

    private String name;
    /**
     * The int fields default to 0 until set, so a count never filled in reads the same as a real
     * zero.
     */
    private int notEndNum;
    private int id;
    private int typeNum;
    private int notTypeNum;
    private int deviceType;
    private List<DeviceListBean> deviceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotEndNum() {
        return notEndNum;
    }

    public void setNotEndNum(int notEndNum) {
        this.notEndNum = notEndNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    public int getNotTypeNum() {
        return notTypeNum;
    }

    public void setNotTypeNum(int notTypeNum) {
        this.notTypeNum = notTypeNum;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getDeviceList.
     */
    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }


}
