/*
 * Plain bean with a setter for each field. isSuccess looks only at the code, so a successful reply
 * may still carry a null payload.
 */
package compat.json;

/**
 * The server's reply envelope: code 0 is success, desc explains a failure, payload holds the data.
 */
public class Response<T> {

    private int code;
    private String desc;
    private T payload;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
