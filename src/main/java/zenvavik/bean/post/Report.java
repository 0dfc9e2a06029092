/*
 * Holds a reason string, plus type codes 1 to 4 for the kinds of content reported.
 */
package zenvavik.bean.post;

public class Report {

    public static final int TYPE_QUESTION = 1, TYPE_ANSWER = 2, TYPE_DIARY = 3, TYPE_COMMENT = 4;

    private String reason;

    public Report(String reason) {
        this.reason = reason;
    }
}
