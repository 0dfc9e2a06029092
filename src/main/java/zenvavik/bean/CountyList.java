package zenvavik.bean;

/**
 * Counties of a city. No field of it is read by present code.
 */
public class CountyList {


}
