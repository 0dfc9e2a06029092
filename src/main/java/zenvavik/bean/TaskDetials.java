/*
 * Read-only details of a task: identity and type codes, status and state, schedule text, and
 * per-kind question counts and scores for single-choice, multiple-choice and true/false questions,
 * plus the total and the user's score. Nothing here combines these figures, so any sum is the
 * caller's job.
 */
package zenvavik.bean;

/**
 * Details of a task (exam): its dates, question counts and scores.
 */
public class TaskDetials {

    private String taskNum;
    /**
     * 1 for an exam.
     */
    private int taskType;
    private String name;
    private String introduction;
    private int type;
    /**
     * 3 exam running, 4 ended.
     */
    private int status;
    /**
     * An int separate from status; this class does not tie their codes together.
     */
    private int state;
    /**
     * All times are kept as text and are not parsed here.
     */
    private String startTime;
    private String endTime;
    private String startValidTime;
    /**
     * Counts per question kind, in the order radio, choice, judge, matching the score fields
     * below.
     */
    private int radioNum;
    private int choiceNum;
    private int judgeNum;
    /**
     * Floats, so fractional scores such as 1.5 are kept.
     */
    private float scoreRadio;
    private float scoreChoice;
    private float scoreJudge;
    /**
     * Sent as its own value; nothing checks it against the counts multiplied by the per-kind
     * scores.
     */
    private float totalScore;
    private float userScore;

    public String getTaskNum() {
        return taskNum;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartValidTime() {
        return startValidTime;
    }

    public int getRadioNum() {
        return radioNum;
    }

    public int getChoiceNum() {
        return choiceNum;
    }

    public int getJudgeNum() {
        return judgeNum;
    }

    public float getScoreRadio() {
        return scoreRadio;
    }

    public float getScoreChoice() {
        return scoreChoice;
    }

    public float getScoreJudge() {
        return scoreJudge;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getUserScore() {
        return userScore;
    }
}
