/*
 * Holds one round's number, status, start and end times as strings, and its PeriodsBean entries;
 * with no setters, fields keep 0 or null unless filled reflectively.
 */
package zenvavik.bean;

import java.util.List;

/**
 * One round of a drill task.
 */
public class DetailListBean {

    private int period;
    private int status;
    private String startTime;
    private String endTime;
    private List<PeriodsBean> periods;

    public int getPeriod() {
        return period;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<PeriodsBean> getPeriods() {
        return periods;
    }
}
