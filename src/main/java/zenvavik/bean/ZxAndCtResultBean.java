package zenvavik.bean;

/**
 * Result of ending a special or wrong-question exam. No field of it is read by the app.
 */
public class ZxAndCtResultBean {


}
