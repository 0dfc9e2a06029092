/*
 * Bundles a task number, an int state and three lists of integers named radio, choice and judge,
 * with plain getters and setters and no logic.
 */
package zenvavik.bean;

import java.util.List;

public class DictoryBean {
    private String taskNum;
    private int state;
    /**
     * The lists are stored by reference and stay null until set; this class neither copies nor
     * checks them.
     */
    private List<Integer> dicRadio;
    private List<Integer> dicChoice;
    private List<Integer> dicJudge;

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Integer> getDicRadio() {
        return dicRadio;
    }

    public void setDicRadio(List<Integer> dicRadio) {
        this.dicRadio = dicRadio;
    }

    public List<Integer> getDicChoice() {
        return dicChoice;
    }

    public void setDicChoice(List<Integer> dicChoice) {
        this.dicChoice = dicChoice;
    }

    public List<Integer> getDicJudge() {
        return dicJudge;
    }

    public void setDicJudge(List<Integer> dicJudge) {
        this.dicJudge = dicJudge;
    }
}
