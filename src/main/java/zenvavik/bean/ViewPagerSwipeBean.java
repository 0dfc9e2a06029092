/*
 * A carousel page fixed by its constructor. It is Serializable, so Java serialization can write
 * the whole page.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * A page of the video carousel.
 */
public class ViewPagerSwipeBean implements Serializable {

    private String title;
    /**
     * Picture shown on the page.
     */
    private String url;
    private long id;
    /**
     * Video played when the page is tapped.
     */
    private String video;

    /**
     * Parameters come as title, url, id, video. Title and url are adjacent Strings, so swapping
     * them compiles and silently exchanges the text and the picture.
     */
    public ViewPagerSwipeBean(String title, String url, long id, String video) {
        this.title = title;
        this.url = url;
        this.id = id;
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }
}
