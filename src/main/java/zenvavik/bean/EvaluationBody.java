/*
 * A request body for one answer, carrying exam, problem, category, paper and record ids and the
 * user's answer text. Three constructors fill different subsets of fields, and only paperId and id
 * have accessors.
 */
package zenvavik.bean;

/**
 * 答案填写
 */
public class EvaluationBody {


    /**
     * categoryId : 0
     * problemId : 0
     * examId : 0
     * userAnswer : string
     */

    /**
     * paperId : 100000
     * id : 0
     **/
    private long paperId;
    private long examId;
    private long id;
    private int categoryId;
    private long problemId;
    private String userAnswer;

    /**
     * Leaves paperId and id at 0; the four values set here have no getters or setters.
     */
    public EvaluationBody(long examId, long problemId, String userAnswer, int categoryId) {

        this.examId = examId;
        this.problemId = problemId;
        this.userAnswer = userAnswer;
        this.categoryId = categoryId;
    }


    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    /**
     * Sets only paperId; examId, problemId, id and categoryId stay 0 and userAnswer stays null.
     */
    public EvaluationBody(long paperId) {
        this.paperId = paperId;
    }

    /**
     * Every field keeps its default: 0 for the numbers and null for userAnswer.
     */
    public EvaluationBody() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
