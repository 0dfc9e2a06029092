package com.dramevo.www.arcsoftface;

import android.hardware.Camera;

/**
 * Camera lifecycle callbacks, from opening through preview frames to closing or an error.
 */
public interface CameraListener {
    /**
     * 当预览数据回调时会被调用
     *
     * @param nv21Data 预览数据（NV21格式）
     * @param camera   相机实例
     */
    void onPreview(byte[] nv21Data, Camera camera);

    /**
     * 当相机打开时会被调用
     *
     * @param camera              相机实例
     * @param cameraId            相机Id
     * @param displayOrientation  显示的旋转角度
     * @param isMirror            是否镜像显示
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /**
     * 相机出错时会被调用
     *
     * @param e 出错的原因
     */
    void onCameraError(Exception e);

    /**
     * 相机配置改变时会被调用
     * @param cameraID 相机ID
     * @param displayOrientation 显示方向
     */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    /**
     * 当相机关闭时会被调用
     */
    void onCameraClosed();
}
