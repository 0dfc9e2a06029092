/*
 * A mutable linked stretch. It is Serializable, and it is Cloneable so that clone works without
 * throwing.
 */
package zenvavik.bean.nest;

import java.io.Serializable;

/**
 * A linked stretch inside a text: the text starts at startPosition and, when tapped, leads to url.
 */
public class Link implements Serializable, Cloneable {

    private int startPosition;
    private String text;
    private String url;

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * url has no setter; only reflection or clone can fill it.
     */
    public String getUrl() {
        return url;
    }

    /**
     * A shallow copy, so a caller can shift the copy's startPosition without moving the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the field values as they are, so the copy shares the same text and
        // url String objects. Strings cannot change, so only startPosition can differ between the
        // copies.
        return super.clone();
    }
}
