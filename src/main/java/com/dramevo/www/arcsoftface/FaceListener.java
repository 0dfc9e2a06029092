package com.dramevo.www.arcsoftface;

import android.support.annotation.Nullable;

import com.arcsoft.face.FaceFeature;

/**
 * Results of a face recognition request. requestId ties each result to its request.
 */
public interface FaceListener {
    /**
     * 当获取到FaceFeature时被调用
     *
     * @param faceFeature FaceFeature
     * @param requestId   请求FR的唯一标识
     */
    void onFaceFeatureInfoGet(@Nullable FaceFeature faceFeature, Integer requestId);

    /**
     * 请求FR失败时调用
     *
     * @param e 异常
     */
    void onFail(Exception e);
}
