/*
 * Holds the two values of a QQ sign-in, both null until set; nothing here reads them back.
 */
package zenvavik.bean.post;

/**
 * Request body of a QQ login.
 */
public class LoginQQ {

    private String accessToken;
    private String openId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
