package zenvavik.bean;

/**
 * A maintenance history row of a station. No field of it is read by present code.
 */
public class Histroy {


}
