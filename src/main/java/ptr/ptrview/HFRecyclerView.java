/*
 * RecyclerView with a pull-down refresh header and a load-more footer, both placed through an
 * HFAdapter that wraps the caller's adapter. Drags at the top resize the header at half the finger
 * distance; on release, the Scroller animates the header height in computeScroll either to the
 * refresh distance, which starts a refresh, or back to zero. setRefreshing(true) starts a refresh
 * through RefreshAnim instead. isRefreshing is shared by both paths so onRefresh fires once per
 * refresh, and each load is closed with loadFinish, which collapses the header, shows the result
 * and adds or removes the footer.
 */
package ptr.ptrview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import ptr.header.BaseHeaderView;
import ptr.header.LOAD_TYPE;
import ptr.header.OnRefreshListener;
import ptr.header.SimpleHeaderView;
import ptr.ptrview.common.Constants;
import ptr.ptrview.recyclerview.HFAdapter;
import ptr.ptrview.recyclerview.HFLayoutManager;
import ptr.ptrview.recyclerview.LoadDataInter;
import ptr.ptrview.recyclerview.RecyclerViewOnScrollListener;
import ptr.ptrview.recyclerview.loadmore.BaseLoadMoreView;
import ptr.ptrview.recyclerview.loadmore.LoadMoreView;
import ptr.ptrview.recyclerview.loadmore.OnLoadMoreListener;

public class HFRecyclerView extends RecyclerView implements LoadDataInter {
    private static final String TAG = HFRecyclerView.class.getName();

    private HFAdapter mHfAdapter;
    private LoadMoreView mLoadMoreView;
    private BaseHeaderView mPullDownView;

    /**
     * Its Y value is the header height, not a scroll offset; computeScroll copies each step into
     * the header.
     */
    private Scroller mScrollReset;
    private RecyclerViewOnScrollListener mRecyclerViewOnScrollListener;

    private OnRefreshListener mOnRefreshListener;
    private boolean isRefreshing; // 是否正在刷新

    /**
     * True when the last MOVE resized the header, which keeps that move from the normal scroll
     * handling.
     */
    private boolean isLastMoved;//已滑动了

    /**
     * -1 means no gesture has started; a MOVE arriving then only records the position.
     */
    private float mLastY = -1; // save event y

    private boolean mPullDownRefreshEnable = true;// 是否开启下拉刷新
    private boolean mLoadMoreEnable = true;// 是否开启加载更多(注意：上拉加载)

    private RefreshAnim mRefreshAnim;

    public HFRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public HFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mHfAdapter = new HFAdapter();
        // super is called directly because this class's setAdapter wraps adapters into mHfAdapter
        // instead of installing them.
        super.setAdapter(mHfAdapter);
        super.setHasFixedSize( true);

        mScrollReset = new Scroller(context, new DecelerateInterpolator());

        setHeaderView(new SimpleHeaderView(context));
        mLoadMoreView = new LoadMoreView(getContext());
        mLoadMoreView.setTag("RecyclerViewConstants.TAG_INVALID_DECORATION");
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecyclerViewOnScrollListener = new RecyclerViewOnScrollListener();
        mRecyclerViewOnScrollListener.setLoadDataInter(this);
        this.addOnScrollListener(mRecyclerViewOnScrollListener);

        // Must follow setHeaderView, since the refresh animation is built on the current header; a
        // later header change rebuilds it for the new one.
        initAnim();
    }

    public void setHeaderView(BaseHeaderView pullDownView) {
        // A null header is ignored and the current one stays.
        if (pullDownView != null) {
            mPullDownView = pullDownView;
            mPullDownView.setTag("RecyclerViewConstants.TAG_INVALID_DECORATION");
            if(mHfAdapter!=null){
                mHfAdapter.setHeaderView(mPullDownView);
            }
            if (mRefreshAnim != null) {
                initAnim();
            }
        }
    }

    private void initAnim() {
        mRefreshAnim = new RefreshAnim(mPullDownView);
        mRefreshAnim.setDuration(Constants.RECYCLER_VIEW_REFRESH_TIME);
        mRefreshAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mPullDownView.setState(LOAD_TYPE.LOADING);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If a touch release already started a refresh through computeScroll, the flag is
                // set and onRefresh is not called a second time.
                if (!isRefreshing) {
                    isRefreshing = true;
                    if (mPullDownView != null) {
                        mPullDownView.setState(LOAD_TYPE.LOADING);
                        if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mPullDownRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    //下拉刷新listener
    public void setOnPullDownRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    //加载更多listener
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mLoadMoreView.setOnLoadMoreListener(onLoadMoreListener);
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing && mPullDownView.getAnimation() == mRefreshAnim && !mRefreshAnim.hasEnded()) {
            // The running animation loses its listener before it is cleared, so its end (which may
            // be posted) does not start a refresh; a new one is built for the next refresh.
            mRefreshAnim.setAnimationListener(null);
            mPullDownView.clearAnimation();
            initAnim();
            // Marking a refresh as active makes the check below differ from false, so the header
            // collapse still runs even though onAnimationEnd never set the flag.
            isRefreshing = true;
        }
        if (isRefreshing != refreshing) {//两次刷新值相同时，忽略此次刷新请求
            if (refreshing) {//下拉刷新
                mPullDownView.clearAnimation();
                //滚动到顶部
                scrollToPosition(0);
                //开启刷新动画
                mPullDownView.startAnimation(mRefreshAnim);
            } else {//下拉刷新完毕
                // Cleared before resetHeaderHeight, which otherwise would aim at the refresh
                // distance instead of 0.
                isRefreshing = refreshing;
                if (mPullDownView.getVisibleHeight() > 0) {
                    resetHeaderHeight(0);
                }
            }
        }
    }

    public boolean isRefreshing(){
        return isRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadMoreView.getLoadMoreState() == BaseLoadMoreView.LOAD_MORE_STATE.LOADING;
    }

    public BaseHeaderView getPullDownView() {
        return mPullDownView;
    }


    @Override
    public void setAdapter(Adapter adapter) {
        if (mHfAdapter != null) {
            mHfAdapter.packageRecyclerViewAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            HFLayoutManager.layoutGridHeaderAndFooter(mHfAdapter, layoutManager);
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            HFLayoutManager.layoutStaggeredGridHeaderAndFooter(mPullDownView);
            // The footer is laid out as full span only if load-more is enabled at this moment, so
            // setLoadMoreEnable belongs before setLayoutManager.
            if (isLoadMoreEnable()) {
                HFLayoutManager.layoutStaggeredGridHeaderAndFooter(mLoadMoreView);
            }
        }
    }

    /**
     * Ends a refresh or load-more request; isSuccess and haveMore pick the footer: success with
     * more pages adds it in DEFAULT state, success without more removes it, and failure adds it in
     * LOAD_FAIL.
     */
    public void loadFinish(boolean isSuccess, boolean haveMore) {
        if (isRefreshing()) {
            mLoadMoreView.setClickable(true);
            // The result state is set after the collapse starts; computeScroll passes true to the
            // header while animating, so the SUCCESS or FAIL text stays while it shrinks.
            setRefreshing( false);
            // 设置加载结果状态
            mPullDownView.setState(isSuccess ? LOAD_TYPE.SUCCESS : LOAD_TYPE.FAIL);
        }

        if(isSuccess){
            if(haveMore){
                //加载更多成功
                addFooterView();
                mLoadMoreView.updateLoadMoreState(BaseLoadMoreView.LOAD_MORE_STATE.DEFAULT);
            }else {
                //加载更多完毕
                removeFooterView();
            }
        }else {
            // 添加底部LoadMoreView
            addFooterView();
            // 设置加载失败状态
            mLoadMoreView.updateLoadMoreState(BaseLoadMoreView.LOAD_MORE_STATE.LOAD_FAIL);
        }
    }

    /**
     * Adds the footer only when load-more is enabled and no footer is present, so repeated calls
     * keep one footer.
     */
    private void addFooterView(){
        // 添加底部LoadMoreView
        if (isLoadMoreEnable() && mHfAdapter.getFooterView() == null) {
            mHfAdapter.setFooterView(mLoadMoreView);
        }
    }

    /**
     * Also resets the footer's state to DEFAULT even when no footer was attached.
     */
    public void removeFooterView(){
        // 移除底部LoadMoreView
        if (mHfAdapter.getFooterView() != null) {
            mHfAdapter.setFooterView(null);
        }
        mLoadMoreView.updateLoadMoreState(BaseLoadMoreView.LOAD_MORE_STATE.DEFAULT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y, so deltas are not affected by the list moving under the
                // finger.
                if (mLastY >= 0) {
                    final float deltaY = event.getRawY() - mLastY;
                    mLastY = event.getRawY();
                    isLastMoved = onTouchMove(deltaY);
                } else {
                    mLastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The header gets its release handling before the gesture state is cleared; with
                // isLastMoved false, the UP itself reaches the RecyclerView.
                onTouchUp();
                mLastY = -1; // reset
                isLastMoved = false;
                break;
        }
        // 下拉头已处理本次移动时不再交给父类
        return isLastMoved || super.onTouchEvent(event);
    }

    /**
     * 触摸移动时调用.
     * @param deltaY
     * */
    private boolean onTouchMove(float deltaY) {
        boolean result = false;
        // A new drag stops any running header animation so the finger takes over at the current
        // height.
        if (!mScrollReset.isFinished())
            mScrollReset.abortAnimation();// #强制停止动画

        if (deltaY > 0) {//下拉
            if (isPullDownRefreshEnable() && isScrollTop()) {
                // update header height
                updateHeaderHeight(deltaY);
                result = true;
            }
        } else {//上拉
            // Pushing up shrinks a partly pulled header, but not during a refresh, which keeps the
            // header at its refresh height.
            if (isPullDownRefreshEnable() && isScrollTop() && !isRefreshing() && mPullDownView.getVisibleHeight() > 0) {
                updateHeaderHeight(deltaY);
                result = true;
            }
        }

        return result;
    }

    /***
     * touch up 的时候判定下拉刷新 是否需要刷新
     */
    private void onTouchUp() {
        if (isPullDownRefreshEnable() && mPullDownView.getVisibleHeight() > 0) {
            // Releases at or past the refresh distance settle there: with a distance of 120, a 150
            // px header animates to 120 and starts a refresh, while an 80 px header returns to 0.
            int endHeight = 0;
            // 触发刷新的条件
            if (mPullDownView.getVisibleHeight() >= mPullDownView.getRefreshDistance())
                endHeight = (int) mPullDownView.getRefreshDistance();
            //重置刷新头的高度
            resetHeaderHeight(endHeight);
        }
    }

    /**
     * @return rv是否滚至顶部.
     */
    public boolean isScrollTop() {
        // Top means the view for adapter position 0 is laid out, even if only partly visible;
        // without a layout manager it is false.
        return this.getLayoutManager() == null ? false : this.getLayoutManager().findViewByPosition(0) != null;
    }

    @Override
    public void computeScroll() {
        if (mScrollReset.computeScrollOffset()) { // 当返回true时说明动画还没有移动完

            if (mPullDownView != null) {
                // true keeps the header from recomputing READY or CAN_LOAD while it animates.
                mPullDownView.setVisibleHeight(mScrollReset.getCurrY(),true);
                int currY = mScrollReset.getCurrY();
                // Only the final step of an animation that ends exactly at the refresh distance
                // starts a refresh; a collapse passing that height does not.
                if (currY == (int) mPullDownView.getRefreshDistance()&& currY == mScrollReset.getFinalY()) {
                    //设置当前状态位正在加载状态
                    mPullDownView.setState(LOAD_TYPE.LOADING);
                    // The flag check keeps an active refresh, for example one started by
                    // setRefreshing, from calling onRefresh again.
                    if (mOnRefreshListener != null&&!isRefreshing()) {
                        isRefreshing = true;
                        mOnRefreshListener.onRefresh();
                    }
                }
            }

            postInvalidate(); // 要求强制重绘
        }
        super.computeScroll();
    }

    private void updateHeaderHeight(float delta) {
        if (mPullDownView != null) {
            // Half the finger travel: a 30 px drag grows the header by 15 px, and the int cast
            // truncates toward zero, so a -3 px move shrinks it by 1.
            if (isPullDownRefreshEnable())
                mPullDownView.setVisibleHeight((int) (delta / 2.f) + mPullDownView.getVisibleHeight(), isRefreshing);
        }
    }


    private void resetHeaderHeight(float height) {
        if (mPullDownView != null) {
            int finalHeight = (int) height;
            int currentHeight = mPullDownView.getVisibleHeight();
            // While refreshing, the target is always the refresh distance, whatever height was
            // asked for.
            if (isRefreshing) finalHeight = (int) mPullDownView.getRefreshDistance();
            //差值
            int dy = finalHeight - currentHeight;
            if (!mScrollReset.isFinished()) mScrollReset.abortAnimation();// #强制停止动画
            // startX and dx are 0; only Y, the header height, moves from the current value by dy.
            mScrollReset.startScroll(0, currentHeight, 0, dy, Constants.RECYCLER_VIEW_RESET_TIME);
            invalidate();
        }
    }

    @Override
    public boolean isLoading() {
        return isRefreshing() || isLoadingMore();
    }

    @Override
    public boolean isPullDownRefreshEnable() {
        return mPullDownRefreshEnable;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    @Override
    public void onLoadMore() {
        if (!isLoadingMore())
            mLoadMoreView.updateLoadMoreState(BaseLoadMoreView.LOAD_MORE_STATE.LOADING);
    }

    /**
     * Base holder for items inside the wrapped adapter; each position helper subtracts one header
     * slot, so adapter position 3 maps to item 2.
     */
    public static abstract class HFViewHolder extends RecyclerView.ViewHolder {

        public HFViewHolder(View itemView) {
            super(itemView);
        }

        @Deprecated
        public final int getHFPosition() {
            return getPosition() - 1;
        }

        public final int getAdapterHFPosition() {
            return getAdapterPosition() - 1;
        }

        public final int getOldHFPosition() {
            return getOldPosition() - 1;
        }
    }
}
