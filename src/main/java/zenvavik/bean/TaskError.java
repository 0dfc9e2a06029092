/*
 * Read-only; number counts the wrong questions inside the task given by taskNum only, not across
 * all tasks.
 */
package zenvavik.bean;

/**
 * A task with wrong answers: the task number, its name and how many wrong questions it holds.
 */
public class TaskError {

    private String taskNum;
    private String taskName;
    private int number;

    public String getTaskNum() {
        return taskNum;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getNumber() {
        return number;
    }
}
