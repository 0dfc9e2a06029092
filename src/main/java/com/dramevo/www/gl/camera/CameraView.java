/*
 * The main thread opens and frees the back camera in onResume and onPause. The GL thread compiles
 * the shaders, creates the textures and attaches the camera to a fresh SurfaceTexture in
 * onSurfaceCreated, then draws in onDrawFrame each time a frame arrives. The view matrix is the
 * only array shared between the two threads, and both sides lock on it. takePicture shoots with
 * the current camera, decodes and rotates the JPEG on a pool thread, and returns the Bitmap on the
 * main thread to the callback registered through takePhoto.
 */
package com.dramevo.www.gl.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.dramevo.www.fragment.GLImage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 卦象相机视图：GLSurfaceView showing the back camera preview (android.hardware.Camera into a
 * SurfaceTexture) and, over it, the compass radar image (GLImage.compass_radar) laid out in the
 * sky above the user. The view matrix comes from the device sensors through setMatrix, so the
 * radar stays fixed to the compass directions while the phone turns. Renders on demand: on each
 * camera frame and on requestRender.
 */
public class CameraView extends GLSurfaceView implements ICamera, GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "CameraView";

    /**
     * The radar is a square of 2 * RADAR_HALF_SIZE lying RADAR_HEIGHT above the eye, north up.
     */
    private static final float RADAR_HALF_SIZE = 2.0f;
    private static final float RADAR_HEIGHT = 1.0f;

    /**
     * Positions pass through unchanged; texture coordinates go through the SurfaceTexture's
     * transform matrix, which accounts for the camera buffer's orientation and crop.
     */
    private static final String PREVIEW_VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";

    /**
     * The camera image lives in an external texture, so it needs the samplerExternalOES type, and
     * the extension directive has to come before any other statement.
     */
    private static final String PREVIEW_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    /**
     * Positions are world coordinates multiplied by projection times view; texture coordinates are
     * used as they are.
     */
    private static final String RADAR_VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uMvpMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMvpMatrix * aPosition;\n" +
            "    vTexCoord = aTexCoord.xy;\n" +
            "}\n";

    private static final String RADAR_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    /**
     * Full screen quad for the preview, as a triangle strip, with its texture coordinates.
     */
    private static final float[] PREVIEW_VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * These pair up with PREVIEW_VERTICES in order, so texture (0,0) sits at the bottom-left
     * corner of the screen before uTexMatrix is applied.
     */
    private static final float[] PREVIEW_TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Radar square in world space (x east, y north, z up); the top of the image points north.
     */
    private static final float[] RADAR_VERTICES = {
            -RADAR_HALF_SIZE, -RADAR_HALF_SIZE, RADAR_HEIGHT,
            RADAR_HALF_SIZE, -RADAR_HALF_SIZE, RADAR_HEIGHT,
            -RADAR_HALF_SIZE, RADAR_HALF_SIZE, RADAR_HEIGHT,
            RADAR_HALF_SIZE, RADAR_HALF_SIZE, RADAR_HEIGHT};
    /**
     * v runs against y: the south corners (y = -2) take v = 1, the bitmap's last row. Bitmap rows
     * are uploaded from the top down, so the first row lands on the north edge.
     */
    private static final float[] RADAR_TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Direct buffers in native byte order, because glVertexAttribPointer reads them from native
     * code; they are built once and reused every frame.
     */
    private final FloatBuffer mPreviewVertices = toBuffer(PREVIEW_VERTICES);
    private final FloatBuffer mPreviewTexCoords = toBuffer(PREVIEW_TEX_COORDS);
    private final FloatBuffer mRadarVertices = toBuffer(RADAR_VERTICES);
    private final FloatBuffer mRadarTexCoords = toBuffer(RADAR_TEX_COORDS);

    /**
     * Set and cleared on the main thread in onResume and onPause, and read on the GL thread in
     * onSurfaceCreated, so it is volatile.
     */
    private volatile Camera mCamera;
    /**
     * Used when no back camera is found; otherwise openCamera replaces it with that camera's
     * sensor orientation.
     */
    private int mCameraOrientation = 90;
    /**
     * Null means finished pictures are dropped.
     */
    private TakePhotoCallback<Bitmap> mTakePhotoCallback;

    /**
     * Written on the main thread by setMatrix, read on the GL thread.
     */
    private final float[] mViewMatrix = new float[16];
    /**
     * Written in onSurfaceChanged; mMvpMatrix is recomputed on every radar draw, and mTexMatrix is
     * refreshed from the SurfaceTexture on every frame.
     */
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];
    private final float[] mTexMatrix = new float[16];

    /**
     * A new one is created in each onSurfaceCreated and released in onPause.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * GL object names that are valid only in the context that made them; onSurfaceCreated replaces
     * all of them.
     */
    private int mPreviewTexture;
    private int mPreviewProgram;
    private int mRadarProgram;
    private int mRadarTexture;
    /**
     * The radar bitmap now in mRadarTexture; GLImage replaces the bitmap when a new radar arrives.
     */
    private Bitmap mLoadedRadar;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Identity until the first setMatrix call.
        Matrix.setIdentityM(mViewMatrix, 0);
        // GLSurfaceView needs the client version set before setRenderer and the render mode set
        // after it.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Rotation matrix (4 x 4, as made by SensorManager.getRotationMatrix) used as the view matrix
     * of the radar.
     */
    public void setMatrix(float[] matrix) {
        // The lock keeps drawRadar from multiplying a half-copied matrix; matrix must hold at
        // least 16 values or arraycopy throws.
        synchronized (mViewMatrix) {
            System.arraycopy(matrix, 0, mViewMatrix, 0, 16);
        }
    }

    /**
     * Opens the camera, then resumes rendering; the preview starts once the GL surface exists.
     */
    @Override
    public void onResume() {
        // A camera that is already open is kept, so repeated onResume calls do not reopen it.
        if (mCamera == null) {
            openCamera();
        }
        // Opening first means mCamera is already set when the GL thread rebuilds the surface and
        // onSurfaceCreated attaches the preview.
        super.onResume();
    }

    /**
     * Pauses rendering (which drops the GL surface and its textures) and frees the camera.
     */
    @Override
    public void onPause() {
        // mCamera is cleared before release, so a picture callback that arrives afterwards fails
        // its camera == mCamera check and does not restart a released camera.
        super.onPause();
        Camera camera = mCamera;
        mCamera = null;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public void takePhoto(TakePhotoCallback<Bitmap> callback) {
        // Replaces any earlier callback; deliver reads the field only when a result is ready.
        mTakePhotoCallback = callback;
    }

    @Override
    public void takePicture() {
        Camera current = mCamera;
        // With no open camera the callback gets null right away, on the calling thread.
        if (current == null) {
            deliver(null);
            return;
        }
        // The same formula as the preview orientation: sensor orientation 90 gives (90 - 0 + 360)
        // % 360 = 90 at ROTATION_0, 0 at ROTATION_90 and 180 at ROTATION_270.
        final int rotation = (mCameraOrientation - displayDegrees() + 360) % 360;
        current.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The preview stops with the shot; it goes on for the next one.
                if (camera == mCamera) {
                    // The shot stops the preview, so it is restarted, but only on the camera that
                    // is still current.
                    camera.startPreview();
                }
                // Decoding runs off the main thread; onPostExecute runs back on the main thread,
                // which is where ICamera promises the result.
                new AsyncTask<byte[], Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(byte[]... params) {
                        return decodePicture(params[0], rotation);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        deliver(bitmap);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            }
        });
    }

    /**
     * A null bitmap reaches the callback as well, as the failure result.
     */
    private void deliver(Bitmap bitmap) {
        if (mTakePhotoCallback != null) {
            mTakePhotoCallback.onResult(bitmap);
        }
    }

    private static Bitmap decodePicture(byte[] data, int rotation) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray returns null for data it cannot decode, and that null is passed on.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Only the source is recycled, and only when createBitmap returned a new bitmap, so the
        // result is never freed.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Picks the first back-facing camera. If there is none, it falls back to id 0 with orientation
     * 90. When opening fails, mCamera stays null and takePicture delivers null.
     */
    private void openCamera() {
        int cameraId = 0;
        mCameraOrientation = 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                mCameraOrientation = info.orientation;
                break;
            }
        }
        try {
            Camera camera = Camera.open(cameraId);
            // Example: a sensor at 90 with the display at ROTATION_0 turns the preview 90 degrees.
            camera.setDisplayOrientation((mCameraOrientation - displayDegrees() + 360) % 360);
            mCamera = camera;
        } catch (RuntimeException e) {
            // In use by another app or no permission.
            Log.e(TAG, "open camera " + cameraId, e);
        }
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

    // ---------------------------------------------------------------- GL thread

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs once for every new GL context, including after a pause, so all programs and
        // textures are built again here.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        mPreviewProgram = createProgram(PREVIEW_VERTEX_SHADER, PREVIEW_FRAGMENT_SHADER);
        mRadarProgram = createProgram(RADAR_VERTEX_SHADER, RADAR_FRAGMENT_SHADER);

        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        mPreviewTexture = textures[0];
        mRadarTexture = textures[1];
        // Clearing this forces drawRadar to upload the bitmap into the new texture.
        mLoadedRadar = null;

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mPreviewTexture);
        setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mRadarTexture);
        setTextureParameters(GLES20.GL_TEXTURE_2D);

        // A new GL context means a new texture, so the camera is pointed at a new SurfaceTexture.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        // Frames from this SurfaceTexture land in mPreviewTexture; updateTexImage must then be
        // called on this GL thread.
        mSurfaceTexture = new SurfaceTexture(mPreviewTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        Camera camera = mCamera;
        if (camera != null) {
            try {
                // The preview is stopped before the camera's output is switched to the new
                // SurfaceTexture, then started again.
                camera.stopPreview();
                camera.setPreviewTexture(mSurfaceTexture);
                camera.startPreview();
            } catch (IOException e) {
                Log.e(TAG, "setPreviewTexture", e);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // 60-degree vertical field of view at the surface's aspect ratio, for example 1080 / 1920
        // = 0.5625; the radar at distance 1 falls between the 0.1 and 100 clip planes.
        Matrix.perspectiveM(mProjectionMatrix, 0, 60f, (float) width / height, 0.1f, 100f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mSurfaceTexture != null) {
            // Latches the newest camera frame; the transform matrix belongs to that frame, so it
            // is read after the latch.
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTexMatrix);
            drawPreview();
        }
        // A shared static bitmap that may change or be recycled from elsewhere; a recycled one is
        // skipped because it cannot be uploaded.
        Bitmap radar = GLImage.compass_radar;
        if (radar != null && !radar.isRecycled()) {
            drawRadar(radar);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Comes from the SurfaceTexture, not from the GL thread; requestRender may be called from
        // any thread.
        requestRender();
    }

    private void drawPreview() {
        GLES20.glUseProgram(mPreviewProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mPreviewTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mPreviewProgram, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mPreviewProgram, "uTexMatrix"), 1, false, mTexMatrix, 0);
        drawQuad(mPreviewProgram, mPreviewVertices, 2, mPreviewTexCoords);
    }

    private void drawRadar(Bitmap radar) {
        GLES20.glUseProgram(mRadarProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mRadarTexture);
        // Compared by identity, so the bitmap is uploaded only when a different object arrives;
        // pixels changed inside the same bitmap are not uploaded again.
        if (radar != mLoadedRadar) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, radar, 0);
            mLoadedRadar = radar;
        }
        synchronized (mViewMatrix) {
            // There is no model matrix, because the radar vertices are already in world space.
            Matrix.multiplyMM(mMvpMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mRadarProgram, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mRadarProgram, "uMvpMatrix"), 1, false, mMvpMatrix, 0);
        // Alpha blending lets transparent parts of the radar show the preview below; it is turned
        // off again after the draw.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawQuad(mRadarProgram, mRadarVertices, 3, mRadarTexCoords);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Draws four vertices as a triangle strip. vertexSize is 2 for the screen-space preview and 3
     * for the world-space radar. The attribute arrays are disabled afterwards, so each draw sets
     * up its own.
     */
    private static void drawQuad(int program, FloatBuffer vertices, int vertexSize, FloatBuffer texCoords) {
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, vertexSize, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * Linear filtering with no mipmaps and edge clamping; external OES textures accept only
     * clamp-to-edge wrapping.
     */
    private static void setTextureParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * A failed link is only logged; the program id is returned and used anyway.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile is only logged; the shader is still attached and the failure shows up
        // at link time.
        if (status[0] == 0) {
            Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static FloatBuffer toBuffer(float[] values) {
        // 4 bytes per float; the position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
