/*
 * Immutable record of one video's id, path, name, resolution, size, change time and duration, with
 * a getter only for the path. Being Serializable, it can be put into an Intent or Bundle as an
 * extra.
 */
package com.dramevo.www.bean;

import java.io.Serializable;

/**
 * A video found on the device.
 */
public class VideoBean implements Serializable {

    private int id;
    private String path;
    private String name;
    private String resolution;
    /**
     * Bytes.
     */
    private long size;
    /**
     * Last change, in seconds.
     */
    private long date;
    /**
     * Milliseconds.
     */
    private long duration;

    public VideoBean(int id, String path, String name, String resolution, long size, long date, long duration) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }
}
