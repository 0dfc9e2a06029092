/*
 * Draws a horizontal time scale with a movable marker, with the position kept in scale units
 * (mKedu) rather than pixels so it survives size changes. kedu2X and x2Kedu convert between units
 * and pixels using the current width, with the same margin at both ends. Playback code moves the
 * marker through setDistance, resetInit and resetMidile, while touch drags move it through moveTo,
 * which reports each new whole unit to the data handler. A pixel position set before the first
 * layout is kept and converted in onSizeChanged.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Time ruler under the map's rainfall and temperature layers. The scale runs from 0 to MAX_KEDU
 * units with a small tick per unit and a long tick with a time label every LABEL_STEP units; each
 * frame of the layer takes 2.5 units, frame i sitting at (i + 1) * 2.5. A marker line shows the
 * current position ("kedu"). Playback moves the marker with setDistance; dragging it sends message
 * MSG_KEDU with the rounded position in arg1 to the data handler, which picks the frame.
 */
public class RulerView extends View {

    /**
     * The data handler must check for this what value; the rounded position travels in arg1 and
     * arg2 is always 0.
     */
    private static final int MSG_KEDU = 1001;

    private static final int MAX_KEDU = 30;
    private static final int LABEL_STEP = 5;
    private static final float FRAME_KEDU = 2.5f;

    private static final int SCALE_COLOR = 0xFFFFFFFF;
    private static final int MARKER_COLOR = 0xFFFF9800;

    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    /**
     * Starts on the first frame, which is 2.5 units from the left.
     */
    private float mKedu = FRAME_KEDU;
    /**
     * A line position restored before layout, applied once the width is known; -1 when none.
     */
    private float mPendingLineX = -1;
    /**
     * True by default, so the "now" dot is drawn until setMiddle(false) is called.
     */
    private boolean mMiddle = true;
    private String[] mTimes;
    private Handler mDataHandler;
    /**
     * -1 matches no position, so the first move of each drag always sends a message.
     */
    private int mLastSentKedu = -1;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mScalePaint.setColor(SCALE_COLOR);
        mScalePaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(SCALE_COLOR);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mMarkerPaint.setColor(MARKER_COLOR);
        mMarkerPaint.setStrokeWidth(2 * mDensity);
    }

    public void setDataHandler(Handler handler) {
        mDataHandler = handler;
    }

    /**
     * Labels for the long ticks, from the left; null entries are left blank.
     */
    public void setTimes(String[] times) {
        mTimes = times;
        invalidate();
    }

    /**
     * Whether the middle of the scale is marked as "now", as on the rainfall ruler whose frames
     * run from the past into the forecast.
     */
    public void setMiddle(boolean middle) {
        mMiddle = middle;
        invalidate();
    }

    /**
     * Moves the marker forward by the given units, stopping at the end of the scale.
     */
    public void setDistance(float distance) {
        // Only the upper end is capped: from 28.5, a step of 2.5 stops at 30.
        mKedu = Math.min(MAX_KEDU, mKedu + distance);
        invalidate();
    }

    /**
     * Puts the marker on the first frame.
     */
    public void resetInit() {
        mKedu = FRAME_KEDU;
        invalidate();
    }

    /**
     * Puts the marker in the middle of the scale.
     */
    public void resetMidile() {
        mKedu = MAX_KEDU / 2f;
        invalidate();
    }

    public int getKedu() {
        // Rounds half up, for example the first frame at 2.5 reports 3 and 27.5 reports 28.
        return Math.round(mKedu);
    }

    public void setKedu(int kedu) {
        // Out-of-range values are clamped to 0 to 30; the pending pixel position is cleared so a
        // later onSizeChanged cannot override this explicit position.
        mKedu = Math.max(0, Math.min(MAX_KEDU, kedu));
        mPendingLineX = -1;
        invalidate();
    }

    public float getLineX() {
        return kedu2X(mKedu);
    }

    public void setLineX(float lineX) {
        // Without a width the unit size is zero, so a pixel position cannot yet be converted and
        // is kept until onSizeChanged.
        if (getWidth() > 0) {
            mKedu = x2Kedu(lineX);
            invalidate();
        } else {
            mPendingLineX = lineX;
        }
    }

    private float getStartX() {
        // Room is left for half a label at each end.
        return getPaddingLeft() + 20 * mDensity;
    }

    private float getUnitWidth() {
        float width = getWidth() - getPaddingRight() - 20 * mDensity - getStartX();
        // With 20dp margins at both ends, a 340px wide view at density 1.0 and no padding has
        // 300px of scale, giving 10px per unit; a view narrower than the margins gets a unit of 0.
        return Math.max(0, width) / MAX_KEDU;
    }

    private float kedu2X(float kedu) {
        return getStartX() + kedu * getUnitWidth();
    }

    private float x2Kedu(float x) {
        float unit = getUnitWidth();
        if (unit <= 0) {
            // A zero unit would divide by zero, so the marker stays where it is.
            return mKedu;
        }
        return Math.max(0, Math.min(MAX_KEDU, (x - getStartX()) / unit));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applied only on the first real width and then cleared, so later size changes keep the
        // unit position instead of the old pixel position.
        if (mPendingLineX >= 0 && w > 0) {
            mKedu = x2Kedu(mPendingLineX);
            mPendingLineX = -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop() + 4 * mDensity;
        float shortTick = 4 * mDensity;
        float longTick = 8 * mDensity;
        canvas.drawLine(kedu2X(0), top, kedu2X(MAX_KEDU), top, mScalePaint);
        // The loop is inclusive, so 31 ticks are drawn and the scale's last unit also has a tick;
        // long ticks fall on 0, 5, ..., 30, giving seven label slots.
        for (int i = 0; i <= MAX_KEDU; i++) {
            float x = kedu2X(i);
            boolean isLabel = i % LABEL_STEP == 0;
            canvas.drawLine(x, top, x, top + (isLabel ? longTick : shortTick), mScalePaint);
            int labelIndex = i / LABEL_STEP;
            // Label i belongs to unit i * 5, so a shorter array leaves the right-hand long ticks
            // unlabelled instead of overrunning.
            if (isLabel && mTimes != null && labelIndex < mTimes.length && mTimes[labelIndex] != null) {
                canvas.drawText(mTimes[labelIndex], x, top + longTick + mTextPaint.getTextSize() + 2 * mDensity, mTextPaint);
            }
        }
        if (mMiddle) {
            float middleX = kedu2X(MAX_KEDU / 2f);
            canvas.drawCircle(middleX, top, 3 * mDensity, mScalePaint);
        }
        float markerX = kedu2X(mKedu);
        // The marker line starts at the top padding, above the base line, and ends 2dp below the
        // long ticks so it stands out against them.
        canvas.drawLine(markerX, getPaddingTop(), markerX, top + longTick + mDensity * 2, mMarkerPaint);
        canvas.drawCircle(markerX, top, 4 * mDensity, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The map underneath must not take the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Resetting here makes the touch-down position reported even when it rounds to the
                // value sent by the previous drag.
                mLastSentKedu = -1;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                // Interception by the parent is allowed again only once the gesture has ended, so
                // the map can pan again.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the marker under the finger and reports the position whenever its rounded value
     * changes.
     */
    private void moveTo(float x) {
        mKedu = x2Kedu(x);
        invalidate();
        int kedu = getKedu();
        // Messages are sent only when the rounded unit changes, so a slow drag within one unit
        // sends nothing more; with no handler the marker still moves.
        if (kedu != mLastSentKedu && mDataHandler != null) {
            mLastSentKedu = kedu;
            Message.obtain(mDataHandler, MSG_KEDU, kedu, 0).sendToTarget();
        }
    }
}
