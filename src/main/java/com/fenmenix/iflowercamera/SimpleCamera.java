/*
 * Runs the back camera preview in a view that stacks a SurfaceView under a mask ImageView, and
 * produces upright, cropped pictures on request. Preview needs two flags to meet: startPreview
 * records the request and surfaceCreated reports the surface, and whichever comes second calls
 * openAndPreview. surfaceDestroyed and releaseCamera both close the camera, but only releaseCamera
 * drops the request. While the view is attached, an OrientationEventListener feeds
 * mRotateDetector, and its quarter turn is read when takePicture fires; PictureTask then decodes,
 * rotates and cuts the bytes on a pool thread.
 */
package com.fenmenix.iflowercamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Back camera preview on a SurfaceView (android.hardware.Camera), with an optional mask image
 * drawn over it. takePicture delivers the picture as bitmaps: the source picture turned upright,
 * a centre crop with the aspect of the destination size, and that crop scaled to the
 * destination size.
 */
public class SimpleCamera extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "SimpleCamera";

    /**
     * Flags of takePicture; 7 asks for all three pictures.
     */
    private static final int PICTURE_SRC = 1;
    /**
     * Each flag owns a fixed slot in the result array: source 0, crop 1, scaled 2. For example,
     * flags 6 leaves slot 0 null.
     */
    private static final int PICTURE_CROP = 2;
    private static final int PICTURE_SCALE = 4;

    /**
     * Receives a result on the main thread; the result may be null.
     */
    public interface BitmapCallback<T> {
        void onResult(@Nullable T result);
    }

    private SurfaceView mSurfaceView;
    private ImageView mMaskView;

    /**
     * Non-null only between a successful openCamera and the next closeCamera; every method that
     * uses the camera checks it first.
     */
    private Camera mCamera;
    private int mCameraId;
    /**
     * Angle of the camera sensor against the natural orientation of the device.
     */
    private int mCameraOrientation = 90;

    /**
     * True between surfaceCreated and surfaceDestroyed; the camera is only given the preview
     * display while this holds.
     */
    private boolean mSurfaceReady = false;
    /**
     * Set by startPreview, cleared by releaseCamera: the preview comes back by itself when the
     * surface is created again.
     */
    private boolean mPreviewRequested = false;
    /**
     * Tracks whether the camera is streaming. takePicture clears it because the camera stops the
     * preview once it shoots, and setScan or openAndPreview set it again.
     */
    private boolean mPreviewing = false;

    /**
     * Zero until setDstSize is called; the crop and scaled pictures are skipped while either side
     * is not positive.
     */
    private int mDstWidth;
    private int mDstHeight;
    private int mPictureQuality;
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;

    private OrientationEventListener mOrientationEventListener;
    private RotateDetector.OrientationChangedListener mOrientationChangedListener;
    /**
     * Rotation of the device, used to turn the picture upright.
     */
    private final RotateDetector mRotateDetector = new RotateDetector(null);

    public SimpleCamera(Context context) {
        this(context, null);
    }

    public SimpleCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        // The surface is added first, so the mask, added after it, is drawn on top.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);

        mMaskView = new ImageView(context);
        mMaskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMaskView.setVisibility(View.GONE);
        addView(mMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Each reading updates the rotation used by takePicture before the outside listener sees
        // the raw degrees; readings flow only while the view is attached.
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                mRotateDetector.onRotated(orientation);
                if (mOrientationChangedListener != null) {
                    mOrientationChangedListener.onOrientationChanged(orientation);
                }
            }
        };
    }

    public void setOrientationChangedListener(RotateDetector.OrientationChangedListener listener) {
        mOrientationChangedListener = listener;
    }

    /**
     * Size of the crop and scaled pictures, e.g. 525 x 901.
     */
    public void setDstSize(int width, int height) {
        mDstWidth = width;
        mDstHeight = height;
    }

    /**
     * Picture size level: 0 the smallest size the camera offers, 1 a middle one, 2 or more the
     * largest. Takes effect when the preview starts.
     */
    public void setPictureQuality(int quality) {
        // Stored only. A camera that is already open keeps its picture size until it is closed and
        // opened again, because choosePictureSize runs only in openCamera.
        mPictureQuality = quality;
    }

    /**
     * One of "off", "on", "auto"; ignored by a camera that does not offer the mode.
     */
    public void setFlashMode(String flashMode) {
        mFlashMode = flashMode;
        // The mode is kept even while the camera is closed, and openCamera applies it on the next
        // open. Parameters are written back only when the camera supports the mode.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (applyFlashMode(parameters)) {
                mCamera.setParameters(parameters);
            }
        }
    }

    /**
     * Opens the camera and shows the preview as soon as the surface exists.
     */
    public void startPreview() {
        mPreviewRequested = true;
        // Without a surface the call only records the request, and surfaceCreated finishes it.
        if (mSurfaceReady) {
            openAndPreview();
        }
    }

    /**
     * Stops the preview and frees the camera for other apps.
     */
    public void releaseCamera() {
        mPreviewRequested = false;
        closeCamera();
    }

    /**
     * true resumes the live preview after a picture was taken, false holds it.
     */
    public void setScan(boolean scan) {
        if (mCamera == null) {
            return;
        }
        // Resuming needs an open camera, a live surface and a request not yet released; otherwise
        // a true argument does nothing.
        if (scan && !mPreviewing && mPreviewRequested && mSurfaceReady) {
            mCamera.startPreview();
            mPreviewing = true;
        } else if (!scan && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * Shows the image at path over the preview, passed through transformation when it is given;
     * a null path removes the mask.
     */
    public void setMaskImage(String path, BitmapTransformation transformation) {
        if (path == null) {
            mMaskView.setImageDrawable(null);
            mMaskView.setVisibility(View.GONE);
            return;
        }
        // Glide loads asynchronously, so the view is made visible at once and the image appears
        // when loading ends.
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(path);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(mMaskView);
        mMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a picture. The callback gets an array of three bitmaps: source, crop and scaled, each
     * present only when its flag (1, 2, 4) is in flags and the picture could be decoded. The
     * preview holds on the picture until setScan(true) or startPreview.
     */
    public void takePicture(final int flags, final BitmapCallback<Bitmap[]> callback) {
        // Without a live preview, the callback runs at once on the caller's thread with three null
        // slots.
        if (mCamera == null || !mPreviewing) {
            callback.onResult(new Bitmap[3]);
            return;
        }
        // Back camera: sensor angle plus device rotation turns the picture upright.
        final int rotation = (mCameraOrientation + mRotateDetector.getDegree()) % 360;
        // Worked value: a sensor at 90 and a device at 270 give (90 + 270) % 360 = 0. The flag is
        // cleared before shooting because the camera leaves preview when it takes a picture, so a
        // second call is refused until the preview resumes.
        mPreviewing = false;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The rotation captured when the shutter was pressed travels with the bytes, so
                // turning the device during processing does not change it.
                new PictureTask(flags, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new RawImage(data, rotation));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mOrientationEventListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        mOrientationEventListener.disable();
        // Detaching also drops the preview request, so a view that is added back needs
        // startPreview again.
        releaseCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mPreviewRequested) {
            openAndPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Hidden or paused: the camera is given back, the request stays for the next surface.
        mSurfaceReady = false;
        closeCamera();
    }

    private void openAndPreview() {
        // An open camera is reused. A failed open leaves mCamera null and the call ends there, so
        // the preview stays off.
        if (mCamera == null) {
            openCamera();
            if (mCamera == null) {
                return;
            }
        }
        if (mPreviewing) {
            return;
        }
        try {
            // The display must be attached before startPreview. If it cannot be set, the camera
            // stays open but does not preview.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay", e);
            return;
        }
        mCamera.startPreview();
        mPreviewing = true;
    }

    private void openCamera() {
        // Camera.open() also takes the first back camera; id 0 stays when none is listed.
        mCameraId = 0;
        // Reset on every open so values from a previous camera never carry over; 90 is used when
        // no back camera is listed.
        mCameraOrientation = 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraId = i;
                mCameraOrientation = info.orientation;
                break;
            }
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            // In use by another app or no permission.
            Log.e(TAG, "open camera " + mCameraId, e);
            mCamera = null;
            return;
        }
        // Turns the preview to match the screen: a sensor at 90 on a screen at 0 gives 90, and on
        // a screen at 90 gives 0. Adding 360 keeps the result from going negative.
        mCamera.setDisplayOrientation((mCameraOrientation - displayDegrees() + 360) % 360);
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size pictureSize = choosePictureSize(parameters.getSupportedPictureSizes());
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The result is ignored here, because an unsupported flash mode just leaves the camera
        // default. All settings go out in the single setParameters call below.
        applyFlashMode(parameters);
        mCamera.setParameters(parameters);
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    private boolean applyFlashMode(Camera.Parameters parameters) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mFlashMode)) {
            parameters.setFlashMode(mFlashMode);
            return true;
        }
        return false;
    }

    private Camera.Size choosePictureSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                // Sorts ascending by pixel count, so index 0 is the smallest size and the last
                // index is the largest.
                return lhs.width * lhs.height - rhs.width * rhs.height;
            }
        });
        if (mPictureQuality <= 0) {
            return sizes.get(0);
        } else if (mPictureQuality == 1) {
            // Middle index: 5 sizes give index 2, and 4 sizes also give index 2.
            return sizes.get(sizes.size() / 2);
        }
        return sizes.get(sizes.size() - 1);
    }

    private int displayDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Decodes, turns and cuts the picture off the main thread.
     */
    private class PictureTask extends AsyncTask<RawImage, Void, Bitmap[]> {
        private final int mFlags;
        private final BitmapCallback<Bitmap[]> mCallback;

        PictureTask(int flags, BitmapCallback<Bitmap[]> callback) {
            mFlags = flags;
            mCallback = callback;
        }

        @Override
        protected Bitmap[] doInBackground(RawImage... params) {
            // Slots stay null for anything not asked for or not decodable, so the callback always
            // gets a three-slot array.
            Bitmap[] result = new Bitmap[3];
            RawImage image = params[0];
            if (image.imageData == null || image.imageData.length == 0) {
                return result;
            }
            Bitmap src = BitmapFactory.decodeByteArray(image.imageData, 0, image.imageData.length);
            if (src == null) {
                return result;
            }
            // Rotation 0 skips the copy. Otherwise the unrotated decode is recycled, unless
            // createBitmap handed back the same object.
            if (image.orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(image.orientation);
                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                if (rotated != src) {
                    src.recycle();
                }
                src = rotated;
            }
            Bitmap crop = null;
            // The destination sizes are read from the view when the task runs, not when the
            // picture was taken.
            if ((mFlags & (PICTURE_CROP | PICTURE_SCALE)) != 0 && mDstWidth > 0 && mDstHeight > 0) {
                // Largest centre part with the destination aspect, e.g. 1080 x 1920 with 525 x 901
                // keeps 1080 x 1853.
                int width = src.getWidth();
                // When the aspect-matched height exceeds the picture, the width is derived from
                // the full height instead: 1920 x 1080 with 525 x 901 keeps 629 x 1080 at x offset
                // 645.
                int height = width * mDstHeight / mDstWidth;
                if (height > src.getHeight()) {
                    height = src.getHeight();
                    width = height * mDstWidth / mDstHeight;
                }
                crop = Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2, width, height);
                // The scaled copy is made from the crop before deciding whether to keep the crop,
                // since a scaled-only request still needs the crop.
                if ((mFlags & PICTURE_SCALE) != 0) {
                    result[2] = Bitmap.createScaledBitmap(crop, mDstWidth, mDstHeight, true);
                }
                if ((mFlags & PICTURE_CROP) != 0) {
                    result[1] = crop;
                } else if (crop != src && crop != result[2]) {
                    crop.recycle();
                }
            }
            if ((mFlags & PICTURE_SRC) != 0) {
                result[0] = src;
            } else if (src != crop && src != result[2]) {
                src.recycle();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            mCallback.onResult(bitmaps);
        }
    }
}
