package zenvavik.bean;

/**
 * A monitoring control history row. No field of it is read by present code.
 */
public class ListWhr {


}
