/*
 * Splits capture into two steps: the caller registers one result callback through takePhoto, then
 * each takePicture call sends one Bitmap, or null, to it.
 */
package com.dramevo.www.gl.camera;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

/**
 * A camera view that takes pictures and hands them to a registered callback.
 */
public interface ICamera {

    /**
     * Receives a picture taken by the camera, on the main thread; null when none could be taken.
     */
    interface TakePhotoCallback<T> {
        void onResult(@Nullable T t);
    }

    /**
     * Registers the receiver of the pictures taken by {@link #takePicture()}.
     */
    void takePhoto(TakePhotoCallback<Bitmap> callback);

    /**
     * Takes a picture; it arrives in the callback given to {@link #takePhoto}.
     */
    void takePicture();
}
