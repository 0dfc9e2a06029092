/*
 * A read-only question holding its title, type, difficulty, picture, analysis and option list. It
 * is Serializable, so Java serialization can write it whole.
 */
package zenvavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A task question with its options.
 */
public class TaskEvaluationInfo implements Serializable {

    private String questionNum;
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
    /**
     * EvaluationOptionInfo resolves to this package. If it is not Serializable, writing a question
     * that has items fails with NotSerializableException.
     */
    private List<EvaluationOptionInfo> items;

    public String getQuestionNum() {
        return questionNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A missing type reads as 0, which matches none of the three kinds.
     */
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

    public List<EvaluationOptionInfo> getItems() {
        return items;
    }
}
