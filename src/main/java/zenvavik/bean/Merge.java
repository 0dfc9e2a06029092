/*
 * A mergeable maintenance item with its photo and video counts; select is the only settable field,
 * flipped by the user's choice, and its long id fits the Long merges array of NewSaveInfoBean.
 */
package zenvavik.bean;

/**
 * A maintenance item that can be submitted together with the current one.
 */
public class Merge {

    private long id;
    private String title;
    private int picNum;
    private int videoNum;
    /**
     * Chosen by the user to be submitted together.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPicNum() {
        return picNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
