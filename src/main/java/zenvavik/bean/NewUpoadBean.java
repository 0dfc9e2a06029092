package zenvavik.bean;

/**
 * Result of a maintenance photo or video upload.
 */
public class NewUpoadBean {

    /**
     * Server path of the uploaded file.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
