/*
 * Read-only search result holding an id, an int type with four TYPE constants defined alongside
 * it, a url, content text and pictures.
 */
package zenvavik.bean;

import java.util.List;

public class SearchInfo {

    public final static int TYPE_QUESTION = 1;
    public final static int TYPE_DIARY = 2;
    public final static int TYPE_KNOWLEDGE = 3;
    public final static int TYPE_NEWS = 4;

    private int id;
    private int type;
    private String url;
    private String content;
    private List<zenvavik.bean.nest.PictureInfo> pictureInfos;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public List<zenvavik.bean.nest.PictureInfo> getPictureInfo() {
        return pictureInfos;
    }

    @Override
    public boolean equals(Object o) {
        // Because of the getClass comparison, a subclass instance never equals a plain SearchInfo,
        // even with the same id.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchInfo that = (SearchInfo) o;

        // Only id counts: results with id 7 of TYPE_QUESTION and of TYPE_NEWS are equal.
        return id == that.id;
    }

    /**
     * Uses id alone, to agree with equals.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
