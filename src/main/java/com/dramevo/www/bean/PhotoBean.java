/*
 * Serializable, so a photo or video entry can be put in an Intent or Bundle and restored with both
 * paths. Every field starts null until set, and picPath and houtai are set independently of each
 * other.
 */
package com.dramevo.www.bean;

import java.io.Serializable;

/**
 * A photo or video of a maintenance record: the path shown and the path on the server.
 */
public class PhotoBean implements Serializable {

    private String picPath;
    /**
     * Server path of the file.
     */
    private String houtai;
    private String remark;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getHoutai() {
        return houtai;
    }

    public void setHoutai(String houtai) {
        this.houtai = houtai;
    }

    public String getRemark() {
        return remark;
    }
}
