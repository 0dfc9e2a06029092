/*
 * Models one warning record for a monitoring station: the station and device that raised it, the
 * maintainer assigned to it, its content and source, several status strings, its handling times
 * and its counters. It is a flat bean with one getter and one setter per field and no logic, so
 * each value is stored and returned exactly as given. Times are kept as strings, so any ordering
 * or duration arithmetic on them must parse them first.
 */
package zenvavik.bean;

public class AlertorList {
    /**
     * A primitive int, so a record without an id reads back as 0 rather than null.
     */
    private int id;//反馈编号

    private String stanum;//站点
    private String staname;//名称string 站点编号
    /**
     * The type codes are held as text, so compare them with String.equals against "0", "1" or "2",
     * not numerically.
     */
    private String eqtype;// 设备类型  0监测仪 、1气象站、2传感器
    private String mdosretid;//设备id
    /**
     * The maintainer id is an int, while the name and nickname below are separate strings; nothing
     * here keeps the three consistent.
     */
    private int maintainerid;//维护人
    private String content;//预警内容或者描述
    private String source;//预警来源
    private String remark;//说明
    private String prompt;//提示
    /**
     * status, alarmstat and monistat are three independent strings; none is derived from another
     * in this class.
     */
    private String status;//状态
    private String alarmstat;//状态string 告警主机管理中：已告警；未告警
    /**
     * No date format is enforced on this or the next two time fields; whatever text is set is
     * returned unchanged.
     */
    private String alarmTime;// datetime 预警时间
    private String acceptTime;// datetime 接受预警时间
    private String serviceTime;// datetime 处理预警时间
    private String maintainername;//维护人姓名
    private String maintainernick;//维护人昵称
    private String typename;
    private String whtime;//接警时间
    /**
     * duration and alertCount are ints that default to 0 when not set.
     */
    private int duration; // 处理时间
    private int alertCount;  //预警次数
    /**
     * Unlike duration, this is a double, so fractional values are kept.
     */
    private double timeout;//   超时时间
    /**
     * tymore is an int while userid below is a String, so the two ids need different comparisons.
     */
    private int tymore;//本级数据真实id
    private String userid;//地市数据真实id
    private String monistat; //本条数据的告警状态

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getMaintainername() {
        return maintainername;
    }

    public void setMaintainername(String maintainername) {
        this.maintainername = maintainername;
    }

    public String getMaintainernick() {
        return maintainernick;
    }

    public void setMaintainernick(String maintainernick) {
        this.maintainernick = maintainernick;
    }

    public String getWhtime() {
        return whtime;
    }

    public void setWhtime(String whtime) {
        this.whtime = whtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStanum() {
        return stanum;
    }

    public void setStanum(String stanum) {
        this.stanum = stanum;
    }

    public String getStaname() {
        return staname;
    }

    public void setStaname(String staname) {
        this.staname = staname;
    }

    public String getEqtype() {
        return eqtype;
    }

    public void setEqtype(String eqtype) {
        this.eqtype = eqtype;
    }

    public String getMdosretid() {
        return mdosretid;
    }

    public void setMdosretid(String mdosretid) {
        this.mdosretid = mdosretid;
    }

    public String getAlarmstat() {
        return alarmstat;
    }

    public void setAlarmstat(String alarmstat) {
        this.alarmstat = alarmstat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw time text, possibly null; no parsing happens here.
     */
    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getMaintainerid() {
        return maintainerid;
    }

    public void setMaintainerid(int maintainerid) {
        this.maintainerid = maintainerid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }

    /**
     * Returns the stored double; it is 0.0 when never set.
     */
    public double getTimeout() {
        return timeout;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns the per-record status text as set; it is not computed from alarmstat or status.
     */
    public String getMonistat() {
        return monistat;
    }

    public void setMonistat(String monistat) {
        this.monistat = monistat;
    }

    /**
     * Returns the id string as stored, possibly null.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the int as stored; 0 when never set.
     */
    public int getTymore() {
        return tymore;
    }

    public void setTymore(int tymore) {
        this.tymore = tymore;
    }
}
