/*
 * Question built in code through its full constructor, unlike the read-only beans. The option list
 * is attached afterwards with setItems, so it is null until then. There are no getters, so its
 * fields are reached only by reflection. It has no analyse, next, prev or retime fields.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A daily test question as sent back when the test is left without handing in; the options carry
 * no selection flag, the selection travels in userAnswer.
 */
public class DaliyQuestionTwo {

    private String taskNum;
    private String paperNum;
    private String questionsNum;
    private long userItemId;
    private int type;
    private String title;
    private String picture;
    private int totalNum;
    private int radioTotal;
    private int choiceTotal;
    private int judgeTotal;
    private int ranking;
    private int state;
    private int status;
    private String userAnswer;
    private List<QuestionItemTwo> items;

    /**
     * Fifteen arguments in field order; many neighbouring ones share a type (the int totals, the
     * String numbers), so swapped arguments compile without error.
     */
    public DaliyQuestionTwo(String taskNum, String paperNum, String questionsNum, long userItemId, int type, String title, String picture, int totalNum, int radioTotal, int choiceTotal, int judgeTotal, int ranking, int state, int status, String userAnswer) {
        this.taskNum = taskNum;
        this.paperNum = paperNum;
        this.questionsNum = questionsNum;
        this.userItemId = userItemId;
        this.type = type;
        this.title = title;
        this.picture = picture;
        this.totalNum = totalNum;
        this.radioTotal = radioTotal;
        this.choiceTotal = choiceTotal;
        this.judgeTotal = judgeTotal;
        this.ranking = ranking;
        this.state = state;
        this.status = status;
        this.userAnswer = userAnswer;
    }

    /**
     * Stores the caller's list by reference, so items added to it later appear here as well.
     */
    public void setItems(List<QuestionItemTwo> items) {
        this.items = items;
    }
}
