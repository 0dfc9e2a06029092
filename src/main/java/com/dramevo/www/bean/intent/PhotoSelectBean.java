/*
 * Mutable holder for the select-mode preview: all photo paths, the page shown first, the paths
 * chosen so far and the limit on how many may be chosen. Both lists are kept and returned by
 * reference, so changes the preview screen makes to selectedImagePaths are visible to the caller
 * through the same object.
 */
package com.dramevo.www.bean.intent;

import java.util.ArrayList;

/**
 * Photos handed to the preview screen in select mode, and the ones selected there.
 */
public class PhotoSelectBean {

    private ArrayList<String> imagePaths;
    /**
     * Page shown first.
     */
    private int index;
    private ArrayList<String> selectedImagePaths;
    /**
     * Most photos that may be selected.
     */
    private int totalSelectNum;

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

    public ArrayList<String> getSelectedImagePaths() {
        return selectedImagePaths;
    }

    public void setSelectedImagePaths(ArrayList<String> selectedImagePaths) {
        this.selectedImagePaths = selectedImagePaths;
    }

    public int getTotalSelectNum() {
        return totalSelectNum;
    }

    public void setTotalSelectNum(int totalSelectNum) {
        this.totalSelectNum = totalSelectNum;
    }
}
