package zenvavik.bean;

/**
 * Link of a shared map. No field of it is read by present code.
 */
public class ShareUrl {


}
