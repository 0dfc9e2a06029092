/*
 * Plain holder for one weather warning: its header, ids, signal type and level codes, issue and
 * relieve times, and its text. Unlike the forecast records, it is not Parcelable. Only the signal
 * type and signal level getters normalize their values. Every other getter returns the stored
 * field as is, null included.
 */
package zenvavik.bean;

import android.text.TextUtils;

/**
 * 气象预警
 *
 */
public class WeatherWarnInfo {

    // 标题
    private String head;

    // 预警信号Id
    private String alertId;

    // 气象站编号
    private String cityId;

    // 预警信号类型编号
    private String signalType;

    // 预警信号级别 编号
    private String signalLevel;

    // 预警信号类型名称 中文
    private String typeCode;

    // 预警信号级别 标准值 需要转中文
    private String levelCode;
    //信号发布时间
    private String issueTime;

    // 预警信号内容
    private String issueContent;

    // 预警信号解除时间
    private String relieveTime;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this never returns
     * null. An unset or empty signal type comes back as "", and callers can compare or concatenate
     * it without a null check.
     */
    public String getSignalType() {
        return TextUtils.isEmpty(signalType) ? "" : signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    /**
     * Same normalization as getSignalType: both null and "" return "".
     */
    public String getSignalLevel() {
        return TextUtils.isEmpty(signalLevel) ? "" : signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public String getRelieveTime() {
        return relieveTime;
    }

    public void setRelieveTime(String relieveTime) {
        this.relieveTime = relieveTime;
    }

    @Override
    public String toString() {
        return "WeatherWarnInfo{" +
                "head='" + head + '\'' +
                ", alertId='" + alertId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", signalType='" + signalType + '\'' +
                ", signalLevel='" + signalLevel + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", levelCode='" + levelCode + '\'' +
                ", issueTime='" + issueTime + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", relieveTime='" + relieveTime + '\'' +
                '}';
    }
}
