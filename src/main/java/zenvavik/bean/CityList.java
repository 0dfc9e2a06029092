package zenvavik.bean;

/**
 * Cities of a province. No field of it is read by present code.
 */
public class CityList {


}
