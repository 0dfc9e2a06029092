/*
 * Describes one task: identifiers and a name, start, end and validity times kept as raw strings,
 * status fields, per-kind score and count pairs, total and user scores, and round and progress
 * counters. Every field is private with a plain getter and setter. No method parses the times,
 * derives a score or bounds a counter, so callers must keep these values consistent themselves.
 */
package zenvavik.bean;

public class Task {

    private int id;
    /**
     * taskType and type are separate int fields; setting one never changes the other.
     */
    private int taskType;
    private int type;
    private String taskNum;
    private String paperNum;
    private String name;
    /**
     * Times are stored as the given strings. No method here parses, orders or checks them against
     * each other, so an end time before the start is kept as is.
     */
    private String startTime;
    private String endTime;
    private int taskLength;
    private String startValidTime;
    /**
     * status and state are two independent ints, both 0 until set.
     */
    private int status;
    private int state;
    /**
     * float cannot hold most decimal fractions exactly, so a score such as 0.1 is stored as the
     * nearest float, and sums of scores may differ slightly from the decimal total.
     */
    private float scoreRadio;
    private int radioNum;
    private float scoreChoice;
    private int choiceNum;
    private float scoreJudge;
    private int judgeNum;
    /**
     * totalScore is stored, not computed from the score and count fields, so changing radioNum or
     * scoreRadio leaves it unchanged.
     */
    private float totalScore;
    private float userScore;   //用户总分
    private String endValidTime;//截至考试时间
    /**
     * Nothing ties thisRounds to allRounds; a value above allRounds is accepted.
     */
    private int allRounds;  //总共测评个数
    private int thisRounds;  //当前测评轮次
    /**
     * progress is a plain int with no range enforced by this class.
     */
    private int progress;  //完成进度

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTaskLength() {
        return taskLength;
    }

    public void setTaskLength(int taskLength) {
        this.taskLength = taskLength;
    }

    public String getStartValidTime() {
        return startValidTime;
    }

    public void setStartValidTime(String startValidTime) {
        this.startValidTime = startValidTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getScoreRadio() {
        return scoreRadio;
    }

    public void setScoreRadio(float scoreRadio) {
        this.scoreRadio = scoreRadio;
    }

    public int getRadioNum() {
        return radioNum;
    }

    public void setRadioNum(int radioNum) {
        this.radioNum = radioNum;
    }

    public float getScoreChoice() {
        return scoreChoice;
    }

    public void setScoreChoice(float scoreChoice) {
        this.scoreChoice = scoreChoice;
    }

    public int getChoiceNum() {
        return choiceNum;
    }

    public void setChoiceNum(int choiceNum) {
        this.choiceNum = choiceNum;
    }

    public float getScoreJudge() {
        return scoreJudge;
    }

    public void setScoreJudge(float scoreJudge) {
        this.scoreJudge = scoreJudge;
    }

    public int getJudgeNum() {
        return judgeNum;
    }

    public void setJudgeNum(int judgeNum) {
        this.judgeNum = judgeNum;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public String getEndValidTime() {
        return endValidTime;
    }

    public void setEndValidTime(String endValidTime) {
        this.endValidTime = endValidTime;
    }

    public int getAllRounds() {
        return allRounds;
    }

    public void setAllRounds(int allRounds) {
        this.allRounds = allRounds;
    }

    public int getThisRounds() {
        return thisRounds;
    }

    public void setThisRounds(int thisRounds) {
        this.thisRounds = thisRounds;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
