/*
 * Describes the running device as strings that callers set one at a time; each field is null until
 * its setter runs.
 */
package zenvavik.bean.post;

/**
 * The device the app runs on.
 */
public class Device {

    private String deviceId;
    private String channel;
    private String version;
    private String osName;
    private String osVersion;
    private String manufacturer;
    private String model;

    /**
     * The only getter, so the id is the one value other code can read back from a filled Device.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
