/*
 * Holds a found document's path and displayed size, both set once at construction, plus a title,
 * type and icon that are filled in afterwards through setters.
 */
package com.dramevo.www.bean;

/**
 * A document found on the device.
 */
public class FileBean {

    private String path;
    /**
     * Size as shown, e.g. "12kb".
     */
    private String size;
    private String title;
    /**
     * File extension in upper case.
     */
    private String type;
    /**
     * Drawable of the file type.
     */
    private int iconId;

    public FileBean(String path, String size) {
        this.path = path;
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
