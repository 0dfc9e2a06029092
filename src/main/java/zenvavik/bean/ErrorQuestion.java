/*
 * Holds a count and a list of ErrorQuestionOVerviewTwo entries, with plain accessors.
 */
package zenvavik.bean;

import java.util.List;

public class ErrorQuestion {


    /**
     * count : 2
     * wrongList : [{"courseCategoryId":"dbcfeefb0e4d8b0b764f650e5f84d1ef","courseCategoryName":"城市气象灾害","rest":"1","total":"2"},{"courseCategoryId":"cbf41e2c39640173f8560f23fa35b576","courseCategoryName":"气象灾害易损性","rest":"1","total":"3"}]
     */

    private int count;
    /**
     * count is stored separately from this list, and nothing here keeps it equal to the list's
     * size; the list is null until set.
     */
    private List<ErrorQuestionOVerviewTwo> wrongList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ErrorQuestionOVerviewTwo> getWrongList() {
        return wrongList;
    }

    public void setWrongList(List<ErrorQuestionOVerviewTwo> wrongList) {
        this.wrongList = wrongList;
    }


}
