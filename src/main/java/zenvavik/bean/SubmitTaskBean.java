package zenvavik.bean;

/**
 * Reply to a submitted task answer. No field of it is read by the app.
 */
public class SubmitTaskBean {


}
