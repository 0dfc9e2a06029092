/*
 * Read-only state of one period: a completion code, and the paper number that the period's daily
 * test uses. A missing status reads as 0, the not-done value.
 */
package zenvavik.bean;

/**
 * One period of a drill round.
 */
public class PeriodsBean {

    /**
     * 0 not done.
     */
    private int status;
    /**
     * The paper a daily test of this period is taken on.
     */
    private String paperNum;

    public int getStatus() {
        return status;
    }

    public String getPaperNum() {
        return paperNum;
    }
}
