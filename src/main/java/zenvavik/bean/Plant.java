package zenvavik.bean;

/**
 * A plant shown on the map. No field of it is read by present code.
 */
public class Plant {


}
