/*
 * Mutable data holder for one question inside a task. It carries the task and question numbers, an
 * end time, title and picture strings, and the totals for radio, choice and judge. It also holds
 * the ranking, next and prev values, two status-like ints, analysis text, an answer length for
 * each of the three kinds, and the user's answer. The constructor fills every scalar field in one
 * call; the QuestionItemTwo list is attached separately through setItems. No method checks or
 * derives anything, so each getter returns exactly what was last stored.
 */
package zenvavik.bean;

import java.util.List;

public class TaskQuestionTwo {


    /**
     * Takes twenty positional arguments, many of them adjacent ints, so swapping two of the same
     * type still compiles and quietly puts values in the wrong fields. items is not a parameter
     * and stays null until setItems is called.
     */
    public TaskQuestionTwo(int userItemId, long endTime, String taskNum, String questionsNum, int type, String title, String picture, int radioTotal, int choiceTotal, int judgeTotal, int ranking, int next, int prev, int state, int status, String analyse, int answerLengthRadio, int answerLengthChoice, int answerLengthJudge, String userAnswer) {
        this.userItemId = userItemId;
        this.endTime = endTime;
        this.taskNum = taskNum;
        this.questionsNum = questionsNum;
        this.type = type;
        this.title = title;
        this.picture = picture;
        this.radioTotal = radioTotal;
        this.choiceTotal = choiceTotal;
        this.judgeTotal = judgeTotal;
        this.ranking = ranking;
        this.next = next;
        this.prev = prev;
        this.state = state;
        this.status = status;
        this.analyse = analyse;
        this.answerLengthRadio = answerLengthRadio;
        this.answerLengthChoice = answerLengthChoice;
        this.answerLengthJudge = answerLengthJudge;
        this.userAnswer = userAnswer;
    }

    /**
     * These prev accessors sit above the field declarations; Java resolves fields regardless of
     * textual order, so this placement has no effect.
     */
    public int getPrev() {
        return prev;
    }

    public void setPrev(int prev) {
        this.prev = prev;
    }


    private int userItemId;
    /**
     * endTime is the only long, so it can hold values beyond the int range that the other numeric
     * fields are limited to.
     */
    private long endTime;
    private String taskNum;
    private String questionsNum;
    private int type;
    private String title;
    private String picture;
    /**
     * The three totals are independent ints; nothing here keeps them consistent with the answer
     * lengths or the size of items.
     */
    private int radioTotal;
    private int choiceTotal;
    private int judgeTotal;
    /**
     * ranking, next and prev are stored as given, with no bounds check against the totals.
     */
    private int ranking;
    private int next;
    private int prev;

    /**
     * state and status are separate ints with no enforced relation between them.
     */
    private int state;
    private int status;
    private String analyse;
    /**
     * The three answer lengths mirror the three totals by kind, but no code compares them or
     * checks that they are non-negative.
     */
    private int answerLengthRadio;
    private int answerLengthChoice;
    private int answerLengthJudge;
    private String userAnswer;
    /**
     * Holds no elements until setItems runs; a bean built only through the constructor returns
     * null from getItems.
     */
    private List<QuestionItemTwo> items;

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getUserItemId() {
        return userItemId;
    }

    public void setUserItemId(int userItemId) {
        this.userItemId = userItemId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getQuestionsNum() {
        return questionsNum;
    }

    public void setQuestionsNum(String questionsNum) {
        this.questionsNum = questionsNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getRadioTotal() {
        return radioTotal;
    }

    public void setRadioTotal(int radioTotal) {
        this.radioTotal = radioTotal;
    }

    public int getChoiceTotal() {
        return choiceTotal;
    }

    public void setChoiceTotal(int choiceTotal) {
        this.choiceTotal = choiceTotal;
    }

    public int getJudgeTotal() {
        return judgeTotal;
    }

    public void setJudgeTotal(int judgeTotal) {
        this.judgeTotal = judgeTotal;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public int getAnswerLengthRadio() {
        return answerLengthRadio;
    }

    public void setAnswerLengthRadio(int answerLengthRadio) {
        this.answerLengthRadio = answerLengthRadio;
    }

    public int getAnswerLengthChoice() {
        return answerLengthChoice;
    }

    public void setAnswerLengthChoice(int answerLengthChoice) {
        this.answerLengthChoice = answerLengthChoice;
    }

    public int getAnswerLengthJudge() {
        return answerLengthJudge;
    }

    public void setAnswerLengthJudge(int answerLengthJudge) {
        this.answerLengthJudge = answerLengthJudge;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's contents.
     */
    public List<QuestionItemTwo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getItems.
     */
    public void setItems(List<QuestionItemTwo> items) {
        this.items = items;
    }
}
