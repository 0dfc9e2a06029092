package zenvavik.bean;

/**
 * An article of a special column. No field of it is read by present code.
 */
public class Article {


}
