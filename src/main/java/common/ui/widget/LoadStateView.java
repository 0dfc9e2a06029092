/*
 * Overlay that shows loading, error or tip content over other views, chosen by a TYPE.
 * updateUIByType stores the type and toggles the overlay and its three blocks together, so at most
 * one block is visible at a time. The error block's reload text forwards taps to the registered
 * OnReloadListener, and a flag decides whether the overlay swallows touches. The layout is
 * inflated once in the constructor, and the overlay starts hidden.
 */
package common.ui.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.R;
import common.ui.inter.OnReloadListener;

public class LoadStateView extends FrameLayout {
    /**
     * NONE hides the whole overlay. TIP and EMPTY share the tip block, and EMPTY also fills it
     * with the no-data text.
     */
    public enum TYPE{NONE,LOADING,ERROR,TIP,EMPTY}// NONE不显示这个View

    // 占位图的根节点
    private View root;
    // 子节点
    private LinearLayout mBackLl,mErrorLl,mLoadingLl,mShowLl;
    // TipUI
    private ImageView mTipIv;
    private TextView mTipTv,mErrorTipTv,mErrorReloadTv,mloadingTv;
    // 监听器
    private OnReloadListener mOnReloadLister;

    // 占位类型
    private TYPE mType = TYPE.NONE;

    // 动画
    private RotateAnimation mAnimation;
    // 是否拦截触摸事件
    private boolean isInterceptTouchEvent = false;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * init ui
     */
    private void initView(){
        // 填充view
        root = inflate(getContext(), R.layout.view_load_state,this);
        // 找id
        mBackLl = (LinearLayout) root.findViewById(R.id.back_back_ll);
        // These ids must exist in view_load_state; otherwise a null block makes the later child
        // lookups throw.
        mErrorLl = (LinearLayout) root.findViewById(R.id.back_error_ll);
        mLoadingLl = (LinearLayout) root.findViewById(R.id.back_loading_ll);
        mShowLl = (LinearLayout) root.findViewById(R.id.back_tip_ll);
        // 具体的View
        mErrorTipTv = (TextView) mErrorLl.findViewById(R.id.back_error_tip_tv);
        mErrorReloadTv = (TextView) mErrorLl.findViewById(R.id.back_reload_tv);
        mloadingTv = (TextView) mLoadingLl.findViewById(R.id.back_loading_tv);
        mTipIv = (ImageView) mShowLl.findViewById(R.id.back_tip_iv);
        mTipTv = (TextView) mShowLl.findViewById(R.id.back_tip_tv);
        // 设置监听器
        mErrorReloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the reload text do nothing.
                if(mOnReloadLister != null)mOnReloadLister.onReload();
            }
        });
        // inflate with a parent returns that parent, so root is this view. Returning true consumes
        // touches that reach it, so they do not fall through to views behind; false lets them
        // pass.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isInterceptTouchEvent;
            }
        });
        // loading动画
        mAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1800L);
        //默认不显示
        updateUIByType(TYPE.NONE);
    }

    /**
     * 设置背景色
     * @param color
     */
    public void setBackgroudColor(@ColorInt int color) {mBackLl.setBackgroundColor(color);}

    /**
     * 设置触摸事件拦截
     * @param interceptTouchEvent
     */
    public void requestInterceptTouchEvent(boolean interceptTouchEvent){isInterceptTouchEvent = interceptTouchEvent;}

    /**
     * 获取类型
     * @return
     */
    public TYPE getType(){
        return mType;
    }

    /**
     * 根据type改变UI样式
     * @param type
     */
    @SuppressWarnings("ResourceType")
    public void updateUIByType(TYPE type){
        mType = type;

        setVisibility(mType == TYPE.NONE ? GONE:VISIBLE);
        mLoadingLl.setVisibility(mType == TYPE.LOADING ? VISIBLE:GONE);
        mErrorLl.setVisibility(mType == TYPE.ERROR ? VISIBLE:GONE);
        // TIP keeps whatever setTipUI set last, while EMPTY overwrites the tip block below.
        // Switching from EMPTY to TIP therefore leaves the no-data content until setTipUI is
        // called.
        mShowLl.setVisibility(mType == TYPE.TIP || mType == TYPE.EMPTY ? VISIBLE:GONE);

        //空数据时的提示
        if(mType == TYPE.EMPTY){
            setTipUI(9,getResources().getString(R.string.no_data));
        }
    }

    /**
     * 设置TipUI
     * @param resId
     * @param msg
     */
    public void setTipUI(@DrawableRes int resId,String msg){
        // A zero or negative resId hides the image and shows only the text.
        if(resId>0){
            mTipIv.setVisibility(VISIBLE);
            mTipIv.setImageResource(resId);
        }else{
            mTipIv.setVisibility(GONE);
        }
        //文字
        mTipTv.setText(msg);
    }

    /**
     * 设置错误提示
     * @param tip
     */
    public void setErrorTip(String tip){
        // Only the text changes; it shows once the type is ERROR.
        mErrorTipTv.setText(tip);
    }

    /**
     * 设置监听器
     * @param onReloadListener
     */
    public void setOnReloadListener(OnReloadListener onReloadListener){
        // Passing null clears the listener.
        mOnReloadLister = onReloadListener;
    }
}
