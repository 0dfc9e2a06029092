/*
 * Category row inside an ErrorQuestion, keyed by categoryId rather than id, with its
 * wrong-question count and a type code.
 */
package zenvavik.bean;

/**
 * One category of wrong questions inside an ErrorQuestion.
 */
public class ErrorQuestionOVerviewTwo {

    private int categoryId;
    private String name;
    private int number;
    private int type;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }
}
