/*
 * Read-only: one picture link and its list of ZuoZhengResultChild results, which is null when
 * absent.
 */
package zenvavik.bean;

import java.util.List;

/**
 * Cloud evidence detail: the picture and its classification results.
 */
public class ZuoZhengResult {

    private String image;
    private List<ZuoZhengResultChild> list;

    public String getImage() {
        return image;
    }

    public List<ZuoZhengResultChild> getList() {
        return list;
    }
}
