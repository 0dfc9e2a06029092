/*
 * A mutable holder of the user id, token and refresh token; every field has both a getter and a
 * setter.
 */
package zenvavik.bean;

/**
 * Identity of the logged-in user: the user id and the tokens.
 */
public class UserIdentityInfo {

    private long id;
    private String token;
    private String refreshToken;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token and the refresh token are separate fields, so replacing one leaves the other
     * unchanged.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
