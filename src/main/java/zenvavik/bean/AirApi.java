package zenvavik.bean;

/**
 * Air quality of a place. No field of it is read by present code.
 */
public class AirApi {


}
