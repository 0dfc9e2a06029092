package zenvavik.bean;

/**
 * A province of the weather city list. No field of it is read by present code.
 */
public class Province {


}
