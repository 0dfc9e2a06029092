/*
 * Mutable holder of the photo paths and the first page for the preview in delete mode; the list is
 * stored and returned by reference, so removals made through getImagePaths are seen by everyone
 * holding this bean.
 */
package com.dramevo.www.bean.intent;

import java.util.ArrayList;

/**
 * Photos handed to the preview screen in delete mode.
 */
public class PhotoDeleteBean {

    private ArrayList<String> imagePaths;
    /**
     * Page shown first.
     */
    private int index;

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
