/*
 * Holds one answered question of an evaluation: its id, review tag, right and user answers, the
 * overall and answered counts, and the full question as a nested TaskEvaluationInfo. It repeats
 * the six fields of TaskEvaluationBody, adds that nested question and implements Serializable.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 测评回答过的所有题目的信息
 */

public class TaskEvaluationAnsweredInfo implements Serializable {

    private long id;
    private String reviewTag;
    private String rightAnswer;
    /**
     * allNumber and alreadyNum are stored as given; nothing checks one against the other.
     */
    private int allNumber;
    private int alreadyNum;
    private String userAnswer;
    /**
     * Java serialization writes this object too, so a non-null question must itself be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private TaskEvaluationInfo question;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReviewTag() {
        return reviewTag;
    }

    public void setReviewTag(String reviewTag) {
        this.reviewTag = reviewTag;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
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

    public TaskEvaluationInfo getQuestion() {
        return question;
    }

    public void setQuestion(TaskEvaluationInfo question) {
        this.question = question;
    }

}
