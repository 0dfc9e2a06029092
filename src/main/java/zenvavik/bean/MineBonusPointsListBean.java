/*
 * Plain record of one change to an integral value: the value before and after, the amount changed,
 * a remark, a creation time and a change type. Each field is stored as given, and nothing checks
 * that the end value equals the start plus changeNum.
 */
package zenvavik.bean;

public class MineBonusPointsListBean {
    private int changeIntegralStart;
    private int changeNum;
    private String remark;
    private int changeIntegralEnd;
    private long creationTime;
    /**
     * changeType has a getter but no setter in this class, so the setters shown never change it
     * and it reads 0 unless filled some other way.
     */
    private long changeType;

    public long getChangeType() {
        return changeType;
    }

    public int getChangeIntegralStart() {
        return changeIntegralStart;
    }

    public void setChangeIntegralStart(int changeIntegralStart) {
        this.changeIntegralStart = changeIntegralStart;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getChangeIntegralEnd() {
        return changeIntegralEnd;
    }

    public void setChangeIntegralEnd(int changeIntegralEnd) {
        this.changeIntegralEnd = changeIntegralEnd;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    @Override
    public String toString() {
        // For logging only; an unset remark prints as null.
        return "MineBonusPointsListBean{" +
                "changeIntegralStart=" + changeIntegralStart +
                ", changeNum=" + changeNum +
                ", remark='" + remark + '\'' +
                ", changeIntegralEnd=" + changeIntegralEnd +
                ", creationTime='" + creationTime + '\'' +
                '}';
    }
}
