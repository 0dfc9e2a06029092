/*
 * Holds one code string, null until setCode runs.
 */
package zenvavik.bean.post;

/**
 * Request body of a WeChat login: the authorisation code.
 */
public class LoginWX {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
