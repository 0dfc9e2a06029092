/*
 * A write-only body whose single field, the title, has only a setter.
 */
package zenvavik.bean;

/**
 * Request body that starts a comprehensive or special exam.
 */
public class YiJianAndBeginExamBean {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
