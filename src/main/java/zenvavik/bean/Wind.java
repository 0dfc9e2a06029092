package zenvavik.bean;

/**
 * Wind of a weather report. No field of it is read by present code.
 */
public class Wind {


}
