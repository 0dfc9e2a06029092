/*
 * Holds one warning record: an id, publish and effective times kept as text, content, source, two
 * integer codes and two signal strings, each with a plain getter and setter and no other logic.
 */
package zenvavik.bean;

public class WarningInfo {
    private long hwId;//真实ID
    private String wTime;//发布时间
    private String wDuration;//生效时间
    private String wContent;
    private String wFrom;
    private int wTypeCode;//预警标志码
    /**
     * Primitive ints default to 0 when never set, so a stored 0 cannot be told apart from a code
     * that was never filled in.
     */
    private int wlevelCode;
    /**
     * signalType and signalLevel are kept as strings beside the integer codes; nothing here links
     * or checks them against each other.
     */
    private String signalType;
    private String signalLevel;

    public long getHwId() {
        return hwId;
    }

    public void setHwId(long hwId) {
        this.hwId = hwId;
    }

    public String getwTime() {
        return wTime;
    }

    public void setwTime(String wTime) {
        this.wTime = wTime;
    }

    public String getwDuration() {
        return wDuration;
    }

    public void setwDuration(String wDuration) {
        this.wDuration = wDuration;
    }

    public String getwContent() {
        return wContent;
    }

    public void setwContent(String wContent) {
        this.wContent = wContent;
    }

    public String getwFrom() {
        return wFrom;
    }

    public void setwFrom(String wFrom) {
        this.wFrom = wFrom;
    }

    public int getwTypeCode() {
        return wTypeCode;
    }

    public void setwTypeCode(int wTypeCode) {
        this.wTypeCode = wTypeCode;
    }

    public int getWlevelCode() {
        return wlevelCode;
    }

    public void setWlevelCode(int wlevelCode) {
        this.wlevelCode = wlevelCode;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }
}
