/*
 * Read-only pair of device id and name; unfilled fields read as 0 and null.
 */
package zenvavik.bean;

/**
 * A maintenance history row of a station: a device that has records.
 */
public class Histroy {

    private long deviceBaseId;
    private String deviceName;

    public long getDeviceBaseId() {
        return deviceBaseId;
    }

    public String getDeviceName() {
        return deviceName;
    }

}
