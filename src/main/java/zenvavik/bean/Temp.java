/*
 * Mutable holder for a temperature snapshot: current high and low, the maximum high and minimum
 * low each paired with a location string, an id and a target time string. It has only getters and
 * setters and applies no validation.
 */
package zenvavik.bean;

public class Temp {


    /**
     * Stored apart from minTempLow; nothing keeps a location and its value in step when only one
     * of them is set.
     */
    private String minTempLowLoc;
    private String curId;
    /**
     * The float fields default to 0.0f until set, which cannot be told apart from a real zero
     * reading.
     */
    private float curTempHigh;
    private float maxTempHigh;
    private String maxTempHighLoc;
    private float curTempLow;
    private float minTempLow;
    /**
     * Kept as a String; no parsing or format check happens here.
     */
    private String targetTime;

    public String getMinTempLowLoc() {
        return minTempLowLoc;
    }

    public void setMinTempLowLoc(String minTempLowLoc) {
        this.minTempLowLoc = minTempLowLoc;
    }

    public String getCurId() {
        return curId;
    }

    public void setCurId(String curId) {
        this.curId = curId;
    }

    public float getCurTempHigh() {
        return curTempHigh;
    }

    public void setCurTempHigh(float curTempHigh) {
        this.curTempHigh = curTempHigh;
    }

    public float getMaxTempHigh() {
        return maxTempHigh;
    }

    public void setMaxTempHigh(float maxTempHigh) {
        this.maxTempHigh = maxTempHigh;
    }

    public String getMaxTempHighLoc() {
        return maxTempHighLoc;
    }

    public void setMaxTempHighLoc(String maxTempHighLoc) {
        this.maxTempHighLoc = maxTempHighLoc;
    }

    public float getCurTempLow() {
        return curTempLow;
    }

    public void setCurTempLow(float curTempLow) {
        this.curTempLow = curTempLow;
    }

    public float getMinTempLow() {
        return minTempLow;
    }

    public void setMinTempLow(float minTempLow) {
        this.minTempLow = minTempLow;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }
}
