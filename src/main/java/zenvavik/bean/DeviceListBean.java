/*
 * Carries one device row for a station list through getters only; the id is a primitive long, and
 * a missing name returns null.
 */
package zenvavik.bean;

/**
 * A device of a station.
 */
public class DeviceListBean {

    /**
     * 设备id (deviceBaseId)
     */
    private long id;
    private String name;
    /**
     * 未完成的维护任务数
     */
    private int notEndNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNotEndNum() {
        return notEndNum;
    }


}
