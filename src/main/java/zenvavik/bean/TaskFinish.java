/*
 * Records the finishing figures of a task: its number, two type fields and status, a score,
 * historyTopScore, the user's score, and for three question kinds both a full score and the user's
 * score. All fields are primitive or String with plain accessors, so unset floats read 0.0.
 * Nothing here derives one score from another.
 */
package zenvavik.bean;

public class TaskFinish {

    private String taskNum;
    /**
     * taskType and type are independent ints, with no link kept between them.
     */
    private int taskType;
    private int type;
    private int status;
    /**
     * score, historyTopScore and userScore are three separate values; setting userScore neither
     * updates historyTopScore nor is compared with it.
     */
    private float score;
    private float historyTopScore;
    private float userScore;
    /**
     * The full per-kind scores pair with userScoreRadio, userScoreChoice and userScoreJudge below;
     * userScore is not summed from the user parts.
     */
    private float scoreRadio;
    private float scoreChoice;
    private float scoreJudge;
    private float userScoreRadio;
    private float userScoreChoice;
    private float userScoreJudge;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getHistoryTopScore() {
        return historyTopScore;
    }

    public void setHistoryTopScore(float historyTopScore) {
        this.historyTopScore = historyTopScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public float getScoreRadio() {
        return scoreRadio;
    }

    public void setScoreRadio(float scoreRadio) {
        this.scoreRadio = scoreRadio;
    }

    public float getScoreChoice() {
        return scoreChoice;
    }

    public void setScoreChoice(float scoreChoice) {
        this.scoreChoice = scoreChoice;
    }

    public float getScoreJudge() {
        return scoreJudge;
    }

    public void setScoreJudge(float scoreJudge) {
        this.scoreJudge = scoreJudge;
    }

    public float getUserScoreRadio() {
        return userScoreRadio;
    }

    public void setUserScoreRadio(float userScoreRadio) {
        this.userScoreRadio = userScoreRadio;
    }

    public float getUserScoreChoice() {
        return userScoreChoice;
    }

    public void setUserScoreChoice(float userScoreChoice) {
        this.userScoreChoice = userScoreChoice;
    }

    public float getUserScoreJudge() {
        return userScoreJudge;
    }

    public void setUserScoreJudge(float userScoreJudge) {
        this.userScoreJudge = userScoreJudge;
    }

    @Override
    public String toString() {
        // The string covers taskNum, taskType, status and the score fields but leaves out type and
        // score, so those two never appear in this output. For example, a fresh object prints
        // taskNum='null', taskType=0, status=0, historyTopScore=0.0 and so on.
        return "TaskFinish{" +
                "taskNum='" + taskNum + '\'' +
                ", taskType=" + taskType +
                ", status=" + status +
                ", historyTopScore=" + historyTopScore +
                ", userScore=" + userScore +
                ", scoreRadio=" + scoreRadio +
                ", scoreChoice=" + scoreChoice +
                ", scoreJudge=" + scoreJudge +
                ", userScoreRadio=" + userScoreRadio +
                ", userScoreChoice=" + userScoreChoice +
                ", userScoreJudge=" + userScoreJudge +
                '}';
    }
}
