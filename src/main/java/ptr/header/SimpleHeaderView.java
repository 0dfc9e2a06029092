/*
 * Pull-down header that grows an inflated text-and-icon row between zero and mMaxDistance as the
 * list reports drag heights. While not refreshing, setVisibleHeight spins the icon with the drag
 * and picks READY or CAN_LOAD against mRefreshDistance. Other states come from the owning list
 * through setState, which also keeps mLoadType so a LOADING header restarts its spinner when
 * reattached.
 */
package ptr.header;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listviewlib.R;

public class SimpleHeaderView extends BaseHeaderView {
    private LinearLayout mContainer;
    private ImageView mLoadingIv;
    private TextView mLoadingTv;

    private RotateAnimation mAnimation;

    /**
     * Last state passed to setState; read by onAttachedToWindow.
     */
    private LOAD_TYPE mLoadType;

    public SimpleHeaderView(Context context) {
        this(context, null);
    }

    public SimpleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //保证loading时隐藏后显示动画会出现
        if(mLoadType==LOAD_TYPE.LOADING){
            // Clearing first makes the spin restart from zero instead of stacking on a leftover
            // animation.
            mLoadingIv.clearAnimation();
            mLoadingIv.startAnimation(mAnimation);
        }
    }

    private void init() {
        // Height 0 keeps the header hidden until a drag enlarges it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_text_header, null);
        addView(mContainer, lp);

        mLoadingIv = (ImageView) mContainer.findViewById(R.id.loading_iv);
        mLoadingTv = (TextView) mContainer.findViewById(R.id.loading_tv);

        // One full turn around the icon's center every 1800 ms, linear and endless, started only
        // in the LOADING state.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1800);

        // The pull needed to arm a refresh equals the header's full default height.
        mRefreshDistance = getDefaultHeight();

        setState(LOAD_TYPE.READY);
    }

    @Override
    public float getDefaultHeight() {
        return getResources().getDimension(R.dimen.text_header_height);
    }

    @Override
    public void setVisibleHeight(int height, boolean isRefreshing) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            // Clamps to the range 0..mMaxDistance: with a max of 300, 350 becomes 300 and -20
            // becomes 0.
            if (height < 0)
                layoutParams.height = 0;
            else
                layoutParams.height = height > mMaxDistance ? (int) mMaxDistance : height;

            mContainer.setLayoutParams(layoutParams);

            // During a refresh the list passes true, so an animated collapse keeps the LOADING,
            // SUCCESS or FAIL text instead of flipping back to READY.
            if (!isRefreshing) {
                // Turns the icon one degree counter-clockwise per pixel of the unclamped height,
                // so it spins as the finger moves.
                ViewCompat.setRotation(mLoadingIv, -height);
                if (height < mRefreshDistance) {
                    setState(LOAD_TYPE.READY);
                } else {
                    setState(LOAD_TYPE.CAN_LOAD);
                }
            }
    }

    @Override
    public int getVisibleHeight() {
        // Returns the clamped height last written by setVisibleHeight.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        return layoutParams.height;
    }

    @Override
    public void setState(LOAD_TYPE loadType) {
        // Stops any spin first so only LOADING leaves the icon rotating.
        mLoadingIv.clearAnimation();
        switch (loadType) {
            case READY:
                mLoadingTv.setText(R.string.pull_down_refresh);
                break;
            case CAN_LOAD:
                mLoadingTv.setText(R.string.release_refresh);
                break;
            case LOADING:
                mLoadingTv.setText(R.string.refreshing);
                mLoadingIv.startAnimation(mAnimation);
                break;
            case FAIL:
                mLoadingTv.setText(R.string.refresh_fail);
                break;
            case SUCCESS:
                mLoadingTv.setText(R.string.refresh_success);
                break;
        }
        mLoadType = loadType;
    }
}
