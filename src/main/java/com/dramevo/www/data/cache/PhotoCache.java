/*
 * Three static slots, one per preview mode, each holding the last bean set; a getter returns null
 * until its setter has been called, and a later set replaces the earlier bean. The beans are
 * shared by reference, so changes the preview screen makes to one are visible to the code that set
 * it.
 */
package com.dramevo.www.data.cache;

import com.dramevo.www.bean.intent.PhotoDeleteBean;
import com.dramevo.www.bean.intent.PhotoLookBean;
import com.dramevo.www.bean.intent.PhotoSelectBean;

/**
 * Hands the photo lists to and back from the photo preview screen, one bean per mode (select,
 * look, delete), instead of intent extras.
 */
public class PhotoCache {

    private static PhotoSelectBean sPhotoSelectBean;
    private static PhotoLookBean sPhotoLookBean;
    private static PhotoDeleteBean sPhotoDeleteBean;

    public static PhotoSelectBean getPhotoSelectBean() {
        return sPhotoSelectBean;
    }

    public static void setPhotoSelectBean(PhotoSelectBean photoSelectBean) {
        sPhotoSelectBean = photoSelectBean;
    }

    public static PhotoLookBean getPhotoLookBean() {
        return sPhotoLookBean;
    }

    public static void setPhotoLookBean(PhotoLookBean photoLookBean) {
        sPhotoLookBean = photoLookBean;
    }

    public static PhotoDeleteBean getPhotoDeleteBean() {
        return sPhotoDeleteBean;
    }

    public static void setPhotoDeleteBean(PhotoDeleteBean photoDeleteBean) {
        sPhotoDeleteBean = photoDeleteBean;
    }
}
