package zenvavik.bean;

/**
 * Request body of the older maintenance save call. No present code builds it.
 */
public class SaveInfoBean {


}
