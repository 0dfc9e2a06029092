/*
 * A mutable holder of a file's name, path and creation time; every field is null until its setter
 * runs, and nothing ties the name to the path.
 */
package com.dramevo.www.bean;

import java.util.Date;

/**
 * A downloaded map image file and the time it was made.
 */
public class FileInfo {

    private String name;
    private String path;
    private Date createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
