package zenvavik.bean;

/**
 * A device of a station. No field of it is read by present code.
 */
public class DeviceListBean {


}
