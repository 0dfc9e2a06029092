/*
 * Pairs one evaluation question, held in examQuestions, with a user's stored answer to it, keyed
 * by exam, problem and user ids. Answers are underscore-joined option id strings, so a two-option
 * answer reads like "12_15", and comparing answers means splitting both strings on "_" and
 * comparing the ids. It is Serializable, and so are EvaluationInfo and EvaluationOptionInfo, so
 * the question and its options go along whole when the object is serialized.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * A question of an evaluation paper together with the user's answer to it.
 */
public class EvaluationAnsweredInfo implements Serializable {

    private long id;
    private long userId;
    private long examId;
    private long problemId;
    /**
     * Ids of the right options, joined with "_".
     */
    private String rightAnswer;
    /**
     * Ids of the options the user chose, joined with "_".
     */
    private String userAnswer;
    /**
     * Stored as given; the class assigns no meaning to its values.
     */
    private int status;
    private long creationTime;
    /**
     * Number of questions of the paper.
     */
    private int allNumber;
    /**
     * The question with its options; null until set, so callers reaching its list through it must
     * check first.
     */
    private EvaluationInfo examQuestions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * allNumber has a getter but no setter, so only whatever filled the object sets it; the other
     * setters leave it untouched.
     */
    public int getAllNumber() {
        return allNumber;
    }

    public EvaluationInfo getExamQuestions() {
        return examQuestions;
    }

    public void setExamQuestions(EvaluationInfo examQuestions) {
        this.examQuestions = examQuestions;
    }
}
