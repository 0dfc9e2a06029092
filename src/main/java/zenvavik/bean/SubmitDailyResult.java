/*
 * Holds the outcome for a submitted paper: its paper and task numbers, a state, a correct value,
 * and, for each of three question kinds, a total count beside the user's count. It implements
 * Serializable, and the class itself computes and checks nothing.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field therefore makes older serialized forms throw InvalidClassException when read.
 */
public class SubmitDailyResult implements Serializable {

    private String paperNum;
    private int state;
    private int correct;
    /**
     * Each kind comes as a pair, e.g. radioNum with userRadioNum; nothing here keeps the user
     * count at or below the total.
     */
    private int radioNum;
    private int userRadioNum;
    private int choiceNum;
    private int userChoiceNum;
    private int judgeNum;
    private int userJudgeNum;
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

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getRadioNum() {
        return radioNum;
    }

    public void setRadioNum(int radioNum) {
        this.radioNum = radioNum;
    }

    public int getUserRadioNum() {
        return userRadioNum;
    }

    public void setUserRadioNum(int userRadioNum) {
        this.userRadioNum = userRadioNum;
    }

    public int getChoiceNum() {
        return choiceNum;
    }

    public void setChoiceNum(int choiceNum) {
        this.choiceNum = choiceNum;
    }

    public int getUserChoiceNum() {
        return userChoiceNum;
    }

    public void setUserChoiceNum(int userChoiceNum) {
        this.userChoiceNum = userChoiceNum;
    }

    public int getJudgeNum() {
        return judgeNum;
    }

    public void setJudgeNum(int judgeNum) {
        this.judgeNum = judgeNum;
    }

    public int getUserJudgeNum() {
        return userJudgeNum;
    }

    public void setUserJudgeNum(int userJudgeNum) {
        this.userJudgeNum = userJudgeNum;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }
}
