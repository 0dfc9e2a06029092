/*
 * Auto-advancing banner: setData builds one indicator dot per item and a pager adapter with an
 * effectively endless page count. A Handler message posted every SWIPE_TIME milliseconds moves the
 * pager one page forward and re-posts itself. Pager positions map to data items and dots modulo
 * the item count. Touch, visibility and window attach or detach events stop or restart that loop
 * through startSwipe and stopSwipe, which share the mIsSwiping flag.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ViewPagerSwipeBean;

/**
 * Description ViewPagerSwipeLayout
 */

public class ViewPagerSwipeLayout extends FrameLayout {


    private final int SWIPE_TIME = 3000;
    private ViewPager mViewPager;
    private LinearLayout mDotsContainer;
    private final List<View> mDots = new ArrayList<>();


    private List<ViewPagerSwipeBean> mData;
    /**
     * Raw pager position, which can far exceed the item count; the data index and dot index are
     * this value modulo mDataSize.
     */
    private int mCurrentPosition = 0;
    /**
     * 开始 swipe
     */
    private final int MESSAGE_START_SWIPE = 110;
    private Context mContext;

    /**
     * 数据条数
     */
    private int mDataSize = -1;

    /**
     * 是否正在滑动
     */
    private boolean mIsSwiping;
    /**
     * Set on the first ACTION_MOVE of a touch so stopSwipe runs once per drag, and cleared on
     * ACTION_UP.
     */
    private boolean mIsMoving = false;

    /**
     * Becomes true once setData receives a non-empty list; startSwipe does nothing before then.
     */
    private boolean mCanSwipe = false;

    public ViewPagerSwipeLayout(@NonNull Context context) {
        this(context, null);
    }

    public ViewPagerSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler must exist before anything can call startSwipe. The touch and page listeners
        // are field initializers, so they are already assigned when initLayout installs them.
        mHandler = new MyHandler(this);
        mContext = context;
        initLayout();
    }
    //初始化布局，设置触摸事件和切换事件
    private void initLayout() {
        FrameLayout mSwipeLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.viewpager_swipe_layout, this);

        mViewPager = (ViewPager) mSwipeLayout.findViewById(R.id.vp_swipe);

        mDotsContainer = (LinearLayout) mSwipeLayout.findViewById(R.id.ll_dots_container);
        mViewPager.setOnTouchListener(touchListener);
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 设置数据集合，并初始化
     */
    public void setData(List<ViewPagerSwipeBean> data) {
        this.mData = data;
        initData();
    }

    private void initData() {
        // On null or empty data the loop stops, but the previous dots and adapter stay as they
        // were.
        if (mData == null || mData.size() == 0) {
            stopSwipe();
            return;
        }
        mDots.clear();
        mDotsContainer.removeAllViews();
        stopSwipe();
        //数据集合条数
        mDataSize = mData.size();
        // Starting far from zero leaves room to swipe backwards, and a multiple of the size keeps
        // the first item and dot selected: 4 items give 400, and 400 % 4 is 0.
        mCurrentPosition = mDataSize == 1 ? 1 : mDataSize * 100;
        mCanSwipe = true;
        for (int i = 0; i < mDataSize; i++) {
            View view = View.inflate(mContext, R.layout.dot_view, null);
            if (!mDots.contains(view)) {
                mDots.add(view);
                // The dot is inflated without a parent, so its layout params only exist after
                // addView gives it LinearLayout defaults; reading them before this line would give
                // null.
                mDotsContainer.addView(view);
                //设置布局参数
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ScreenUtil.dip2px(mContext, 8);
                layoutParams.height = ScreenUtil.dip2px(mContext, 8);
                // Each dot is 8 dp square, with 7 dp on its left and 8 dp on its right.
                layoutParams.setMargins(ScreenUtil.dip2px(mContext, 7), 0, ScreenUtil.dip2px(mContext, 8), 0);
                view.setLayoutParams(layoutParams);
                view.setSelected(i == 0);
            }
        }

        initAdapter();
        startSwipe();
    }

    //适配器初始化
    private void initAdapter() {
        mViewPager.setAdapter(new SwipePagerAdapter());
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * 开始swipe
     */
    public void startSwipe() {
        if (mData == null || mData.size() == 0) {
            return;
        }
        if (!mCanSwipe) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        // Posts one delayed message; handleMessage advances a page and calls startSwipe again,
        // which keeps the loop going until stopSwipe removes the pending message.
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_START_SWIPE;
        mHandler.sendMessageDelayed(msg, SWIPE_TIME);
        mIsSwiping = true;
    }

    /**
     * 停止 swipe
     */
    public void stopSwipe() {
        if (mHandler != null) {
            // Passing null removes every pending message and callback of this handler, which ends
            // the loop.
            mHandler.removeCallbacksAndMessages(null);
        }
        mIsSwiping = false;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dots and mCurrentPosition in step when the user swipes a page by hand.
            setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 设置当前ViewPager选中ITem
     */
    public void setCurrentItem(int position) {
        if (mCurrentPosition == position) {
            return;
        }
        //使用取余的方式找到对应的点 指示器点索引是从0开始的
        mDots.get(mCurrentPosition % mDataSize).setSelected(false);
        mDots.get(position % mDataSize).setSelected(true);
        mViewPager.setCurrentItem(position, true);
        mCurrentPosition = position;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 显示状态改变时 判断一下是否需要 开始或停止继续swipe操作
        if (visibility == VISIBLE) {
            // The mIsSwiping check avoids posting a second message while one is already pending.
            if (!mIsSwiping) {
                startSwipe();
            }
        } else {
            stopSwipe();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsSwiping) {
            startSwipe();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first clears pending messages so the loop does not keep advancing a detached
        // pager.
        stopSwipe();
        super.onDetachedFromWindow();
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                //松手时启动swipe
                case MotionEvent.ACTION_UP:
                    mIsMoving = false;
                    if (!mIsSwiping) {
                        startSwipe();
                    }
                    break;
                //移动时停止swipe
                case MotionEvent.ACTION_MOVE:
                    if (!mIsMoving) {
                        stopSwipe();
                    }
                    mIsMoving = true;
                    break;
            }
            // Returning false lets the pager still handle the touch and scroll normally.
            return false;
        }
    };

    private MyHandler mHandler;

    private class MyHandler extends Handler {

        // 持有外部视图的弱引用
        private final WeakReference<ViewPagerSwipeLayout> autoScrollViewPager;

        public MyHandler(ViewPagerSwipeLayout viewPagerSwipeLayout) {
            autoScrollViewPager = new WeakReference<>(viewPagerSwipeLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Works on the enclosing layout's fields directly. Any message re-arms the loop
            // through startSwipe, and only MESSAGE_START_SWIPE moves forward a page.
            if (msg.what == MESSAGE_START_SWIPE) {
                setCurrentItem(mCurrentPosition + 1);
            }
            startSwipe();
        }
    }

    /**
     * 获取相应的view
     */
    public View getSwipeView(final int position, ViewPagerSwipeBean swipeBean, ViewGroup container) {
        // instantiateItem passes the wrapped index, its bean and the container here and returns
        // this result as the page object.
        return null;
    }

    class SwipePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            // More than one item gives Integer.MAX_VALUE pages so the banner can keep scrolling
            // forward; a single item gives exactly one page.
            return mDataSize != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 3 items, position 302 maps to item 2.
            int tempPosition = position % mDataSize;
            return getSwipeView(tempPosition, mData.get(tempPosition), container);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 滑动点击事件
         */
        private OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(mCurrentPosition % mDataSize);
                }
            }
        };

    }

    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }
}
