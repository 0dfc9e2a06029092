/*
 * A serializable evaluation question read through getters only: its type picks single, multiple or
 * true/false handling, and its options sit in list. Each EvaluationOptionInfo carries the correct
 * flag, so the right answer comes from the options, not from a field here.
 */
package zenvavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An evaluation question with its options.
 */
public class EvaluationInfo implements Serializable {

    private long id;
    private String title;
    /**
     * 1 single choice, 2 multiple choice, 3 true/false.
     */
    private int type;
    /**
     * 1 (easiest) to 4.
     */
    private int difficultyLevel;
    private String picture;
    private String analyse;
    private int categoryId;
    /**
     * Options of the question; null when not filled.
     */
    private List<EvaluationOptionInfo> list;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public String getPicture() {
        return picture;
    }

    public String getAnalyse() {
        return analyse;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<EvaluationOptionInfo> getList() {
        return list;
    }
}
