/*
 * Read-only entry of a daily test's answer sheet, holding the coded type and status listed on
 * those fields.
 */
package zenvavik.bean;

/**
 * One entry of a daily test's answer sheet: which question, of which type, and its state.
 */
public class DailyDictory {

    /**
     * An int here but a long in DaliyQuestion, so matching the two needs a conversion, and ids
     * beyond the int range cannot be held here.
     */
    private int userItemId;
    /**
     * 1 single choice, 2 multiple choice, 3 true or false.
     */
    private int type;
    private int ranking;
    /**
     * 0 not answered, 1 answered, 2 marked.
     */
    private int status;

    public int getUserItemId() {
        return userItemId;
    }

    public int getType() {
        return type;
    }

    public int getRanking() {
        return ranking;
    }

    public int getStatus() {
        return status;
    }
}
