/*
 * A Serializable category node with an id, a second-level category name and a list of
 * ListBeanXChild entries, with plain accessors.
 */
package zenvavik.bean;

import java.io.Serializable;
import java.util.List;

public class ListBeanX implements Serializable {
    /**
     * 获取单选题错误详情
     *
     * {"code":1,"data":{"list":[{"list":[{"categoryId":0,"courseSecondCategoryName":"string"}],"categoryId":0,"courseSecondCategoryName":"string"}]},"message":"string"}
     */



    private long categoryId;
    private String courseSecondCategoryName;
    /**
     * Serialized along with this object, so ListBeanXChild must be serializable too; it is null
     * until set.
     */
    private List<ListBeanXChild> list;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCourseSecondCategoryName() {
        return courseSecondCategoryName;
    }

    public void setCourseSecondCategoryName(String courseSecondCategoryName) {
        this.courseSecondCategoryName = courseSecondCategoryName;
    }

    public List<ListBeanXChild> getList() {
        return list;
    }

    public void setList(List<ListBeanXChild> list) {
        this.list = list;
    }
}
