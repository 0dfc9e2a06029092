/*
 * Read-only drill record with a title, time text, picture link and a check flag that reads false
 * when absent.
 */
package zenvavik.bean;

/**
 * A drill record.
 */
public class RehearsalRecordsBean {

    private String title;
    private String time;
    private String imageUrl;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCheck() {
        return check;
    }
}
