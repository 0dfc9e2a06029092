package zenvavik.bean;

/**
 * A question of a daily test. No field of it is read by present code.
 */
public class DaliyQuestion {


}
