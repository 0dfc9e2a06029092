/*
 * Static helpers over lists of UploadBean: they collect server file names or tokens, test whether
 * every bean is uploaded, and attach, reset or clear the Uploader on each bean. Beans with
 * isCanUpload false are never given an uploader, reset or cleared.
 */
package com.dramevo.www.manager.upload;

import com.dramevo.www.manager.upload.inter.OnUpLoadStateListener;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.UploadResult;

public class UploadBeanUtil {
    /**
     * Beans without a result are skipped, so the list can be shorter than the input and positions
     * need not line up; null input gives an empty list.
     */
    public static List<String> getFileName(List<UploadBean> uploadBeans) {
        List<String> list = new ArrayList<>();
        if (uploadBeans != null) {
            for (UploadBean uploadBean : uploadBeans) {
                if (uploadBean.getUploadResult() != null) {
                    list.add(uploadBean.getUploadResult().getFileName());
                }
            }
        }
        return list;
    }

    /**
     * Skips exactly the same beans as getFileName, so the name and token lists line up with each
     * other.
     */
    public static List<String> getFileToken(List<UploadBean> uploadBeans) {
        List<String> list = new ArrayList<>();
        if (uploadBeans != null) {
            for (UploadBean uploadBean : uploadBeans) {
                if (uploadBean.getUploadResult() != null) {
                    list.add(uploadBean.getUploadResult().getFileToken());
                }
            }
        }
        return list;
    }

    /**
     * An empty list counts as all uploaded, and the list must not be null; the loop stops at the
     * first bean not in UPLOAD_SUCCESS.
     */
    public static boolean isAllUploaded(List<UploadBean> uploadBeans) {
        boolean result = true;
        for (UploadBean uploadBean : uploadBeans) {
            if (uploadBean.getState() != UploadState.UPLOAD_SUCCESS) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static UploadBean allocateUploader(UploadBean uploadBean, OnUpLoadStateListener onUpLoadStateListener) {
        // Beans already uploaded or not allowed to upload come back unchanged and keep any
        // uploader they had; otherwise a new uploader replaces the old one.
        if (uploadBean != null && uploadBean.isCanUpload() && uploadBean.getState() != UploadState.UPLOAD_SUCCESS) {
            Uploader<UploadResult> uploader = new Uploader<>(uploadBean.getFilePath());
            if (onUpLoadStateListener != null) {
                uploader.registerOnUpLoadListener(onUpLoadStateListener);
            }
            uploadBean.setUploader(uploader);
        }
        return uploadBean;
    }

    public static UploadBean resetUploaderFail(UploadBean uploadBean) {
        if (uploadBean != null && uploadBean.isCanUpload()) {
            // Successful beans keep UPLOAD_SUCCESS; every other state, such as a failure, returns
            // to DEFAULT so the bean can be uploaded again.
            if (uploadBean.getState() == UploadState.UPLOAD_SUCCESS) {
                uploadBean.setState(UploadState.UPLOAD_SUCCESS);
            } else {
                uploadBean.setState(UploadState.DEFAULT);
            }
        }
        return uploadBean;
    }

    /**
     * The list must not be null; beans that were never given an uploader are skipped.
     */
    public static void clearUpdateBeans(List<UploadBean> uploadBeans) {
        for (UploadBean uploadbean : uploadBeans) {
            if (uploadbean.isCanUpload()) {
                Uploader uploader = uploadbean.getUploader();
                if (uploader != null) {
                    uploader.clear();
                }
            }
        }
    }
}
