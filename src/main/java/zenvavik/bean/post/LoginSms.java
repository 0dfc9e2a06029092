/*
 * Holds an SMS login request: the number and code, plus a timestamp, random value and signature
 * that the caller computes and sets; the class neither derives nor checks them.
 */
package zenvavik.bean.post;

/**
 * Request body of a login with an SMS code.
 */
public class LoginSms {

    private String mobile;
    private long timestamp;
    private String code;
    private long rnd;
    private String sign;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRnd(long rnd) {
        this.rnd = rnd;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
