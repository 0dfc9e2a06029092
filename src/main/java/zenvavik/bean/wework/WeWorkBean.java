package zenvavik.bean.wework;

/**
 * An item of the drill materials lists. No field of it is read by present code.
 */
public class WeWorkBean {


}
