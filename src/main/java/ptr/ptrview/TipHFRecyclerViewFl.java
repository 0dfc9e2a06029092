/*
 * Wraps an HFRecyclerView inflated from a layout and shows a short text tip over it. setNotifyTip
 * slides the tip bar in from above when the list is refreshing at its first item, or plays a scale
 * animation otherwise, then schedules mHideTipRunnable. When the list is at the top, the hide step
 * slides the bar up while shrinking the recycler's pull-down header from the bar's height to zero;
 * otherwise it just hides the bar. Either way the listener from the latest setNotifyTip call gets
 * onComplete. The slide-in end sets the header to the bar's height, so the space under the bar
 * matches it before the hide shrinks it.
 */
package ptr.ptrview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import listviewlib.R;

import ptr.ptrview.recyclerview.RecyclerViewPositionUtil;

/**
 * The type Tip hf recycler view fl.
 */
public class TipHFRecyclerViewFl extends FrameLayout {
    /**
     * Durations in milliseconds: the tip stays for 1000 ms before hiding, and each animation lasts
     * 300 ms.
     */
    private static final long TIP_SHOWING_TIME = 1000;
    private static final long TIP_SHOW_ANIM_TIME = 300;
    private static final long TIP_HIDE_ANIM_TIME = 300;
    private static final long TIP_SCALE_ANIM_TIME = 300;

    private HFRecyclerView mHFRecyclerView;
    private LinearLayout mTipLl;
    private TextView mTipTv;
    private Animation mShowTipAnim;
    private Animation mHideTipAnim;
    private Animation mTipScaleAnim;
    private Runnable mHideTipRunnable;
    /**
     * Offset computed on the previous hide frame, applied as the bar's translation on the next
     * one.
     */
    private int mLastOffset;

    private OnHideTipCompleteListener mOnHideTipCompleteListener;

    /**
     * Instantiates a new Tip hf recycler view fl.
     *
     * @param context the context
     */
    public TipHFRecyclerViewFl(Context context) {
        this(context,null);
    }

    /**
     * Instantiates a new Tip hf recycler view fl.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TipHFRecyclerViewFl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View.inflate(getContext(), R.layout.tip_hf_recycler_view,this);
        mHFRecyclerView = (HFRecyclerView) findViewById(R.id.ptr_content);
        mTipLl = (LinearLayout) findViewById(R.id.tip_ll);
        mTipTv = (TextView) findViewById(R.id.tip_tv);

        initTipAnim();
    }

    private void initTipAnim(){
        mTipScaleAnim = AnimationUtils.loadAnimation(getContext(),R.anim.tip_scale);
        mTipScaleAnim.setDuration(TIP_SCALE_ANIM_TIME);
        mHideTipAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a bar height of 60 at time 0.5, the offset is 30, the header is set to 30
                // and mLastOffset becomes -30.
                int offset = (int) (mTipLl.getHeight() * interpolatedTime);
                mHFRecyclerView.getPullDownView().setVisibleHeight(mTipLl.getHeight() -offset, true);
                ViewCompat.setTranslationY(mTipLl,mLastOffset);
                mLastOffset = -offset;
            }
        };

        mHideTipAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The header starts the hide at the bar's full height.
                mHFRecyclerView.getPullDownView().setVisibleHeight(mTipLl.getHeight(), false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mOnHideTipCompleteListener != null){
                    mOnHideTipCompleteListener.onComplete();
                }
                mTipLl.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mHideTipAnim.setDuration(TIP_HIDE_ANIM_TIME);

        mShowTipAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float offset = mTipLl.getHeight() * interpolatedTime;
                // Moves the bar from one height above its place to its place: with height 60 at
                // time 0.25 the translation is -45.
                mTipLl.setTranslationY(-mTipLl.getHeight() + offset);
            }
        };

        mShowTipAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps header space the size of the bar once it has slid in.
                mHFRecyclerView.getPullDownView().setVisibleHeight(mTipLl.getHeight(), false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mShowTipAnim.setDuration(TIP_SHOW_ANIM_TIME);

        mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                int position = RecyclerViewPositionUtil.getFirstVisibleItemPosition(mHFRecyclerView.getLayoutManager());
                // The combined slide-and-shrink runs only when the first visible item is position
                // 0; otherwise the bar is hidden at once and the listener called directly.
                if(position == 0){
                    mTipLl.clearAnimation();
                    mTipLl.startAnimation(mHideTipAnim);
                }else{
                    mTipLl.setVisibility(INVISIBLE);
                    if(mOnHideTipCompleteListener != null){
                        mOnHideTipCompleteListener.onComplete();
                    }
                }

            }
        };
    }

    /**
     * Gets h f recycler view.
     *
     * @return the h f recycler view
     */
    public HFRecyclerView getHFRecyclerView() {
        return mHFRecyclerView;
    }

    /**
     * Sets notify tip.
     *
     * @param tip                    the tip
     * @param onHideTipCompleteListener the on hide tip complete listener
     */
    public void setNotifyTip(String tip,OnHideTipCompleteListener onHideTipCompleteListener) {
        RecyclerView.LayoutManager layoutManager = mHFRecyclerView.getLayoutManager();

        int position = RecyclerViewPositionUtil.getFirstVisibleItemPosition(layoutManager);
        // The slide-in is used only when the list is refreshing and showing its first item;
        // scrollToPosition(0) keeps it at the top.
        if(mHFRecyclerView.isRefreshing() && position == 0){
            mHFRecyclerView.scrollToPosition(0);
            // Clears any translation left by an earlier hide before the bar is shown again.
            mTipLl.setTranslationY(0);
            mTipLl.setVisibility(VISIBLE);
            mTipTv.setText(tip);

            mTipLl.clearAnimation();
            mTipLl.startAnimation(mShowTipAnim);
        }else{
            mTipLl.setTranslationY(0);
            mTipLl.setVisibility(VISIBLE);
            mTipTv.setText(tip);

            mTipLl.clearAnimation();
            mTipLl.startAnimation(mTipScaleAnim);
        }

        // Cancels a pending hide, so each call restarts the full showing time.
        removeCallbacks(mHideTipRunnable);
        postDelayed(mHideTipRunnable,TIP_SHOWING_TIME);

        // Stored after scheduling; a later call replaces it, so only the latest listener hears
        // completion.
        mOnHideTipCompleteListener = onHideTipCompleteListener;
    }

    /**
     * The interface On hide tip complete listener.
     */
    public interface OnHideTipCompleteListener{
        /**
         * On complete.
         */
        void onComplete();
    }
}
