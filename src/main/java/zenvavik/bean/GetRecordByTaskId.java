package zenvavik.bean;

/**
 * Maintenance record of a task. No field of it is read by present code.
 */
public class GetRecordByTaskId {


}
