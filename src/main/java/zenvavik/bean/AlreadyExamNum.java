package zenvavik.bean;

/**
 * Has no fields, so a parsed response of this type carries no data.
 */
public class AlreadyExamNum {
}
