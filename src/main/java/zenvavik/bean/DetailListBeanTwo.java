/*
 * Same shape as DetailListBean except that its periods list holds PeriodsBeanTwo entries; with
 * getters only, unset fields read as 0 or null and getPeriods may return null.
 */
package zenvavik.bean;

import java.util.List;

/**
 * One round of a drill task.
 */
public class DetailListBeanTwo {

    private int period;
    private int status;
    private String startTime;
    private String endTime;
    private List<PeriodsBeanTwo> periods;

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

    public List<PeriodsBeanTwo> getPeriods() {
        return periods;
    }
}
