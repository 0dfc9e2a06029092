/*
 * Carries one contents string, fixed at construction, next to a constant key string CONTENT.
 */
package zenvavik.bean.post;

public class CommentContent {

    public static final String CONTENT = "guagua.zenvavik.bean.post.content";

    private String contents;

    public CommentContent(String contents) {
        this.contents = contents;
    }
}
