/*
 * Gathers the values sent when an answer is submitted: paper and task numbers, a state, the user's
 * answer as one string and the user item id. It has only plain getters and setters, with no
 * checks.
 */
package zenvavik.bean;

public class SubmitDaily {

    private String paperNum;
    private int state;
    private String userAnswer;
    /**
     * A long here, while TaskQuestion keeps userItemId as int, so copying from it widens without
     * loss.
     */
    private long userItemId;
    private String taskNum;

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public long getUserItemId() {
        return userItemId;
    }

    public void setUserItemId(long userItemId) {
        this.userItemId = userItemId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }
}
