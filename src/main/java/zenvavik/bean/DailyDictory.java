package zenvavik.bean;

/**
 * Answer sheet of a daily test. No field of it is read by present code.
 */
public class DailyDictory {


}
