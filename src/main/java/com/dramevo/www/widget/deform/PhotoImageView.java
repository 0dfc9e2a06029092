/*
 * An ImageView that always draws through a matrix and lets the user pan, pinch-zoom, twist-rotate
 * and double-tap zoom its drawable, springing back into place on release, and that can animate
 * between its own pose and an image shown elsewhere on screen. executeTransform builds the shown
 * matrix as the scale-type base matrix from configureBase, then the accumulated gesture matrix
 * mAnimMatrix, then an optional per-frame matrix from AnimTransform, and each time re-maps the
 * drawable bounds into mDrawableRectF, which every bounds check reads. configureBase needs a sized
 * drawable and a known view size, so an animFrom that arrives earlier is stored and replayed if
 * configureBase runs within the wait window. AnimTransform runs Scrollers for scale, translation,
 * rotation and clip in 10 ms posted frames, and on stop folds its last frame into mAnimMatrix,
 * mDegree and mScaleFactor. draw clips to mClipRectF, which the enter and exit animations
 * interpolate.
 */
package com.dramevo.www.widget.deform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.dramevo.www.widget.zoomview.OnRotateListener;
import com.dramevo.www.widget.zoomview.RotateGestureDetector;

/**
 * <p>
 * 支持平移,旋转,缩放的ImageView
 * 支持两种动画:
 * 1.你可以延迟给她设置动画起始信息.ImageViewInfo;
 * 2.你可以给他设置目标状态ImageViewInfo;
 */
public class PhotoImageView extends ImageView {
    private final static String TAG = PhotoImageView.class.getName();

    /** 是否已双击放大 */
    private boolean isZoomLarge;

    /**
     * Scale type reported by getScaleType and used to build the base matrix; the superclass itself
     * is kept in MATRIX mode by init, so this field is the only record of the requested type.
     */
    private ImageView.ScaleType mScaleType;
    private GestureDetector mDetector;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;

    /**
     * Matrix that places the drawable for mScaleType inside the padded area; null when the scale
     * type is MATRIX or the drawable has no positive intrinsic size, and then executeTransform
     * uses mAnimMatrix alone.
     */
    private Matrix mBaseMatrix = null;

    /**
     * One shared animator for snap-back, double-tap and enter/exit animations; each with* call
     * restarts only its own Scroller, so several transforms run together in one animation.
     */
    private AnimTransform mAnimTransform;
    /** 动画执行时间 */
    private int mAnimTime = 240;
    /** 等待动画时间 */
    private long mWaitTime = 200;
    /**
     * Duration in ms of snap-back, double-tap zoom and double-tap restore.
     */
    private final static int RESTORE_TIME = 200;
    /**
     * Double-tap zoom step, applied on top of whatever scale is already shown.
     */
    private final static float ZOOM_LARGE_MULTIPLE = 2f;

    /**
     * Sum of the whole-degree rotations from gestures and finished animations; it is never
     * normalised, so it can be negative or exceed 360, which is why readers take it modulo 90 or
     * 360.
     */
    private int mDegree;
    /**
     * Accumulated user transform in view coordinates, applied after the base matrix; gestures post
     * onto it and AnimTransform.saveEndState folds each finished animation into it.
     */
    private Matrix mAnimMatrix = new Matrix();
    /**
     * Rebuilt from scratch on every executeTransform and then handed to setImageMatrix.
     */
    private Matrix mMatrix = new Matrix();                           //用于保存最终状态

    /** imageview 宽高 */
    private RectF mWidgetRectF = new RectF();
    /** 未缩放的drawable宽高 */
    private RectF mBaseDrawableRectF = new RectF();
    /** 进入的缩放的drawable宽高 */
    private RectF mScaleBaseDrawableRectF = new RectF();
    /** 经过缩放和旋转矩阵影响的drawable宽高 */
    private RectF mDrawableRectF = new RectF();
    /** 裁剪的区域 */
    private RectF mClipRectF = new RectF();

    /** 缩放因子,记录缩放比例 */
    private float mScaleFactor = 1.0f;
    /** 最大缩放倍数 */
    private float mMaxScaleFactor = 5.0f;

    private boolean isUpToRestore;
    private boolean mCanRotate = true;
    private boolean mCanTranslate = true;
    private boolean mCanScale = true;
    /** 是否使能手势(响应手势) */
    private boolean mIsEnable = false;
    /** 知道视图大小 */
    private boolean mIsKnowSize = false;
    /** 已经配置了基础矩阵 */
    private boolean mIsConfigureBase = false;
    /** 当前是不是多指操作 */
    private boolean isMultiTouch;
    private PointF mLastTouch = new PointF();

    /**
     * Pending animFrom request kept until configureBase can run; the timestamp decides whether it
     * is still replayed, and resetting it to 0 makes the elapsed-time check fail so the request is
     * not replayed again.
     */
    private ImageViewInfo mSaveInfo;
    private OnAnimListener mSaveOnAnimListener;
    private long mLastAnimFromTime = 0;

    /**
     * Posted 250 ms after a single tap and removed by the next onDown, so the second tap of a
     * double tap cancels the click.
     */
    private Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(PhotoImageView.this);
            }
        }
    };

    // setRectToRect 用的临时区域
    private RectF mTempSrc = new RectF();
    /**
     * Scratch rectangles reused by configureBase for setRectToRect so no rectangles are allocated
     * per call.
     */
    private RectF mTempDst = new RectF();

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Puts the platform ImageView into MATRIX mode so setImageMatrix takes effect; the
        // requested scale type lives in mScaleType instead, which defaults to FIT_CENTER only when
        // nothing was recorded yet.
        super.setScaleType(ScaleType.MATRIX);
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        // dispatchTouchEvent feeds each of these three detectors every event while gestures are
        // enabled.
        mRotateDetector = new RotateGestureDetector(mRotateListener);
        mDetector = new GestureDetector(getContext(),mGestureListener);
        mScaleDetector = new ScaleGestureDetector(getContext(),mScaleListener);
        mAnimTransform = new AnimTransform();
    }

    /**
     * 和当前没有变化则不需要执行configureBase
     *
     * @see #configureBase()
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The base matrix is rebuilt only on an actual change; configureBase itself returns early
        // until both drawable and view size are known.
        if (mScaleType == null || mScaleType != scaleType) {
            mScaleType = scaleType;
            configureBase();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setImageResource(int resId) {
        Drawable drawable = null;
        // A failed resource lookup is swallowed, leaving the drawable null, so configureBase then
        // skips the base setup.
        try {
            drawable = getResources().getDrawable(resId);
        } catch (Exception e) {
        }
        setImageDrawable(drawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable recomputes the base matrix but keeps mAnimMatrix, so an existing zoom
        // or pan carries over onto the new image; a pending animFrom is replayed here if still
        // within its window.
        configureBase();
    }

    /**
     * 获取视图缩放后的位置,宽高,drawable缩放位置和宽高
     */
    public ImageViewInfo getImageViewInfo() {
        // Screen location of the view plus the drawable rectangle as currently displayed and the
        // view rectangle; animFrom and animToNoContainRotate read this as one end of their motion.
        PointF location = PhotoUtil.getViewLocationOnScreen(this);
        return new ImageViewInfo(location, mDrawableRectF, mWidgetRectF, mScaleType);
    }

    /**
     * 设置动画执行时间
     *
     * @param time
     */
    public void setAnimTime(int time) {
        // Used by animFrom and animTo; animTo gives half to undoing rotation and half to the move
        // when the image is rotated.
        mAnimTime = time;
    }

    /**
     * 等待收到animFrom消息的时间,防止不一定时间到达
     *
     * @param time
     */
    public void setWaitAnimTime(int time) {
        // Window in ms during which an animFrom stored before the base matrix existed is still
        // replayed by configureBase.
        mWaitTime = time;
    }

    /**
     * 设置缩放最大倍数
     */
    public void setMaxScaleFactor(float maxScaleFactor) {
        // Pinch zoom keeps mScaleFactor between 1 / max and max.
        mMaxScaleFactor = maxScaleFactor;
    }

    /**
     * 开启图片手势,可操作
     */
    public void enable() {
        // Until this is called, dispatchTouchEvent hands events to the plain ImageView and no
        // gesture is recognised.
        mIsEnable = true;
    }

    /**
     * 关闭图片手势
     */
    public void disEnable() {
        mIsEnable = false;
    }

    /**
     * Checked by the scroll, pinch and rotate callbacks respectively.
     */
    public void setGestureEnable(boolean canRotate, boolean canTranslate, boolean canScale) {
        mCanRotate = canRotate;
        mCanTranslate = canTranslate;
        mCanScale = canScale;
    }

    /**
     * 设置点击事件
     *
     * @param onClickListener 点击监听事件
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is kept here rather than given to the superclass; it is called from
        // mClickRunnable, which only the gesture path posts.
        if (!isClickable()) {
            setClickable(true);
        }
        mOnClickListener = onClickListener;
    }

    /**
     * 设置长按事件
     *
     * @param onLongClickListener 长按监听事件
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        // Called from the gesture detector's onLongPress, not through the superclass.
        mOnLongClickListener = onLongClickListener;
    }

    /* 按裁剪区域绘制
     * @see android.view.View#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        // Clipping first keeps the image inside mClipRectF, which enter and exit animations move
        // between the source region and the full view.
        if (mClipRectF != null) {
            canvas.clipRect(mClipRectF);
        }
        super.draw(canvas);
    }

    /**
     * 初始化完毕获取视图的宽高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change resets the clip to the whole view, so a resize discards any partial
        // clip left by an animation.
        mWidgetRectF.set(0, 0, w, h);
        mClipRectF.set(0, 0, w, h);
        // The base matrix is configured only the first time the size becomes known; later size
        // changes update the rectangles but not the base matrix.
        if (!mIsKnowSize) {
            mIsKnowSize = true;
            configureBase();
        }
    }

    /**
     * Mirrors ImageView's scale types over the padded area to build mBaseMatrix, then either
     * replays a pending animFrom or re-applies the current transform; it does nothing until
     * drawable, size and scale type are all available.
     */
    private void configureBase() {
        if (getDrawable() == null || !PhotoUtil.hasSize(getDrawable())
                || !mIsKnowSize || mScaleType == null
                || super.getScaleType() != ScaleType.MATRIX) {
            return;
        }

        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        mBaseDrawableRectF.set(0, 0, drawableWidth, drawableHeight);

        // A drawable without positive intrinsic size is stretched to the available area and shown
        // without a base matrix.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            getDrawable().setBounds(0, 0, availableWidth, availableHeight);
            mBaseMatrix = null;
        } else {
            getDrawable().setBounds(0, 0, drawableWidth, drawableHeight);
            if (ScaleType.MATRIX == mScaleType) {
                mBaseMatrix = null;
            } else if (ScaleType.CENTER == mScaleType) {
                mBaseMatrix = new Matrix();
                // Centres without scaling; a 100x100 drawable in a 300x200 area is translated by
                // (100, 50).
                mBaseMatrix.setTranslate(Math.round((availableWidth - drawableWidth) * 0.5f),
                        Math.round((availableHeight - drawableHeight) * 0.5f));
            } else if (ScaleType.CENTER_CROP == mScaleType) {
                mBaseMatrix = new Matrix();
                float dx = 0f;
                float dy = 0f;
                float scale;
                // Compares aspect ratios by cross multiplication. For a 400x200 drawable in
                // 300x300: 120000 > 60000, so scale = 300 / 200 = 1.5, the width becomes 600 and
                // dx = (300 - 600) / 2 = -150.
                if (drawableWidth * availableHeight > availableWidth * drawableHeight) {
                    scale = (float) availableHeight / (float) drawableHeight;
                    dx = (availableWidth - drawableWidth * scale) * 0.5f;
                } else {
                    scale = (float) availableWidth / (float) drawableWidth;
                    dy = (availableHeight - drawableHeight * scale) * 0.5f;
                }
                mBaseMatrix.setScale(scale, scale);
                mBaseMatrix.postTranslate(Math.round(dx), Math.round(dy));
            } else if (ScaleType.CENTER_INSIDE == mScaleType) {
                mBaseMatrix = new Matrix();
                float scale;
                // Never enlarges; a 600x300 drawable in 300x300 gets scale min(0.5, 1) = 0.5, size
                // 300x150 and dy = (300 - 150) / 2 = 75.
                if (drawableWidth <= availableWidth && drawableHeight <= availableHeight) {
                    scale = 1f;
                } else {
                    scale = Math.min((float) availableWidth / (float) drawableWidth,
                            (float) availableHeight / (float) drawableHeight);
                }

                float dx = Math.round((availableWidth - drawableWidth * scale) * 0.5f);
                float dy = Math.round((availableHeight - drawableHeight * scale) * 0.5f);

                mBaseMatrix.setScale(scale, scale);
                mBaseMatrix.postTranslate(dx, dy);
            } else if (ScaleType.FIT_CENTER == mScaleType) {
                mBaseMatrix = new Matrix();
                // Scales by the available width alone, so a relatively tall drawable extends past
                // the bottom; only a shorter result is centred. A 200x100 drawable in 400x400 gets
                // scale 2, height 200 and dy = 100.
                float scale = (float) availableWidth / (float) drawableWidth;
                mBaseMatrix.setScale(scale, scale);
                if (availableHeight > drawableHeight * scale) {
                    mBaseMatrix.postTranslate(
                            0, Math.round((availableHeight - drawableHeight * scale) * 0.5f));
                }
            } else {
                mBaseMatrix = new Matrix();
                // The remaining types FIT_XY, FIT_START and FIT_END map onto Matrix.ScaleToFit
                // through setRectToRect.
                mTempSrc.set(0, 0, drawableWidth, drawableHeight);
                mTempDst.set(0, 0, availableWidth, availableHeight);
                mBaseMatrix.setRectToRect(mTempSrc, mTempDst, scaleTypeToScaleToFit(mScaleType));
            }
        }
        // From here animFrom runs immediately instead of deferring, and animTo no longer ends at
        // once.
        mIsConfigureBase = true;
        // 没有基础矩阵时按单位矩阵处理
        if (mBaseMatrix != null) {
            // Fitted drawable rectangle without any user transform; restoreAnim and animFrom
            // animate back towards it.
            mBaseMatrix.mapRect(mScaleBaseDrawableRectF, mBaseDrawableRectF);
        } else {
            mScaleBaseDrawableRectF.set(mBaseDrawableRectF);
        }
        // With mLastAnimFromTime at 0 the difference is huge, so only a request stored within
        // mWaitTime ms is replayed. mDrawableRectF is first set to the base-only pose because
        // animFrom reads it through getImageViewInfo as the end state.
        if (System.currentTimeMillis() - mLastAnimFromTime <= mWaitTime) {
            if (mBaseMatrix != null) {
                mBaseMatrix.mapRect(mDrawableRectF, mBaseDrawableRectF);
            } else {
                mDrawableRectF.set(mBaseDrawableRectF);
            }
            animFrom(mSaveInfo, mSaveOnAnimListener);
            mSaveInfo = null;
            mLastAnimFromTime = 0;
        } else {
            executeTransform();
        }
    }

    /**
     * Returns null for every type but the three listed; configureBase calls it only for those
     * three.
     */
    private Matrix.ScaleToFit scaleTypeToScaleToFit(ScaleType scaleType) {
        Matrix.ScaleToFit scaleToFit = null;
        if (scaleType.equals(ScaleType.FIT_XY)) {
            scaleToFit = Matrix.ScaleToFit.FILL;
        } else if (scaleType.equals(ScaleType.FIT_START)) {
            scaleToFit = Matrix.ScaleToFit.START;
        } else if (scaleType.equals(ScaleType.FIT_END)) {
            scaleToFit = Matrix.ScaleToFit.END;
        }
        return scaleToFit;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mIsEnable) {
            int Action = event.getActionMasked();
            // Computed before the detectors run so onScroll and the canScroll methods see the
            // current pointer count.
            isMultiTouch = event.getPointerCount() >= 2;
            // All three detectors see every event, so pan, pinch and twist can all apply during
            // one move.
            mDetector.onTouchEvent(event);
            mRotateDetector.onTouchEvent(event);
            mScaleDetector.onTouchEvent(event);
            // Snap-back is judged after the detectors have handled the lifting event.
            if (Action == MotionEvent.ACTION_UP || Action == MotionEvent.ACTION_CANCEL) {
                onUp();
            }
            // All events are consumed while enabled, so the superclass's own click and long-click
            // handling never runs.
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    private GestureDetector.OnGestureListener mGestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            if (mOnLongClickListener != null) {
                mOnLongClickListener.onLongClick(PhotoImageView.this);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Only scroll, pinch and rotate set this flag again, so a plain tap never triggers
            // snap-back.
            isUpToRestore = false;
            // A new touch cancels a click still waiting from the previous tap.
            PhotoImageView.this.removeCallbacks(mClickRunnable);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // While an animation runs a fling is ignored; otherwise the default handling does
            // nothing.
            if (mAnimTransform.isRunning) {
                return false;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Stopping folds the animation's partial progress into mAnimMatrix, so the image stays
            // where the animation left it before the pan applies.
            mAnimTransform.stop();
            //不允许平移
            if (!mCanTranslate) {
                return false;
            }
            float vDistanceX = 0;
            float vDistanceY = 0;

            // With one finger, panning stops at the image edge. Positive distanceX moves content
            // left: right edge 50 px past the view and distanceX 80 moves only 50; negative
            // distanceX -50 with the left edge 30 px out moves -30. An edge already inside the
            // view allows no movement that way.
            if (!isMultiTouch) {
                if (distanceX > 0) {
                    float tempx = mDrawableRectF.right - mWidgetRectF.right;
                    if (tempx > 0)
                        if (distanceX > tempx)
                            vDistanceX = tempx;
                        else
                            vDistanceX = distanceX;
                } else {
                    float tempx = mDrawableRectF.left - mWidgetRectF.left;
                    if (tempx < 0)
                        if (distanceX > tempx)
                            vDistanceX = distanceX;
                        else
                            vDistanceX = tempx;
                }
                if (distanceY > 0) {
                    float tempy = mDrawableRectF.bottom - mWidgetRectF.bottom;
                    if (tempy > 0)
                        if (distanceY > tempy)
                            vDistanceY = tempy;
                        else
                            vDistanceY = distanceY;
                } else {
                    float tempy = mDrawableRectF.top - mWidgetRectF.top;
                    if (tempy < 0)
                        if (distanceY > tempy)
                            vDistanceY = distanceY;
                        else
                            vDistanceY = tempy;
                }
            } else {
                // 多指操作,不作限制
                vDistanceX = distanceX;
                vDistanceY = distanceY;
            }

            if (vDistanceX != 0 || vDistanceY != 0) {
                // GestureDetector distances run opposite to the finger, so they are negated to
                // move the content with it.
                mAnimMatrix.postTranslate(-vDistanceX, -vDistanceY);
                executeTransform();
            }
            // Set even when the pan was fully clamped, so lifting still checks for snap-back.
            isUpToRestore = true;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Delayed so that a second tap's onDown can remove it before the click fires.
            PhotoImageView.this.postDelayed(mClickRunnable, 250);
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap during an animation is ignored.
            if (!mAnimTransform.isRunning) {
                if (isZoomLarge) {
                    // When zoomed, animate back to the fitted size and position and undo the
                    // rotation modulo 360.
                    restoreAnim(mDegree % 360, RESTORE_TIME, null);
                } else {
                    // Otherwise double around the tap point; the scale Scroller runs from 1 to 2.
                    mAnimTransform.withScale(
                            ZOOM_LARGE_MULTIPLE, ZOOM_LARGE_MULTIPLE,
                            e.getX(), e.getY(),
                            RESTORE_TIME);
                    mLastTouch.set(e.getX(), e.getY());
                }
                isZoomLarge = !isZoomLarge;
                mAnimTransform.start();
            }
            return false;
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener mScaleListener
            = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!mCanScale) {
                return true;
            }
            // Ratio for this event only, relative to the previous event.
            float scale = detector.getScaleFactor();
            //判断是否合理
            if ((scale < 1.0f && mScaleFactor < 1.0f / mMaxScaleFactor)
                    || (scale > 1.0f && mScaleFactor > mMaxScaleFactor)) {
                return true;
            }
            // Clamps the step so the cumulative factor lands exactly on the limit. Example: with a
            // limit of 5, a factor of 4 and a step of 1.5, the factor would reach 6, so the step
            // becomes 5 / 4.
            if (scale < 1.0f && mScaleFactor * scale < 1.0f / mMaxScaleFactor) {
                scale = 1.0f / mMaxScaleFactor / mScaleFactor;
            }
            if (scale > 1.0f && mScaleFactor * scale > mMaxScaleFactor) {
                scale = mMaxScaleFactor / mScaleFactor;
            }
            // A non-finite step, as the divisions above give for a zero mScaleFactor, is dropped
            // before it reaches the matrix.
            if (Float.isNaN(scale) || Float.isInfinite(scale)) {
                return false;
            }
            mScaleFactor = mScaleFactor * scale;
            // Post-scaling about the pinch focus applies in view coordinates after all earlier
            // transforms.
            mAnimMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            executeTransform();
            isUpToRestore = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    public OnRotateListener mRotateListener
            = new OnRotateListener() {
        @Override
        public void onRotate(float degrees, float centerX, float centerY) {
            if (mCanRotate) {
                // Rounded to whole degrees so mDegree matches the rotation actually applied to the
                // matrix; the fractional part of each event is lost.
                int vDegreesInt = Math.round(degrees);
                mDegree = mDegree + vDegreesInt;
                mAnimMatrix.postRotate(vDegreesInt, centerX, centerY);
                executeTransform();
                isUpToRestore = true;
            }
        }
    };

    private void onUp() {
        // Only a gesture that changed the transform leads to snap-back.
        if (!isUpToRestore) {
            return;
        }
        // An image already covering the whole view needs no correction, and a running animation is
        // left alone.
        if (mDrawableRectF.contains(mWidgetRectF)
                || mAnimTransform.isRunning) {
            return;
        }

        // Snaps to the nearest multiple of 90 degrees. Example: 50 gives +40 and 30 gives -30. For
        // negative mDegree the remainder is negative and is snapped the same way, e.g. -80 gives
        // -10.
        int offsetDegree = mDegree % 90;
        int toRotateDegree;
        if (offsetDegree > 45) {
            toRotateDegree = 90 - offsetDegree;
        } else if (offsetDegree < -45) {
            toRotateDegree = -90 - offsetDegree;
        } else {
            toRotateDegree = -offsetDegree;
        }
        // 图像没有充满控件,矫正到最近的90度整数倍
        if (!mDrawableRectF.contains(mWidgetRectF)) {
            mAnimTransform.withRotate(toRotateDegree,
                    mDrawableRectF.centerX(), mDrawableRectF.centerY(),
                    RESTORE_TIME);
        }

        // Bounds the image would have after the corrective rotation, so scale and translation are
        // computed for the rotated pose.
        RectF drawbke = getDrawableWH(toRotateDegree);
        // Enlarges only when the image is smaller than the view in both directions, using the
        // smaller ratio: a 500x200 image in a 1000x800 view gives min(2, 4) = 2.
        float scale = getRestoreScaleFactor(drawbke);
        if (scale != 1f) {
            mAnimTransform.withScale(
                    scale, scale,
                    mDrawableRectF.centerX(), mDrawableRectF.centerY(),
                    RESTORE_TIME);
        }

        // Per axis, a side wider than the view has its gap-side edge pulled flush; a narrower side
        // is centred.
        int x = getRestoreTranslateX(drawbke);
        int y = getRestoreTranslateY(drawbke);
        if (x != 0 || y != 0) {
            mAnimTransform.withTranslate(x, y, RESTORE_TIME);
        }
        // The rotation, scale and translation queued above share RESTORE_TIME and are combined
        // every frame.
        mAnimTransform.start();

    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // 多指操作,不限制
        if (isMultiTouch) {
            return true;
        }
        return canScrollHorizontallySelf(direction);
    }

    private boolean canScrollHorizontallySelf(int direction) {
        if (direction > 0) {
            // The image can move right only while its right edge lies beyond the view's;
            // truncation to int means an overhang under 1 px counts as none.
            int x = (int) (mDrawableRectF.right - mWidgetRectF.right);
            return x > 0;
        } else {
            int x = (int) (mDrawableRectF.left - mWidgetRectF.left);
            return x < 0;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // 多指操作,不限制
        if (isMultiTouch) {
            return true;
        }
        return canScrollVerticallySelf(direction);
    }

    private boolean canScrollVerticallySelf(int direction) {
        if (direction > 0) {
            // Same test vertically, on float values without truncation.
            float y = mDrawableRectF.bottom - mWidgetRectF.bottom;
            return y > 0;
        } else {
            float y = mDrawableRectF.top - mWidgetRectF.top;
            return y < 0;
        }
    }

    /**
     * 获取回弹的平移值
     */
    private int getRestoreTranslateX(RectF rectF) {
        int result = 0;
        if (rectF == null || rectF.isEmpty()) {
            return result;
        }
        // A 1200 px wide image in a 1000 px view with its left edge at 50 gets -50; a narrower
        // image with centre 400 in a view centred at 500 gets +100.
        if (rectF.width() > mWidgetRectF.width()) {
            if (rectF.left > mWidgetRectF.left) {
                result = (int) (mWidgetRectF.left - rectF.left);
            } else if (rectF.right < mWidgetRectF.right) {
                result = (int) (mWidgetRectF.right - rectF.right);
            }
        } else {
            result = (int) (mWidgetRectF.centerX() - rectF.centerX());
        }
        result = (result > 0) ? Math.round(result) : -Math.round(-result);
        return result;
    }

    /**
     * 获取回弹的平移值
     */
    private int getRestoreTranslateY(RectF rectF) {
        int result = 0;
        if (rectF == null || rectF.isEmpty()) {
            return result;
        }
        // Same rule as the horizontal case, using top, bottom and centreY.
        if (rectF.height() > mWidgetRectF.height()) {
            if (rectF.top > mWidgetRectF.top) {
                result = (int) (mWidgetRectF.top - rectF.top);
            } else if (rectF.bottom < mWidgetRectF.bottom) {
                result = (int) (mWidgetRectF.bottom - rectF.bottom);
            }
        } else {
            result = (int) (mWidgetRectF.centerY() - rectF.centerY());
        }
        result = (result > 0) ? Math.round(result) : -Math.round(-result);
        return result;
    }

    /**
     * 获取回弹的缩放值
     */
    private float getRestoreScaleFactor(RectF rectF) {
        float factor = 1.0f;
        if (rectF == null || rectF.isEmpty()) {
            return factor;
        }
        float vDrawableW = rectF.width();
        float vDrawableH = rectF.height();
        // The ratio is the smaller of width and height so the enlarged image reaches the view in
        // one direction without exceeding it in the other.
        if (vDrawableW < mWidgetRectF.width() && vDrawableH < mWidgetRectF.height()) {
            float w = mWidgetRectF.width() / vDrawableW;
            float h = mWidgetRectF.height() / vDrawableH;
            factor = (w < h) ? w : h;
        }
        return factor;
    }

    /** 执行矩阵变化执行imageview的显示 */
    private void executeTransform() {
        executeTransform(null);
    }

    /** 执行矩阵变换,mAnimMatrix是核心变化矩阵,他又可以通过animaMatrix参数进一步变换 */
    private void executeTransform(Matrix animaMatrix) {
        // Order matters: each post applies in view coordinates after the previous one, so the base
        // fit comes first, then user gestures, then the animation frame.
        mMatrix.reset();
        if (mBaseMatrix == null) {
            //  没有基础矩阵,可能mScaleType=MATRIX
            mMatrix.set(mAnimMatrix);
        } else {
            mMatrix.set(mBaseMatrix);
            mMatrix.postConcat(mAnimMatrix);
        }
        if (animaMatrix != null) {
            mMatrix.postConcat(animaMatrix);
        }

        // Keeps mDrawableRectF equal to what is on screen; every bounds check, snap-back and
        // animation reads it.
        mMatrix.mapRect(mDrawableRectF, mBaseDrawableRectF);
        setImageMatrix(mMatrix);
    }

    /**
     * 图片旋转90度整数倍后,长宽对调
     *
     * @param degree 额外旋转角度
     * @return 缩放旋转后真实图片的长宽
     */
    private RectF getDrawableWH(float degree) {
        // For a non-zero angle, a copy of the displayed matrix is rotated about the image centre
        // and maps the unscaled bounds; a 400x200 image rotated by 90 gives 200x400 bounds.
        RectF temp = new RectF();
        if (degree == 0) {
            temp.set(mDrawableRectF);
        } else {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postRotate(degree, mDrawableRectF.centerX(), mDrawableRectF.centerY());
            matrix.mapRect(temp, mBaseDrawableRectF);
        }
        return temp;
    }

    /**
     * 从指定的位置动画加载图片
     *
     * @param saveInfo       原始状态
     * @param onAnimListener 动画回调
     */
    public void animFrom(ImageViewInfo saveInfo, OnAnimListener onAnimListener) {
        // A null source is ignored; before the base matrix exists the request is stored and
        // configureBase replays it.
        if (saveInfo == null) {
            return;
        }
        if (!mIsConfigureBase) {
            mSaveInfo = saveInfo;
            mSaveOnAnimListener = onAnimListener;
            mLastAnimFromTime = System.currentTimeMillis();
            return;
        }

        mAnimTransform.stop();

        ImageViewInfo endInfo = getImageViewInfo();
        RectF rectF = saveInfo.getImageRectF();
        if (rectF.isEmpty()) {
            rectF.set(saveInfo.getWidgetRectF());
        }

        // 开始动画
        float rx = rectF.centerX();
        float ry = rectF.centerY();
        float lx = endInfo.getImageRectF().centerX();
        float ly = endInfo.getImageRectF().centerY();  //  拿到本视图中心位置
        // The larger of the two size ratios, so the image covers the source rectangle: source
        // 100x50 against 400x400 gives 0.25 and 0.125, so 0.25. The negated test also takes dh
        // when dw is NaN.
        float dw = rectF.width() / endInfo.getImageRectF().width();
        float dh = rectF.height() / endInfo.getImageRectF().height();
        if (!(dw > dh)) {
            dw = dh;
        }
        // Screen-space offset from this image's centre to the source image's centre.
        float dx = saveInfo.getLocation().x + rx - (endInfo.getLocation().x + lx);
        float dy = saveInfo.getLocation().y + ry - (endInfo.getLocation().y + ly);

        // Any earlier user transform is discarded; the start pose is built from scratch over the
        // source.
        mAnimMatrix.reset();
        mAnimMatrix.postScale(dw, dw, lx, ly);
        mAnimMatrix.postTranslate(dx, dy);
        float leftDegree = mDegree / 360;
        mAnimMatrix.postRotate(-leftDegree, lx, ly);
        mDegree = 0;
        // Keeps pinch limits in step with the shrunken start pose; saveEndState multiplies by the
        // 1/dw step when the animation ends.
        mScaleFactor = mScaleFactor * dw;

        // The clip starts as the visible part of the source image within its own view, shifted
        // into this view's coordinates.
        mClipRectF.setIntersect(rectF, saveInfo.getWidgetRectF());
        mClipRectF.offset(saveInfo.getLocation().x - endInfo.getLocation().x,
                saveInfo.getLocation().y - endInfo.getLocation().y);

        // Applied at once so the first drawn frame already matches the source.
        executeTransform();
        ImageViewInfo current = getImageViewInfo();
        float x1 = current.getImageRectF().centerX();
        float y1 = current.getImageRectF().centerY();
        float x2 = mScaleBaseDrawableRectF.centerX();
        float y2 = mScaleBaseDrawableRectF.centerY();

        // Each frame scales and rotates about the start centre before translating, so the centre
        // travels straight to the fitted centre while the size returns to normal and the clip
        // widens to the whole view.
        mAnimTransform.withTranslate((int) (x2 - x1), (int) (y2 - y1), mAnimTime);
        mAnimTransform.withScale(1 / dw, 1 / dw, x1, y1, mAnimTime);
        mAnimTransform.withRotate((int) leftDegree, x1, y1, mAnimTime);
        mAnimTransform.withClip(mClipRectF, current.getWidgetRectF(), mAnimTime);
        mAnimTransform.start(onAnimListener);
    }

    /**
     * 动画加载到指定位置
     *
     * @param endInfo        指定位置和图片变换信息
     * @param onAnimListener 动画回调
     */
    public void animTo(final ImageViewInfo endInfo, final OnAnimListener onAnimListener) {
        // Without a base matrix or a target the animation ends at once, so callers waiting on
        // onEnd still continue.
        if (!mIsConfigureBase || endInfo == null) {
            if (onAnimListener != null)
                onAnimListener.onEnd();
            return;
        }

        int degree = mDegree % 360;
        // True only when the rotation modulo 360 is more than one degree away from zero; within
        // one degree it counts as unrotated.
        if ((degree < -1 || degree > 0) && (degree > 1 || degree < 0)) {
            // The rotation is first undone in half the time, then the move runs in the other half
            // from the restored pose.
            final int restoreTime = mAnimTime / 2;
            final int time = mAnimTime / 2;
            restoreAnim(degree, restoreTime, new OnAnimListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                    animToNoContainRotate(endInfo, time, onAnimListener);
                }
            });// 1 恢复到起始位置
        } else {
            animToNoContainRotate(endInfo, mAnimTime, onAnimListener);
        }
    }

    /**
     * 恢复动画
     *
     * @param animTime   动画执行时间
     * @param listener   动画回调
     * @param totalDeree 角度
     */
    private void restoreAnim(int totalDeree, int animTime, OnAnimListener listener) {
        // Scales back towards the fitted base size about the current image centre. At a quarter
        // turn, the current height corresponds to the base width, hence the swapped ratios; other
        // angles measure the bounds after undoing the rotation.
        float defaultX = mDrawableRectF.centerX();
        float defaultY = mDrawableRectF.centerY();
        float vScaleX, vScaleY;
        int vDegree;
        int vTotalDeree = totalDeree % 180;
        if (Math.abs(vTotalDeree) > 0) {
            if (Math.abs(vTotalDeree) == 90) {
                vScaleX = mScaleBaseDrawableRectF.width() / mDrawableRectF.height();
                vScaleY = mScaleBaseDrawableRectF.height() / mDrawableRectF.width();
            } else {
                RectF temp = getDrawableWH(-totalDeree);
                vScaleX = mScaleBaseDrawableRectF.width() / temp.width();
                vScaleY = mScaleBaseDrawableRectF.height() / temp.height();
            }
        } else {
            vScaleX = mScaleBaseDrawableRectF.width() / mDrawableRectF.width();
            vScaleY = mScaleBaseDrawableRectF.height() / mDrawableRectF.height();
        }
        int vTranslateX = (int) (mScaleBaseDrawableRectF.centerX() - defaultX);
        int vTranslateY = (int) (mScaleBaseDrawableRectF.centerY() - defaultY);

        // Picks the shorter way round: 300 gives +60 and 90 gives -90.
        if (totalDeree > 360 - totalDeree) {
            vDegree = 360 - totalDeree;
        } else {
            vDegree = -totalDeree;
        }
        // All three Scrollers share one duration and are combined every frame.
        mAnimTransform.withRotate(vDegree, defaultX, defaultY, animTime);
        mAnimTransform.withScale(vScaleX, vScaleY, defaultX, defaultY, animTime);
        mAnimTransform.withTranslate(vTranslateX, vTranslateY, animTime);
        mAnimTransform.start(listener);
    }

    /**
     * 不含旋转地动画到指定位置
     *
     * @param endInfo        指定位置和图片变换信息
     * @param vAnimTime      动画执行时间
     * @param onAnimListener 动画回调
     */
    private void animToNoContainRotate(ImageViewInfo endInfo,
                                       int vAnimTime, OnAnimListener onAnimListener) {
        // Stopping first folds any running animation into the state that getImageViewInfo then
        // reads as the start.
        mAnimTransform.stop();
        ImageViewInfo startInfo = getImageViewInfo();
        RectF rectF = endInfo.getImageRectF();

        if (rectF.isEmpty()) {
            rectF.set(endInfo.getWidgetRectF());
        }
        float rx = rectF.centerX();
        float ry = rectF.centerY();
        float lx = startInfo.getImageRectF().centerX();
        float ly = startInfo.getImageRectF().centerY();
        // Larger of the two size ratios, as in animFrom, so the image covers the target rectangle.
        float dw = rectF.width() / startInfo.getImageRectF().width();
        float dh = rectF.height() / startInfo.getImageRectF().height();
        if (!(dw > dh)) {
            dw = dh;
        }
        float dx = endInfo.getLocation().x + rx - (startInfo.getLocation().x + lx);
        float dy = endInfo.getLocation().y + ry - (startInfo.getLocation().y + ly);

        //mClipRectF已经是最新数据
        RectF tempRectF = new RectF();
        // Target clip is the visible part of the target image in its view, offset into this view's
        // coordinates.
        tempRectF.setIntersect(rectF, endInfo.getWidgetRectF());
        tempRectF.offset(endInfo.getLocation().x - startInfo.getLocation().x,
                endInfo.getLocation().y - startInfo.getLocation().y);

        // No rotation is animated here; animTo unwinds it beforehand through restoreAnim.
        mAnimTransform.withTranslate((int) dx, (int) dy, vAnimTime);
        mAnimTransform.withScale(dw, dw, lx, ly, vAnimTime);
        mAnimTransform.withClip(mClipRectF, tempRectF, vAnimTime);
        mAnimTransform.start(onAnimListener);
    }

    /**
     * 动画服务类,进行动画
     */
    class AnimTransform implements Runnable {
        /**
         * Scrollers work in ints, so scale and clip progress are multiplied by 10000 to keep four
         * decimals: scale 2 scrolls from 10000 to 20000, and 15000 halfway means 1.5.
         */
        private final static int INT_MULTIPLE = 10000;
        private final static float FLOAT_MULTIPLE = (float) INT_MULTIPLE;
        private boolean isRunning;

        /**
         * Current frame values, relative to the pose at start(); start resets them to identity.
         */
        private float scaleX = 1;
        private float scaleY = 1;

        private int translateX;
        private int translateY;

        private int degree;

        private Matrix vTempMatrix = new Matrix();
        private PointF vScaleCenter = new PointF();
        private PointF vRotateCenter = new PointF();

        /**
         * Set each frame while any Scroller is still moving; when it stays false the animation
         * stops.
         */
        private boolean vIsNeedAnim;

        private RectF vClipSrcRectF = new RectF();
        private RectF vClipDstRectF = new RectF();

        Interpolator interpolator = new DecelerateInterpolator();
        private Scroller vScaleScroller = new Scroller(getContext(), interpolator);
        private Scroller vTranslateScroller = new Scroller(getContext(), interpolator);
        private Scroller vRotateScroller = new Scroller(getContext(), interpolator);
        private Scroller vClipScroller = new Scroller(getContext(), interpolator);

        private OnAnimListener vOnAnimListener;

        /**
         * 缩放动画
         *
         * @param vScaleDx 横向缩放倍数
         * @param vScaleDy 纵向缩放倍数
         * @param centerX  缩放中点X
         * @param centerY  缩放中店Y
         * @param duration 动画执行时间
         */
        void withScale(float vScaleDx, float vScaleDy, float centerX, float centerY, int duration) {
            // Scrolls from 10000 by (factor - 1) * 10000; the cast truncates toward zero.
            vScaleCenter.set(centerX, centerY);
            vScaleScroller.abortAnimation();
            vScaleScroller.startScroll(
                    INT_MULTIPLE, INT_MULTIPLE,
                    (int) ((vScaleDx - 1) * FLOAT_MULTIPLE), (int) ((vScaleDy - 1) * FLOAT_MULTIPLE),
                    duration);
        }

        /**
         * 平移动画
         *
         * @param dx       横向平移长度
         * @param dy       纵向平移长度
         * @param duration 动画执行时间
         */
        void withTranslate(int dx, int dy, int duration) {
            vTranslateScroller.abortAnimation();
            // Translation is animated in whole pixels.
            vTranslateScroller.startScroll(0, 0, dx, dy, duration);
        }

        /**
         * 旋转
         *
         * @param degree   旋转角度
         * @param centerX  旋转中点X
         * @param centerY  旋转中店Y
         * @param duration 动画执行时间
         */
        void withRotate(int degree, float centerX, float centerY, int duration) {
            vRotateCenter.set(centerX, centerY);
            vRotateScroller.abortAnimation();
            // The angle travels in the x coordinate; y stays 0.
            vRotateScroller.startScroll(0, 0, degree, 0, duration);
        }

        /**
         * 裁剪
         *
         * @param srcRectF 动画开始裁剪区域
         * @param dstRectF 动画结束裁剪区域
         * @param duration 动画执行时间
         */
        void withClip(RectF srcRectF, RectF dstRectF, int duration) {
            // The values are copied because the caller may pass mClipRectF, which run overwrites
            // every frame.
            vClipSrcRectF.set(srcRectF);
            vClipDstRectF.set(dstRectF);
            vClipScroller.abortAnimation();
            // Progress runs from 0 to 10000 and is read as a 0..1 fraction.
            vClipScroller.startScroll(0, 0, INT_MULTIPLE, 0, duration);
        }

        @Override
        public void run() {
            // A frame posted after stop finds isRunning false and does nothing.
            if (isRunning) {
                vIsNeedAnim = false;
                // 获取缩放值
                if (vScaleScroller.computeScrollOffset()) {
                    vIsNeedAnim = true;
                    scaleX = (float) vScaleScroller.getCurrX() / FLOAT_MULTIPLE;
                    scaleY = (float) vScaleScroller.getCurrY() / FLOAT_MULTIPLE;
                }

                // 获取平移
                if (vTranslateScroller.computeScrollOffset()) {
                    vIsNeedAnim = true;
                    translateX = vTranslateScroller.getCurrX();
                    translateY = vTranslateScroller.getCurrY();
                }

                // 获取旋转角度
                if (vRotateScroller.computeScrollOffset()) {
                    vIsNeedAnim = true;
                    degree = vRotateScroller.getCurrX();
                }

                // 裁剪
                if (vClipScroller.computeScrollOffset()) {
                    vIsNeedAnim = true;
                    // Each edge moves linearly by the decelerated fraction: a left edge going from
                    // 100 to 0 is at 50 when the fraction is 0.5.
                    float factor = (float) vClipScroller.getCurrX() / FLOAT_MULTIPLE;
                    float left = vClipSrcRectF.left + (vClipDstRectF.left - vClipSrcRectF.left) * factor;
                    float top = vClipSrcRectF.top + (vClipDstRectF.top - vClipSrcRectF.top) * factor;
                    float right = vClipSrcRectF.right + (vClipDstRectF.right - vClipSrcRectF.right) * factor;
                    float bottom = vClipSrcRectF.bottom + (vClipDstRectF.bottom - vClipSrcRectF.bottom) * factor;
                    mClipRectF.set(left, top, right, bottom);
                }

                if (vIsNeedAnim) {
                    // Rebuilt each frame on top of mAnimMatrix without modifying it: scale, then
                    // rotate, then translate.
                    vTempMatrix.reset();
                    if (scaleX != 1 || scaleY != 1) {
                        vTempMatrix.postScale(scaleX, scaleY, vScaleCenter.x, vScaleCenter.y);
                    }
                    if (degree != 0) {
                        vTempMatrix.postRotate(degree, vRotateCenter.x, vRotateCenter.y);
                    }
                    if (translateX != 0 || translateY != 0) {
                        vTempMatrix.postTranslate(translateX, translateY);
                    }
                    executeTransform(vTempMatrix);
                    // Reposts itself until every Scroller has finished.
                    postExecute();
                } else {
                    stop();
                }
            }
        }

        void start() {
            start(null);
        }

        /**
         * 开始动画
         *
         * @param onAnimListener 动画完成后回调
         */
        void start(OnAnimListener onAnimListener) {
            // The Scrollers were configured by the with* calls; start only resets the frame values
            // to identity and begins posting frames.
            this.vOnAnimListener = onAnimListener;
            isRunning = true;
            this.scaleX = 1;
            this.scaleY = 1;
            this.translateX = 0;
            this.translateY = 0;
            this.degree = 0;
            postExecute();
            if (vOnAnimListener != null) {
                vOnAnimListener.onStart();
            }
        }

        /**
         * Calling it while idle does nothing, so onEnd fires once for each run that stops.
         */
        void stop() {
            if (isRunning) {
                // Must run before the aborts and the flag change, since it reads the last frame
                // values.
                saveEndState();
                isRunning = false;
                vScaleScroller.abortAnimation();
                vTranslateScroller.abortAnimation();
                vRotateScroller.abortAnimation();
                vClipScroller.abortAnimation();
                if (vOnAnimListener != null) {
                    vOnAnimListener.onEnd();
                }
            }
        }

        // 为了矫正数据
        private void saveEndState() {
            // Without this fold the next executeTransform, which has no frame matrix, would jump
            // back to the pre-animation pose; mScaleFactor follows only the horizontal scale.
            mDegree = mDegree + degree;
            mScaleFactor = mScaleFactor * scaleX;
            mAnimMatrix.postScale(scaleX, scaleY, vScaleCenter.x, vScaleCenter.y);
            mAnimMatrix.postTranslate(translateX, translateY);
            mAnimMatrix.postRotate(degree,
                    mDrawableRectF.centerX(), mDrawableRectF.centerY());
        }

        /** 动画执行间隔10毫秒 */
        private void postExecute() {
            // Frames run on the view's UI thread every 10 ms through View.postDelayed.
            PhotoImageView.this.postDelayed(this, 10);
        }
    }
}
