/*
 * Read-only details of a drill task run in rounds: name and introduction, status, start and end
 * time strings, a percent progress, counts of papers done out of all papers, a period count and
 * the list of detail entries.
 */
package zenvavik.bean;

import java.util.List;

/**
 * Details of a drill task that runs in rounds.
 */
public class DailyDetail {

    private String name;
    private String introduction;
    /**
     * 4 ended.
     */
    private int status;
    /**
     * Times are kept as unparsed strings.
     */
    private String startTime;
    private String endTime;
    /**
     * Percent done.
     */
    private int progress;
    /**
     * completePaper is out of allPaper. progress arrives separately and is not derived from these
     * counts here, so the two can disagree.
     */
    private int allPaper;
    private int completePaper;
    private int allPeriod;
    /**
     * Null until filled, so callers must check it before iterating.
     */
    private List<DetailListBean> detailList;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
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

    public int getProgress() {
        return progress;
    }

    public int getAllPaper() {
        return allPaper;
    }

    public int getCompletePaper() {
        return completePaper;
    }

    public int getAllPeriod() {
        return allPeriod;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }
}
