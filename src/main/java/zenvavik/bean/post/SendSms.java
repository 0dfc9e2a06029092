/*
 * Holds an SMS code request: the number plus a timestamp and signature that the caller computes;
 * the timestamp is 0 until set.
 */
package zenvavik.bean.post;

/**
 * Request body that asks for an SMS code.
 */
public class SendSms {

    private String mobile;
    private long timestamp;
    private String sign;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
