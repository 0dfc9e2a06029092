/*
 * Draws one filled shape (circle, rectangle, oval or rounded rectangle) of a set size inside the
 * view, placed by gravity. Type, size, radii and color come from XML attributes in init, and the
 * setters can change them later, each calling invalidate. The paint color is resolved from a
 * ColorStateList against the drawable state: at init, on each state change if the list is
 * stateful, and when a new list is set. onDraw then reads these fields to position and draw the
 * shape.
 */
package common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import common.R;

/**
 * 形状View
 */

public class ShapeView extends View {
    /**
     * Any type value other than RECT, OVAL or ROUND_RECT draws a circle.
     */
    public static final int CIRCLE = 1;
    public static final int RECT = 2;
    public static final int OVAL = 3;
    public static final int ROUND_RECT = 4;

    // 类型
    private int mType;
    // 颜色
    private Paint mPaint;
    private ColorStateList mShapeColors;
    /**
     * Last color applied to the paint, so a state change that resolves to the same color skips the
     * redraw.
     */
    private int mCurrentShapeColor;
    // 大小
    private float mShapeWidth,mShapeHeight,mShapeRoundRectRadiusX,mShapeRoundRectRadiusY;
    /**
     * Reused by onDraw instead of allocating new rects each frame.
     */
    private Rect mShapeZone = new Rect();
    private RectF mShapeZoneF = new RectF();
    // 对齐方式
    private int mGravity = Gravity.CENTER;


    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);

        // Attribute defaults are a circle, 10 by 10, with corner radii of 2; getDimension defaults
        // are raw pixels, not dp.
        mType = a.getInt(R.styleable.ShapeView_sv_type,CIRCLE);

        mShapeWidth = a.getDimension(R.styleable.ShapeView_sv_shape_width,10);
        mShapeHeight = a.getDimension(R.styleable.ShapeView_sv_shape_height,10);
        mShapeRoundRectRadiusX = a.getDimension(R.styleable.ShapeView_sv_shape_round_rect_radiusX,2);
        mShapeRoundRectRadiusY = a.getDimension(R.styleable.ShapeView_sv_shape_round_rect_radiusY,2);
        mShapeColors = a.getColorStateList(R.styleable.ShapeView_sv_shape_color);

        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Without a color attribute, the paint keeps its default color until setShapeColor is
        // called.
        if (mShapeColors != null) {
            updateShapeColors();
        }
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can resolve to a different color when the state changes.
        if (mShapeColors != null && mShapeColors.isStateful()) {
            updateShapeColors();
        }
    }

    private void updateShapeColors() {
        // Returns 0 when no item in the list matches the current state.
        int color = mShapeColors.getColorForState(getDrawableState(), 0);
        if (color != mCurrentShapeColor) {
            mCurrentShapeColor = color;
            mPaint.setColor(color);
            invalidate();
        }
    }

    public int getGravity(){return mGravity;}

    /**
     * 设置对齐方式
     * @param gravity
     */
    public void setGravity(int gravity){
        mGravity = gravity;
        invalidate();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    public void setShapeColor(ColorStateList colors){
        mShapeColors = colors;
        if (mShapeColors != null) {
            updateShapeColors();
        }
        invalidate();
    }

    /**
     * Sizes arrive as ints but are stored as pixel floats.
     */
    public void setShapeSize(int shapeWidth,int shapeHeight){
        this.mShapeWidth = shapeWidth;
        this.mShapeHeight = shapeHeight;
        invalidate();
    }

    public void setShapeRoundRectRadius(float roundRectRadiusX,float roundRectRadiusY){
        this.mShapeRoundRectRadiusX = roundRectRadiusX;
        this.mShapeRoundRectRadiusY = roundRectRadiusY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left, top;
        // Placement uses the full measured size and ignores padding.
        int desiredWidth = getMeasuredWidth();
        int desiredHeight = getMeasuredHeight();

        // 横向对齐
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Integer division, so an odd width of 101 centres at 50.
                left = desiredWidth / 2;
                break;

            case Gravity.RIGHT:
                left = desiredWidth - mShapeWidth / 2;
                break;

            default:
                left = mShapeWidth / 2;
                break;
        }
        // 纵向对齐
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            // The default Gravity.CENTER sets both centre bits, so the shape is centred on both
            // axes.
            case Gravity.CENTER_VERTICAL:
                top = desiredHeight / 2;
                break;

            case Gravity.BOTTOM:
                top = desiredHeight - mShapeHeight / 2;
                break;

            default:
                top = mShapeHeight / 2;
                break;
        }

        // 计算边界
        mShapeZoneF.set(left - mShapeWidth / 2, top - mShapeHeight / 2,left + mShapeWidth / 2,top + mShapeHeight / 2);
        // The rounded int rect is used only by RECT; oval and rounded rect draw from the float
        // bounds.
        mShapeZoneF.round(mShapeZone);

        if (mType == RECT) {
            canvas.drawRect(mShapeZone, mPaint);
        } else if (mType == OVAL) {
            canvas.drawOval(mShapeZoneF,mPaint);
        }else if(mType == ROUND_RECT){
            canvas.drawRoundRect(mShapeZoneF,mShapeRoundRectRadiusX,mShapeRoundRectRadiusY,mPaint);
        }else {
            // The circle fits the smaller side: a 10 by 20 shape gets radius 5 at the computed
            // centre.
            canvas.drawCircle(left, top, Math.min(mShapeWidth / 2,mShapeHeight / 2), mPaint);
        }
    }
}
