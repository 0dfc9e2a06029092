package zenvavik.bean;

/**
 * Reply to receiving or serving a monitoring alarm. No field of it is read by the app.
 */
public class SuccesBean {


}
