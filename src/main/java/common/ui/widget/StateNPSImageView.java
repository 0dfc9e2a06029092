/*
 * Image view whose displayed image follows the selected and pressed states, built as a
 * StateListDrawable from a base drawable. In COLOR mode the state drawables are tinted copies of
 * the base made from a color state list; below API 21 the base is instead tinted with the whole
 * list. In DRAWABLE mode separate drawables are supplied. The setters other than setType store
 * their inputs and call initStateDrawable, which rebuilds the image from the current fields.
 */
package common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import common.R;
import common.tool.DrawableTools;

/**
 * 可根据状态改变背景
 */
public class StateNPSImageView extends AppCompatImageView {

    public static final int COLOR = 1;
    public static final int DRAWABLE = 2;

    // 本身显示的背景
    private Drawable mDrawable,mPressedDrawable,mSelectedDrawable;
    private ColorStateList mColorStateList;
    // 状态背景类型
    private int mType = DRAWABLE;

    public StateNPSImageView(Context context) {
        super(context);

        init(context, null);
    }

    public StateNPSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public StateNPSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * init加载
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateNPSImageView);
        mDrawable = a.getDrawable(R.styleable.StateNPSImageView_nps_drawable);

        // Only the chosen mode's attributes are read; the other mode's fields stay null.
        mType = a.getInt(R.styleable.StateNPSImageView_nps_type,COLOR);
        if(mType == COLOR){
            mColorStateList = a.getColorStateList(R.styleable.StateNPSImageView_nps_state_color);
        }else if(mType == DRAWABLE){
            mPressedDrawable = a.getDrawable(R.styleable.StateNPSImageView_nps_pressed_drawable);
            mSelectedDrawable = a.getDrawable(R.styleable.StateNPSImageView_nps_selected_drawable);
        }

        a.recycle();
        initStateDrawable();
    }

    /**
     * Only stores the mode; nothing is rebuilt until another setter runs.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 设置颜色Drawable
     * @param color
     */
    public void setColorStateList(@ColorRes int color){
        // The mode switches to COLOR even if the lookup throws. In that case the old list is kept
        // and nothing is rebuilt.
        mType = COLOR;
        try {
            mColorStateList = ContextCompat.getColorStateList(getContext(),color);
            initStateDrawable();
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * 设置背景样式
     * @param resId
     */
    public void setDrawable(@DrawableRes int resId){
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(),resId);
            // A missing resource is swallowed, and the current image stays.
            setDrawable(drawable);
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * 设置背景样式
     * @param drawable
     */
    public void setDrawable(Drawable drawable){
        mDrawable = drawable;
        initStateDrawable();
    }

    /**
     * 设置背景样式
     * @param resId 自身
     * @param pressResId 按压
     * @param selectResId 选中
     */
    public void setDrawables(@DrawableRes int resId,@DrawableRes int pressResId,@DrawableRes int selectResId){
        try {
            // If a later lookup throws, the earlier fields are already replaced, but the image is
            // not rebuilt. This overload also keeps the current mode.
            mDrawable = ContextCompat.getDrawable(getContext(),resId);
            mPressedDrawable = ContextCompat.getDrawable(getContext(),pressResId);
            mSelectedDrawable = ContextCompat.getDrawable(getContext(),selectResId);
            initStateDrawable();
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * 设置背景样式
     * @param drawable 自身
     * @param pressDrawable 按压
     * @param selectDrawable 选中
     */
    public void setDrawables(Drawable drawable,Drawable pressDrawable,Drawable selectDrawable){
        mType = DRAWABLE;
        mDrawable = drawable;
        mPressedDrawable = pressDrawable;
        mSelectedDrawable = selectDrawable;
        initStateDrawable();
    }

    /**
     * 设置背景
     */
    private void initStateDrawable(){
        // In COLOR mode with no base drawable, nothing changes.
        if(mType == COLOR){
            if(mDrawable != null){
                // On API 21 and later each state gets its own tinted copy.
                if (Build.VERSION.SDK_INT >= 21) {
                    //设置选中状态背景颜色
                    int selectedColor = mColorStateList != null ? mColorStateList.getColorForState(new int[]{android.R.attr.state_selected},0) : 0;
                    if(selectedColor != 0){
                        mSelectedDrawable = DrawableTools.tintDrawable(mDrawable, selectedColor);
                    }
                    //设置状态按压背景颜色
                    int pressedColor = mColorStateList != null ? mColorStateList.getColorForState(new int[]{android.R.attr.state_pressed},0) : 0;
                    if(pressedColor != 0){
                        mPressedDrawable = DrawableTools.tintDrawable(mDrawable, pressedColor);
                    }
                    //重新设定状态图片
                    settingStateListDrawable();
                }else{
                    //使用tintDrawable分开设置状态背景
                    super.setImageDrawable(DrawableTools.tintDrawable(mDrawable, mColorStateList));
                }
            }
        }else{
            //图片设置方式直接进行设置
            settingStateListDrawable();
        }
    }

    /**
     * 重新设定状态图片
     */
    private void settingStateListDrawable(){
        // StateListDrawable uses the first matching entry, so selected outranks pressed. The empty
        // state set added last matches every state and acts as the fallback.
        StateListDrawable drawable = new StateListDrawable();
        if(mSelectedDrawable != null){
            drawable.addState(new int[]{android.R.attr.state_selected}, mSelectedDrawable);
        }
        if(mPressedDrawable != null){
            drawable.addState(new int[]{android.R.attr.state_pressed}, mPressedDrawable);
        }
        if(mDrawable != null){
            drawable.addState(new int[]{},mDrawable);
        }
        super.setImageDrawable(drawable);
    }
}
