/*
 * Carries a task number, a question number and free-text content, all as strings, with plain
 * accessors and no validation.
 */
package zenvavik.bean;

public class DissentBeanTwo {

    /**
     * taskNum : string
     * questionNum : string
     * content : string
     */

    private String taskNum;
    /**
     * Kept as a string, so leading zeros or non-digit characters pass through unchanged.
     */
    private String questionNum;
    private String content;

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
