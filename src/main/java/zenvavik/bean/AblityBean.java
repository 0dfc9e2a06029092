/*
 * A plain bean for one category's ability summary: an int average, two int counts, a category
 * name, a level string and a list of AblityChildBean children. It holds no logic; each getter
 * returns exactly what was set.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 详情
 */
public class AblityBean {

    /**
     * average : 0
     * backAmount : 0
     * backCorrectNum : 0
     * catagoryName : string
     * level : string
     */


    /*
    平均得分
     */
    private int average;

    /*
     *需要认真复习的题目数量
     */
    private int backAmount;

    /**
     *已掌握的题目数量
     */
    private int backCorrectNum;

    /**
     *分类名称(中药鉴定，中药化学)等
     */
    private String catagoryName;

    /**
     *分类等级
     */
    private String level;

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<AblityChildBean> list;

    public List<AblityChildBean> getList() {
        return list;
    }

    public void setList(List<AblityChildBean> list) {
        this.list = list;
    }

    /**
     * Defaults to 0, so an unset average cannot be told apart from a real score of 0.
     */
    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    /**
     * Free text with no validation; any string, including null, is stored and returned as given.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(int backAmount) {
        this.backAmount = backAmount;
    }

    public String getCatagoryName() {
        return catagoryName;
    }

    public void setCatagoryName(String catagoryName) {
        this.catagoryName = catagoryName;
    }

    public int getBackCorrectNum() {
        return backCorrectNum;
    }

    public void setBackCorrectNum(int backCorrectNum) {
        this.backCorrectNum = backCorrectNum;
    }
}
