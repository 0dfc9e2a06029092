/*
 * Same six answer fields as TaskEvaluationAnsweredInfo, without the nested question and without
 * Serializable, with plain accessors and a toString.
 */
package zenvavik.bean;

public class TaskEvaluationBody {
    private long id;
    private String reviewTag;
    private String rightAnswer;
    /**
     * allNumber and alreadyNum are stored as given; nothing checks that alreadyNum stays within
     * allNumber.
     */
    private int allNumber;
    private int alreadyNum;
    private String userAnswer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReviewTag() {
        return reviewTag;
    }

    public void setReviewTag(String reviewTag) {
        this.reviewTag = reviewTag;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null. An object with id 5 and
        // nothing else set prints TaskEvaluationBody{id=5, reviewTag='null', rightAnswer='null',
        // allNumber=0, alreadyNum=0, userAnswer='null'}.
        return "TaskEvaluationBody{" +
                "id=" + id +
                ", reviewTag='" + reviewTag + '\'' +
                ", rightAnswer='" + rightAnswer + '\'' +
                ", allNumber=" + allNumber +
                ", alreadyNum=" + alreadyNum +
                ", userAnswer='" + userAnswer + '\'' +
                '}';
    }
}
