package zenvavik.bean;

/**
 * Warning information of a device. No field of it is read by present code.
 */
public class InstrumentWarningInfo {


}
