/*
 * Read-only list row for an article: an id to open it, title and summary text, and a thumbnail
 * address. All fields stay null or 0 until filled.
 */
package zenvavik.bean;

/**
 * An article in a list of articles.
 */
public class ArticleInfo {

    private long id;
    private String title;
    private String summary;
    private String thumbnail;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
