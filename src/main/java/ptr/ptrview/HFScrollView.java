/*
 * Adds a pull-down refresh header above the scroll view's single child. On layout the header goes
 * first in the child LinearLayout, or the child is wrapped in a new vertical LinearLayout with the
 * header on top. Downward drags at scroll top grow the header by half the finger distance, and on
 * release a Scroller animates it to zero or to its refresh distance, which computeScroll applies
 * frame by frame. setRefreshing(true) instead opens the header with RefreshAnim. Both paths set
 * the shared isRefreshing flag before calling the listener, so each refresh fires it once, and
 * loadFinish collapses the header and shows a success or fail state.
 */
package ptr.ptrview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import ptr.header.BaseHeaderView;
import ptr.header.LOAD_TYPE;
import ptr.header.OnRefreshListener;
import ptr.header.SimpleHeaderView;
import ptr.ptrview.common.Constants;

/**
 * The type Hf scroll view.
 */
public class HFScrollView extends NestedScrollView{
    /**
     * Its y value is the header's visible height, not a scroll offset; resetHeaderHeight starts it
     * and computeScroll reads it.
     */
    private Scroller mScrollReset;
    private OnRefreshListener mOnRefreshListener;
    private BaseHeaderView mPullDownView;
    /**
     * Raw y of the previous touch event; -1 means no ACTION_DOWN was seen here, so the next move
     * only records a position.
     */
    private float mLastY = -1;
    private boolean isRefreshing;
    /**
     * Result of the latest onTouchMove, cleared on ACTION_UP; while true, onTouchEvent reports the
     * event as handled.
     */
    private boolean isLastMoved;
    /**
     * When false, updateHeaderHeight, resetHeaderHeight and onTouchUp leave the header alone.
     */
    private boolean mPullDownRefreshEnable = true;
    private RefreshAnim mRefreshAnim;

    /**
     * The constant TAG_HEADER.
     */
    public static final String TAG_HEADER = "HFScrollView.header";

    /**
     * Instantiates a new Hf scroll view.
     *
     * @param context the context
     */
    public HFScrollView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Instantiates a new Hf scroll view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Instantiates a new Hf scroll view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HFScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mScrollReset = new Scroller(context, new DecelerateInterpolator());
        // Must come before initAnim because RefreshAnim captures mPullDownView; mRefreshAnim is
        // still null here, so setHeaderView does not build the animation itself.
        setHeaderView(new SimpleHeaderView(context));
        initAnim();

        // Turns off the platform overscroll effect while the header reacts to the pull.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Sets header view.
     *
     * @param header the header
     */
    public void setHeaderView(BaseHeaderView header) {
        // A null header is ignored and the current header stays.
        if (header != null) {
            this.mPullDownView = header;
            // The tag is how onLayout finds out whether the header is already in the hierarchy.
            this.mPullDownView.setTag(TAG_HEADER);
            if (mRefreshAnim != null) {
                initAnim();
            }
        }
    }

    private void initAnim() {
        // The animation holds the header set at this point; setHeaderView rebuilds it when a
        // later header is set.
        mRefreshAnim = new RefreshAnim(mPullDownView);
        mRefreshAnim.setDuration(350L);
        mRefreshAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The header shows the loading state as soon as it starts opening, before the
                // refresh is reported.
                mPullDownView.setState(LOAD_TYPE.LOADING);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips the listener when a refresh is already running, for example one started by
                // computeScroll.
                if (!isRefreshing) {
                    isRefreshing = true;
                    if (mPullDownView != null) {
                        mPullDownView.setState(LOAD_TYPE.LOADING);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        this.mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    /**
     * Sets refreshing.
     *
     * @param refreshing the refreshing
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing && getAnimation() == mRefreshAnim && !mRefreshAnim.hasEnded()) {
            // The running animation loses its listener before it is cleared, so its end (which may
            // be posted) does not start a refresh; a new one is built for the next refresh.
            mRefreshAnim.setAnimationListener(null);
            clearAnimation();
            initAnim();
            // A cancelled opening never reached onAnimationEnd, so the flag is still false;
            // setting it true makes the check below take the collapse branch for the half-open
            // header.
            isRefreshing = true;
        }
        if (isRefreshing != refreshing) {
            if (refreshing) {
                clearAnimation();
                // Scrolls to the top so the header opened by the animation is on screen.
                scrollTo(0, 0);
                startAnimation(mRefreshAnim);
            } else {
                // Cleared before resetHeaderHeight, which would otherwise force the target back to
                // the refresh distance instead of 0.
                isRefreshing = refreshing;
                if (mPullDownView.getVisibleHeight() > 0) {
                    resetHeaderHeight(0);
                }
            }
        }
    }

    /**
     * Is refreshing boolean.
     *
     * @return the boolean
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Sets on pull down refresh listener.
     *
     * @param onRefreshListener the on refresh listener
     */
    public void setOnPullDownRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * Load finish.
     *
     * @param isSuccess the is success
     */
    public void loadFinish(boolean isSuccess) {
        if (isRefreshing()) {
            setRefreshing(false);
            // Set after the collapse starts, so the header shows the result while it scrolls
            // closed.
            mPullDownView.setState(isSuccess ? LOAD_TYPE.SUCCESS : LOAD_TYPE.FAIL);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View scrolledChild = getChildAt(0);
        if (scrolledChild != null) {
            // Once inserted the header is found by its tag, so insertion happens only on the first
            // layout with a given child.
            View headerView = scrolledChild.findViewWithTag(TAG_HEADER);
            if (headerView == null) {
                if (scrolledChild instanceof LinearLayout) {
                    ((LinearLayout) scrolledChild).addView(mPullDownView, 0);
                }else{
                    // The child is removed first because a scroll view may host only one direct
                    // child.
                    removeView(scrolledChild);
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.addView(mPullDownView,0);
                    linearLayout.addView(scrolledChild,1);
                    ViewGroup.LayoutParams linearLayoutLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    addView(linearLayout,linearLayoutLp);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean isBroadcast = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the deltas independent of this view's own scroll
                // position.
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                mLastY = -1;
                isLastMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY >= 0) {
                    float dy = e.getRawY() - mLastY;
                    mLastY = e.getRawY();
                    isLastMoved = onTouchMove(dy);
                }else{
                    mLastY = e.getRawY();
                }
                break;
            default:
                break;
        }

        // When the header took the move, super.onTouchEvent is not called at all, so the scroll
        // view does not scroll for that event.
        if(isLastMoved || super.onTouchEvent(e)){
            isBroadcast = true;
        }
        return isBroadcast;
    }

    /**
     * Handles a vertical move and tells whether the header took it.
     *
     * @param dy the dy
     * @return true if the header height was updated
     */
    public boolean onTouchMove(float dy) {
        boolean isBroadcast = true;
        if (!mScrollReset.isFinished()) {
            // Stops a running reset so the finger continues from the header's current height.
            mScrollReset.abortAnimation();
        }

        if (dy > 0) {
            // A downward drag grows the header only at scroll top; elsewhere it is left to the
            // normal scroll.
            if (getScrollY() == 0) {
                updateHeaderHeight(dy);
            } else {
                isBroadcast = false;
            }
        } else {
            // An upward drag shrinks the header only when not refreshing, e.g. dy -10 at height 40
            // gives 35; otherwise the scroll view handles it.
            if (!isRefreshing() && mPullDownView.getVisibleHeight() > 0) {
                updateHeaderHeight(dy);
            } else {
                isBroadcast = false;
            }
        }
        return isBroadcast;
    }

    /**
     * On touch up.
     */
    public void onTouchUp() {
        if (mPullDownRefreshEnable && mPullDownView != null && getScrollY() == 0 && mPullDownView.getVisibleHeight() > 0) {
            int dy = 0;
            // With refresh distance 120, a height of 150 settles at 120 and a height of 100
            // collapses to 0.
            if(mPullDownView.getVisibleHeight() >= mPullDownView.getRefreshDistance()){
                dy = (int) mPullDownView.getRefreshDistance();
            }
            resetHeaderHeight(dy);
        }
    }

    @Override
    public void computeScroll() {
        if (mScrollReset.computeScrollOffset()) {
            if (mPullDownView != null) {
                mPullDownView.setVisibleHeight(mScrollReset.getCurrY(), true);
                int cur_y = mScrollReset.getCurrY();

                // Fires only when the step lands on the refresh distance and that is also the
                // scroll's end; a collapse to 0 passing through 120 has final y 0 and does not
                // trigger.
                if (cur_y == mPullDownView.getRefreshDistance()) {
                    if(cur_y == mScrollReset.getFinalY()){
                        mPullDownView.setState(LOAD_TYPE.LOADING);
                        if (mOnRefreshListener != null) {
                            if(!isRefreshing()){
                                isRefreshing = true;
                                mOnRefreshListener.onRefresh();
                            }
                        }
                    }
                }
            }
            // Schedules another frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Update header height for pull down.
     */
    public void updateHeaderHeight(float dy) {
        if (mPullDownView != null && mPullDownRefreshEnable) {
            // Halves the finger distance, truncating toward zero: dy 7 adds 3, dy -1 adds 0.
            int realDelt = (int) (dy / 2.0F);
            mPullDownView.setVisibleHeight(realDelt + mPullDownView.getVisibleHeight(), isRefreshing);
        }
    }

    /**
     * Reset header height.
     *
     * @param height the height
     */
    public void resetHeaderHeight(float height) {
        if (mPullDownView != null && mPullDownRefreshEnable) {
            int finalHeight = (int) height;
            int currHeight = mPullDownView.getVisibleHeight();

            if(isRefreshing){
                // While refreshing, the target is always the refresh distance, so the header can
                // only be closed after the flag is cleared.
                finalHeight = (int) mPullDownView.getRefreshDistance();
            }

            // Can be negative: from 150 to 120 gives -30, and the Scroller runs downward over
            // Constants.SCROLL_VIEW_RESET_TIME.
            int dist = finalHeight - currHeight;

            if (!mScrollReset.isFinished()) {
                mScrollReset.abortAnimation();
            }

            mScrollReset.startScroll(0, currHeight, 0, dist, Constants.SCROLL_VIEW_RESET_TIME);

            // Triggers the redraw whose computeScroll call applies the first Scroller step.
            invalidate();
        }
    }
}
