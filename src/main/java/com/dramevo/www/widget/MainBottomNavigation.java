/*
 * Builds the main bottom tab bar of five text tabs. Each tab carries an int tag that is passed to
 * OnTabSelectedListener: 0 to 3 for the normal tabs and -1 for one tab that only fires a callback.
 * The view registers with EventBus when it is built and receives BottomBean events, which show or
 * hide the observe tab depending on login and professional status. Its owner must call onDestroy
 * to unregister.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import zenvavik.bean.BottomBean;

/**
 * Description or usage：底部tab栏
 */

public class MainBottomNavigation extends LinearLayout  {
    private Context mContext;
    private int mCurrentIndex;
    private View mCurrentView;
    private OnTabSelectedListener mOnTabSelectedListener;
    @BindView(R.id.tv_observe)
    TextView tvObserve;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_communicate)
    TextView tvCommunicate;
    @BindView(R.id.tv_guatian)
    TextView tvGuantian;
    @BindView(R.id.tv_me)
    TextView tvMe;

    public MainBottomNavigation(Context context) {
        this(context, null);
    }

    public MainBottomNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Registration happens here, before inflation, and stays until onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    @SuppressWarnings("ConstantConditions")
    private void init() {
        View view = View.inflate(mContext, R.layout.main_bottom_tab_layout, this);
        ButterKnife.bind(view);
        // The observe tab starts selected only for a logged-in user whose detail info says they
        // are professional; every other case starts on the dynamic tab.
        if (DataCenter.getInstance().isLogin()) {
            if (AccountCenter.getInstance().getUserDetailInfo() != null && AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
                mCurrentView = tvObserve;
            } else {
                mCurrentView = tvDynamic;
            }
        } else {
            mCurrentView = tvDynamic;
        }
        mCurrentView.setSelected(true);
        tvObserve.setTag(0);
        tvDynamic.setTag(1);
        // The -1 tag marks a tab that never becomes the current tab when clicked.
        tvGuantian.setTag(-1);
        tvCommunicate.setTag(2);
        tvMe.setTag(3);
    }

    public void setShowObserve(boolean enable) {
        tvObserve.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * The index is a child position in the inflated row, which need not match the tag values. If
     * no child exists at that position, the old tab is still deselected and mCurrentView keeps
     * pointing at it.
     */
    public void setCurrentItem(int index) {
        mCurrentIndex = index;
        if (mCurrentView != null)
            mCurrentView.setSelected(false);
        LinearLayout root = (LinearLayout) getChildAt(0);
        View currentItem = root.getChildAt(index);
        if (currentItem != null) {
            currentItem.setSelected(true);
            mCurrentView = currentItem;
        }
    }
    @OnClick({R.id.tv_observe, R.id.tv_dynamic, R.id.tv_communicate, R.id.tv_guatian, R.id.tv_me})
    public void onClick(View view) {
        int newIndex = (int) view.getTag();
        // This tab only reports onTabSelected(-1); the selection and the current index stay as
        // they were.
        if (newIndex == -1) {
            if (mOnTabSelectedListener != null)
                mOnTabSelectedListener.onTabSelected(newIndex);
        } else {
            // Clicking the current tab keeps it selected and reports a reselect instead of a
            // selection.
            if (mCurrentView == view) {
                mCurrentView.setSelected(true);
                if (mOnTabSelectedListener != null)
                    mOnTabSelectedListener.onTabReSelected(newIndex);
            } else {
                // The listener is told before the highlight moves, so during the callback the old
                // tab is still selected.
                if (mOnTabSelectedListener != null)
                    mOnTabSelectedListener.onTabSelected(newIndex);
                mCurrentView.setSelected(false);
                view.setSelected(true);
            }
            mCurrentIndex = newIndex;
            mCurrentView = view;
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setProfessinal(BottomBean bottomBean) {
        if(DataCenter.getInstance().isLogin()){
            if(bottomBean.isProfessional()){
            tvObserve.setVisibility(VISIBLE);
            }else {
                tvObserve.setVisibility(GONE);
                tvObserve.setSelected(false);
                if(mCurrentView==tvObserve){
                    mCurrentView=tvDynamic;
                    mCurrentView.setSelected(true);
                }
            }
        }else {
            tvObserve.setVisibility(GONE);
            tvObserve.setSelected(false);
            if(mCurrentView==tvObserve){
                mCurrentView=tvDynamic;
                mCurrentView.setSelected(true);
            }
        }
        // The current tab's tag is always reported afterwards, even when it did not change, so
        // listeners see onTabSelected after every event.
        int newIndex = (int) getCurrentView().getTag();
        if (mOnTabSelectedListener != null)
            mOnTabSelectedListener.onTabSelected(newIndex);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
        void onTabReSelected(int position);
    }
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
    }
}
