/*
 * One category with its materials: the id, the name and the item list, all read-only here and null
 * or 0 until filled.
 */
package zenvavik.bean.wework;

import java.util.List;

/**
 * A category of the video or document library with the items filed under it.
 */
public class WeWorkBean {

    private long categoryId;
    private String categoryName;
    private List<WeWorkSecondBean> list;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<WeWorkSecondBean> getList() {
        return list;
    }
}
