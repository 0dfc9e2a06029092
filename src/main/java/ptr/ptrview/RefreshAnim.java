package ptr.ptrview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ptr.header.BaseHeaderView;

/**
 * The type Refresh anim.
 */
public class RefreshAnim extends Animation{
    /**
     * The M header view.
     */
    BaseHeaderView mHeaderView;

    /**
     * Instantiates a new Refresh anim.
     *
     * @param headerView the header view
     */
    RefreshAnim(BaseHeaderView headerView){
        mHeaderView = headerView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Grows the header from 0 to its refresh distance over the animation; halfway through, a
        // 120 px distance gives 60 px.
        if(mHeaderView != null){
            mHeaderView.
                    setVisibleHeight((int) (mHeaderView.getRefreshDistance() * interpolatedTime),true);
        }
    }
}
