/*
 * A greenDAO entity holding one row per enrolled face with the account's mobile number; the
 * all-fields constructor and the empty one are the forms greenDAO uses to load rows and to create
 * blank entities.
 */
package com.dramevo.www.arcsoftface;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored face record (greenDAO entity): a face enrolled on this device and the mobile number of
 * the account it signs in to.
 */
@Entity
public class ArcSoftFaceBean {

    /**
     * With autoincrement, a null id on insert lets the database assign the next row id.
     */
    @Id(autoincrement = true)
    private Long id;

    private String mobile;

    public ArcSoftFaceBean(Long id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }

    public ArcSoftFaceBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
