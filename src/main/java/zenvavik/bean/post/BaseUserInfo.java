/*
 * Profile fields to change, all reference types so each can stay null; gender is a boxed Integer
 * for this reason, where an int would always carry 0.
 */
package zenvavik.bean.post;

/**
 * Request body that changes the user's profile; fields left null are not changed.
 */
public class BaseUserInfo {

    private String nickname;
    private String signature;
    private Integer gender;
    private String regionCode;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getGender() {
        return gender;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
