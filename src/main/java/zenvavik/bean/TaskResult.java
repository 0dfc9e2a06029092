/*
 * Read-only: task number, task type kept as text (TaskDetials stores its type as an int), and an
 * int state.
 */
package zenvavik.bean;

/**
 * Result of a finished task.
 */
public class TaskResult {

    private String taskNum;
    private String taskType;
    private int state;

    public String getTaskNum() {
        return taskNum;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getState() {
        return state;
    }
}
