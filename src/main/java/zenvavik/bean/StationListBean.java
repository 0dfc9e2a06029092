package zenvavik.bean;

/**
 * A station in the station list. No field of it is read by present code.
 */
public class StationListBean {


}
