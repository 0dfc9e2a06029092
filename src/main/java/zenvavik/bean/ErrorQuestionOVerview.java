/*
 * Wrong-question category row read through getters; number is this category's share and count the
 * overall total, so a caller dividing number by count must handle a count of 0.
 */
package zenvavik.bean;

/**
 * One category of the user's wrong questions.
 */
public class ErrorQuestionOVerview {

    private int id;
    private String name;
    /**
     * Number of wrong questions in this category.
     */
    private int number;
    /**
     * Total number of wrong questions.
     */
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }
}
