/*
 * Carries one question of a task: task and question numbers, a type, title and picture, and totals
 * for three question kinds. It also holds ranking, next and prev ints, long timing values, the
 * user's answer with an analysis, per-kind answer lengths and the list of answer items. Fields are
 * only stored and returned; any navigation, timing or scoring is left to the code that reads them.
 */
package zenvavik.bean;

import java.util.List;

public class TaskQuestion {

    private String taskNum;
    private String questionsNum;
    private int type;
    private String title;
    private String picture;
    private int radioTotal;
    private int choiceTotal;
    private int judgeTotal;
    private int ranking;
    /**
     * next and prev are plain ints; no method checks them against ranking or the totals.
     */
    private int next;
    private int state;
    private int prev;
    /**
     * userItemId is an int here but a long in SubmitDaily, so passing it there widens without
     * loss, while the reverse needs a cast that can drop high bits.
     */
    private int userItemId;
    /**
     * retime and endTime are longs, unlike the string times in Task; their unit is not fixed by
     * this class.
     */
    private long retime;
    /**
     * status and state are separate ints; each reads 0 until set.
     */
    private int status;
    private long endTime;

    /**
     * userAnswer holds the whole answer as a single string; this class neither splits nor
     * validates it.
     */
    private String userAnswer;
    private String analyse;
    /**
     * There is one answer length per kind, alongside radioTotal, choiceTotal and judgeTotal; none
     * is checked against items.
     */
    private int answerLengthRadio;
    private int answerLengthChoice;
    private int answerLengthJudge;
    private List<QuestionItem> items;

    public long getRetime() {
        return retime;
    }

    public void setRetime(long retime) {
        this.retime = retime;
    }

    public int getPrev() {
        return prev;
    }

    public void setPrev(int prev) {
        this.prev = prev;
    }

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

    public List<QuestionItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getItems, and
     * null stays null.
     */
    public void setItems(List<QuestionItem> items) {
        this.items = items;
    }
}
