/*
 * Mutable holder of the photo paths, the first page and the online flag for the preview in look
 * mode.
 */
package com.dramevo.www.bean.intent;

import java.util.ArrayList;

/**
 * Photos handed to the preview screen in look mode.
 */
public class PhotoLookBean {

    private ArrayList<String> imagePaths;
    /**
     * Page shown first.
     */
    private int index;
    /**
     * The paths are web addresses, not local files.
     */
    private boolean isOnline;

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The index should lie within imagePaths; nothing here checks that.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only a setter exists for this flag in this class, so it is written by the side that hands
     * the bean over.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
