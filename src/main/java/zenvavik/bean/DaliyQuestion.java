/*
 * Read-only question of a daily test, except for status, whose setter lets a local answer or mark
 * show at once. It carries the title, picture and analysis, position data (ranking, next and
 * prev), the per-type totals and the option list.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A question of a daily test, with its place in the paper, the per-type totals and the user's
 * answer. userAnswer has the form "_2_4" (1-based option numbers).
 */
public class DaliyQuestion {

    private String taskNum;
    private String paperNum;
    private String questionsNum;
    private long userItemId;
    /**
     * 1 single choice, 2 multiple choice, 3 true or false.
     */
    private int type;
    private String title;
    private String picture;
    private String analyse;
    /**
     * Nothing here checks that the three per-type totals add up to totalNum.
     */
    private int totalNum;
    private int radioTotal;
    private int choiceTotal;
    private int judgeTotal;
    private int ranking;
    /**
     * 1 when there is a next / previous question.
     */
    private int next;
    private int prev;
    /**
     * state is a separate code from status, and only status has a setter.
     */
    private int state;
    /**
     * 0 not answered, 1 answered, 2 marked.
     */
    private int status;
    private long retime;
    /**
     * In the "_2_4" form, splitting on "_" gives an empty first piece and then "2" and "4", so the
     * first piece must be skipped; options 2 and 4 are indexes 1 and 3 of items.
     */
    private String userAnswer;
    private List<QuestionItem> items;

    public String getTaskNum() {
        return taskNum;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getQuestionsNum() {
        return questionsNum;
    }

    public long getUserItemId() {
        return userItemId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getAnalyse() {
        return analyse;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getRadioTotal() {
        return radioTotal;
    }

    public int getChoiceTotal() {
        return choiceTotal;
    }

    public int getJudgeTotal() {
        return judgeTotal;
    }

    public int getRanking() {
        return ranking;
    }

    public int getNext() {
        return next;
    }

    public int getPrev() {
        return prev;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object; for example, 2 marks the question on the answer sheet.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getRetime() {
        return retime;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public List<QuestionItem> getItems() {
        return items;
    }
}
