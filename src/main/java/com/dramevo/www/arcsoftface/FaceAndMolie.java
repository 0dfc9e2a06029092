/*
 * Holds a bind flag and a mobile string with plain getters and setters; implementing Serializable
 * lets instances go through Java object serialization.
 */
package com.dramevo.www.arcsoftface;

import java.io.Serializable;

public class FaceAndMolie implements Serializable {
    private boolean isBind;
    private String  mobile;

    public FaceAndMolie(boolean isBind, String mobile) {
        this.isBind = isBind;
        this.mobile = mobile;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
