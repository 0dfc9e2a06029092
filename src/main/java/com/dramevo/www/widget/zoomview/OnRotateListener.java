/*
 * Callback reporting a rotation angle together with its pivot point.
 */
package com.dramevo.www.widget.zoomview;

public interface OnRotateListener {
    /**
     * 旋转回调，带旋转中心点
     */
    public void onRotate(float degrees, float cx, float cy);
}
