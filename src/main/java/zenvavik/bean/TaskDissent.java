/*
 * Carries one objection to a question in a task: the question number, the task number and the
 * free-text content, set and read through plain accessors with no checks.
 */
package zenvavik.bean;

public class TaskDissent {

    private String questionNum;
    private String taskNum;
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
