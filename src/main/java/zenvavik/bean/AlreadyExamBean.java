/*
 * Read-only summary of one finished exam, linking the attempt's own id to the paper it used
 * through paperId. Category and difficulty arrive as text, not codes. The end time is a string
 * that callers must parse before use.
 */
package zenvavik.bean;

/**
 * An exam the user has already taken.
 */
public class AlreadyExamBean {

    private long id;
    private long paperId;
    private String questionCategory;
    private String difficultyLevel;
    private int number;
    private int mistakes;
    /**
     * End time as the server sends it: epoch milliseconds in a string.
     */
    private String endTime;

    public long getId() {
        return id;
    }

    public long getPaperId() {
        return paperId;
    }

    public String getQuestionCategory() {
        return questionCategory;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public int getNumber() {
        return number;
    }

    public int getMistakes() {
        return mistakes;
    }

    public String getEndTime() {
        return endTime;
    }
}
