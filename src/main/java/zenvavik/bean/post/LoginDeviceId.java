/*
 * A mutable holder for a device id, a password digest and a private key. It is filled either
 * through the three-argument constructor or through the no-argument constructor followed by the
 * setters, and each getter returns the stored reference unchanged.
 */
package zenvavik.bean.post;

public class LoginDeviceId {

    private String devId;
    private String pwdDigest;
    private String privateKey;

    /**
     * All three fields stay null until the setters run.
     */
    public LoginDeviceId() {

    }

    public LoginDeviceId(String devId, String pwdDigest, String privateKey) {
        this.devId = devId;
        this.pwdDigest = pwdDigest;
        this.privateKey = privateKey;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPwdDigest() {
        return pwdDigest;
    }

    public void setPwdDigest(String pwdDigest) {
        this.pwdDigest = pwdDigest;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
