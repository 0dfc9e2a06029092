package zenvavik.bean;

/**
 * A wrong question of a task. No field of it is read by present code.
 */
public class TaskError {


}
