/*
 * Read-only counts; number minus mistakes gives the correct answers, so 20 and 3 give 17.
 */
package zenvavik.bean;

/**
 * Result of the exam just finished: question count and mistakes.
 */
public class ZhThisExamResultBean {

    private int number;
    private int mistakes;

    public int getNumber() {
        return number;
    }

    public int getMistakes() {
        return mistakes;
    }
}
