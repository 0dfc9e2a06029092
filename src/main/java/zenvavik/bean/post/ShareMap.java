package zenvavik.bean.post;

/**
 * Request body that shares a map. No present code builds it.
 */
public class ShareMap {


}
