/*
 * Immutable row set once by the constructor; counts are ints, so userNum/num truncates (3/4 gives
 * 0) unless cast to float, and throws when num is 0.
 */
package zenvavik.bean;

/**
 * A row of the daily test result table: right answers of a question kind and the number of questions.
 */
public class FinishGradeDaily {

    private String name;
    private int userNum;
    private int num;

    public FinishGradeDaily(String name, int userNum, int num) {
        this.name = name;
        this.userNum = userNum;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getUserNum() {
        return userNum;
    }

    public int getNum() {
        return num;
    }
}
