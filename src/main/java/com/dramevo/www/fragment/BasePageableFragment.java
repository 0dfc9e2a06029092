/*
 * Base for fragments that show a pull-to-refresh, load-more list backed by mDataList, with a
 * LoadStateView covering the list until the first page arrives. A subclass supplies the adapter
 * and implements loadPageData, which must end by calling loadSuccess or loadFailed.
 * loadPageDataOfState lets only one such request run at a time. Page 0 is requested on first
 * selection, reload and pull-down, and mCurrentPage + 1 on load-more. mCurrentPage of -1 with an
 * empty list marks the first load, which decides whether results and errors go to the state view
 * or to the list footer and a toast.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.utils.NetWorkErrorUtils;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import compat.http.InvocationError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ptr.header.OnRefreshListener;
import ptr.ptrview.HFRecyclerView;
import ptr.ptrview.TipHFRecyclerViewFl;
import ptr.ptrview.recyclerview.RecyclerViewPositionUtil;
import ptr.ptrview.recyclerview.loadmore.OnLoadMoreListener;

import retrofit.Call;

/**
 * 描述：Fragment基类，封装RecyclerView、LoadStateView等
 */
public abstract class BasePageableFragment<T> extends BaseFragment {

    /**
     * Receives the list view once, at the end of init, so the listener must be set before
     * onActivityCreated.
     */
    public static interface OnRecyclerViewListener {
        void onCreated(RecyclerView recyclerView);
    }

    private static final String TAG = BasePageableFragment.class.getName();

    /**
     * Bundle keys: the first stores whether the list view was enabled, the second marks a restored
     * instance so it loads even when not hinted visible.
     */
    private static final String SAVE_STATE_ENABLE = TAG + ".SAVE_STATE_ENABLE";
    private static final String SAVE_STATE = TAG + ".SAVE_STATE";

    private List<T> mDataList;                                      //Adapter 数据
    private OnRecyclerViewListener mOnRecyclerViewListener;

    /**
     * Index of the last page that delivered items, or -1 after init, reset or clearData until
     * items arrive.
     */
    public int mCurrentPage;

    private NetWorkCallManager mNetWorkCallManager;

    private View root = null;              //父布局
    private boolean mIsPullDownAble = true;
    private boolean mIsLoadMoreAble = true;
    private boolean isNeedFrontLoad = true;
    private boolean isOnResumeToRefreshAble = false;
    private boolean isSaveState = false;
    private boolean canShowEmpty = true;
    /**
     * True while a request started by loadPageDataOfState awaits loadSuccess or a load-failed
     * call; null until init, so loadPageDataOfState does nothing before then.
     */
    private AtomicBoolean isLoading;

    protected LoadStateView mLoadStateView = null;      //状态View

    private TipHFRecyclerViewFl mTipHFRecyclerViewFl = null;

    protected HFRecyclerView mHFRecyclerView = null;
    private RecyclerView.Adapter mAdapter = null;    //对应的Adapter

    private RecyclerView.LayoutManager mLayoutManager = null;

    private RecyclerView.ItemDecoration mItemDecoration = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_base_page, container, false);
        return root;
    }

    /**
     * Does nothing before init has found the list view.
     */
    protected void setBackground(@ColorInt int color) {
        if (mHFRecyclerView != null)
            mHFRecyclerView.setBackgroundColor(color);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because restoring the enabled flag uses mHFRecyclerView.
        init();
        if (savedInstanceState != null) {
            boolean isEnable = savedInstanceState.getBoolean(SAVE_STATE_ENABLE);
            mHFRecyclerView.setEnabled(isEnable);
            isSaveState = savedInstanceState.getBoolean(SAVE_STATE);
        }

        // When refresh-on-resume is on, onResume starts the load instead, so it is not started
        // twice.
        if (!isOnResumeToRefreshAble && (isSaveState || getUserVisibleHint())) {
            onSelected();
        }
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_STATE_ENABLE, mHFRecyclerView.isEnabled());
        outState.putBoolean(SAVE_STATE, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnResumeToRefreshAble && (isSaveState || getUserVisibleHint())) {
            onSelected();
        }
    }

    /**
     * 设置Fragment被选中
     */
    protected void onSelected() {

        // With data present only the refresh indicator is turned on; on first load a request
        // starts only if the state view shows NONE or ERROR, so reselecting while loading, empty
        // or showing a tip does not restart it.
        if (!isFirstLoad()) {
            autoRefresh();
        } else {
            if (mLoadStateView.getType() != LoadStateView.TYPE.NONE &&
                    mLoadStateView.getType() != LoadStateView.TYPE.ERROR) {
                return;
            }
            updateFrontUI(LoadStateView.TYPE.LOADING, null);
            loadPageDataOfState(0);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Created before onInitAdapter, which receives this same list; later additions go into it.
        mDataList = new ArrayList<>();

        mLoadStateView = (LoadStateView) root.findViewById(R.id.fragment_base_loadStateView);
        mTipHFRecyclerViewFl = (TipHFRecyclerViewFl) root.findViewById(R.id.base_list_tipHFRecyclerViewFl);
        mHFRecyclerView = mTipHFRecyclerViewFl.getHFRecyclerView();
        mHFRecyclerView.setBackgroundColor(getResources().getColor(R.color.app_panel_background));

        // Needs mHFRecyclerView, so it follows the lookup above; the other view setters likewise
        // require init to have run.
        setPullDownRefreshEnable(mIsPullDownAble);

        mLayoutManager = onInitLayout();
        if (mLayoutManager != null) {
            mHFRecyclerView.setLayoutManager(mLayoutManager);
        }

        mAdapter = onInitAdapter(getActivity(), mDataList);
        if (mAdapter != null) {
            mHFRecyclerView.setAdapter(mAdapter);
            // Load-more is wired only when a subclass supplies an adapter.
            setLoadMoreEnable(mIsLoadMoreAble);
        }
        mItemDecoration = getItemDecoration();
        if (mItemDecoration != null) {
            mHFRecyclerView.addItemDecoration(mItemDecoration);
        }

        mLoadStateView.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                updateFrontUI(LoadStateView.TYPE.LOADING, null);
                loadPageDataOfState(0);
            }
        });

        if (mOnRecyclerViewListener != null) {
            mOnRecyclerViewListener.onCreated(mHFRecyclerView);
        }

        // mCurrentPage still holds its default 0 here, so isFirstLoad is false and the state view
        // is set to NONE through the else branch; it becomes -1 on the next line.
        updateFrontUI(LoadStateView.TYPE.NONE, null);
        mCurrentPage = -1;

        mNetWorkCallManager = new NetWorkCallManager();
        // Created last, so no load can start until the views and state above are ready.
        isLoading = new AtomicBoolean(false);
    }

    public void showRecycler() {
        if (mLoadStateView != null && mHFRecyclerView != null) {
            mLoadStateView.setVisibility(View.GONE);
            mHFRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化Adapter
     *
     * @param context
     * @param dataList
     * @return
     */
    protected abstract RecyclerView.Adapter onInitAdapter(Context context, List<T> dataList);

    /**
     * 初始化LayoutManager
     */
    protected RecyclerView.LayoutManager onInitLayout() {
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 更新线上Loading UI
     */
    public void updateLoadUI(boolean isSuccess, boolean haveMore) {
        mHFRecyclerView.loadFinish(isSuccess, haveMore);
    }

    /**
     * 首次加载时更新加载状态UI，否则隐藏状态View
     *
     * @param type
     */
    public void updateFrontUI(LoadStateView.TYPE type, String tip) {

        if (!isNeedFrontLoad)
            return;

        // After the first load every type collapses to NONE, so errors on later pages never cover
        // the list.
        if (isFirstLoad()) {

            mLoadStateView.updateUIByType(type);
            if (type == LoadStateView.TYPE.ERROR) {
                mLoadStateView.setErrorTip(tip);
            } else if (type == LoadStateView.TYPE.TIP) {
                mLoadStateView.setTipUI(R.drawable.ic_error, tip);
            }
        } else {
            mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
        }
    }

    public void updateFrontUIOfEmpty() {
        // The empty view appears only on a first load and only when both front loading and empty
        // display are enabled.
        if (!isNeedFrontLoad || !canShowEmpty)
            return;
        if (isFirstLoad()) {
            mLoadStateView.updateUIByType(LoadStateView.TYPE.EMPTY);
            mLoadStateView.requestInterceptTouchEvent(false);
        } else {
            mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed is false before onActivityCreated, so mDataList exists whenever the right-hand
        // side is evaluated; becoming visible loads when refresh-on-resume is on or nothing is
        // held yet.
        if (isVisibleToUser && isResumed() && (isOnResumeToRefreshAble | mDataList.isEmpty())) {
            onSelected();
        }
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.mOnRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Must be called after init, since turning it off updates the state view directly.
     */
    public void setIsNeedBackLoad(boolean isNeedBackLoad) {
        this.isNeedFrontLoad = isNeedBackLoad;
        if (!isNeedBackLoad) {
            mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
        }
    }

    public void setCanShowEmpty(boolean canShowEmpty) {
        this.canShowEmpty = canShowEmpty;
    }

    public void setOnResumeToRefreshAble(boolean isOnResumeToRefreshAble) {
        this.isOnResumeToRefreshAble = isOnResumeToRefreshAble;
    }

    /**
     * 设置滚动View是否可以下拉刷新
     *
     * @param enable
     */
    public void setPullDownRefreshEnable(boolean enable) {
        mIsPullDownAble = enable;
        mHFRecyclerView.setPullDownRefreshEnable(enable);

        if (enable) {
            // Pull-down always asks for page 0, which loadSuccess treats as a full replacement of
            // the list.
            mHFRecyclerView.setOnPullDownRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPageDataOfState(0);
                }
            });

        } else {
            mHFRecyclerView.setOnPullDownRefreshListener(null);
        }
    }

    /**
     * 设置滚动View是否可以加载更多
     *
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable) {
        mIsLoadMoreAble = enable;
        if (enable) {
            mHFRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            });
        } else {
            // Disabling closes the footer with no more data, so it stops offering a next page.
            mHFRecyclerView.setLoadMoreEnable(false);
            updateLoadUI(true, false);
        }
    }

    public void removeFooterView() {
        if (mHFRecyclerView != null) {
            mHFRecyclerView.removeFooterView();
        }
    }

    /**
     * 触发刷新
     */
    public void autoRefresh() {

        // Only turns on the refresh indicator; nothing happens when pull-down is disabled or
        // before init.
        if (mIsPullDownAble && mHFRecyclerView != null) {
            mHFRecyclerView.setRefreshing(true);
        }
    }

    public void putCall(String viewName, Call call) {
        if (mNetWorkCallManager != null) {
            mNetWorkCallManager.putCall(viewName, call);
        }
    }

    /**
     * 加载某一页数据
     * PS:加载成功后，请调用 loadSuccess 来更新页面 加载失败后，请调用 loadFailed 来更新页面 若有其余重要操作，请调用
     * updateLoadUI 更新页面
     *
     * @param page
     */
    protected abstract void loadPageData(int page);

    public boolean isAllCallCanceled() {
        if (mNetWorkCallManager != null) {
            return mNetWorkCallManager.isAllCanceled();
        }
        // True when no manager exists yet, so results arriving before init skip the view updates
        // in loadSuccess and loadFailed.
        return true;
    }

    public boolean isFirstLoad() {
        // mCurrentPage stays -1 until a page with items arrives, so an empty first response keeps
        // this true and leaves the state view in charge.
        return mCurrentPage == -1 && mDataList.size() == 0;
    }

    public void loadPageDataOfState(int page) {
        // A call made while a request is pending is dropped, not queued; only loadSuccess,
        // loadFailed and loadFailedTwo clear the flag.
        if (isLoading != null && !isLoading.get()) {
            isLoading.set(true);
            loadPageData(page);
        }
    }

    private void loadMoreData() {
        // E.g. after page 2 loaded, load-more asks for page 3; after an empty page mCurrentPage is
        // unchanged, so the same index is asked again.
        loadPageDataOfState(mCurrentPage + 1);
    }

    /**
     * 数据加载成功
     *
     * @param showNone 当数据为空时显示的界面，true为空数据界面，false为空白界面
     * @param option   本页数据
     */
    public void loadSuccess(final int currentPage, int totalpage, List<T> option, boolean showNone) {
        // The result is applied whether or not load-more is enabled, and isLoading is cleared.
        if (currentPage == 0) {
            // Page 0 replaces everything: reset empties the list and sets mCurrentPage to -1, so
            // the state handling below sees a first load.
            reset();
        }
        if (!isAllCallCanceled()) {
            updateFrontUI(LoadStateView.TYPE.NONE, null);
            // More pages exist while currentPage is below the last index, e.g. totalpage 3 gives
            // true for pages 0 and 1 and false for page 2.
            updateLoadUI(true, mIsLoadMoreAble && currentPage < totalpage - 1);
        }

        if (option != null && option.size() > 0) {
            // Items are appended, or replace the list on page 0, and only then does mCurrentPage
            // advance.
            addAllData(option, currentPage == 0);
            mCurrentPage = currentPage;
        } else {
            // For an empty result, showNone picks the empty view (first load only) or plain NONE
            // through onStateNone, which subclasses may override.
            if (showNone) {
                updateFrontUIOfEmpty();
            } else {
                onStateNone();
            }
        }
        isLoading.set(false);
    }

    /**
     * 数据加载成功
     *
     * @param option 本页数据
     */
    public void loadSuccess(final int currentPage, int totalpage, List<T> option) {
        loadSuccess(currentPage, totalpage, option, true);
    }


    protected void onStateNone() {
        mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
    }


    /**
     * 数据加载失败
     *
     * @param error InvocationError
     */
    public void loadFailed(InvocationError error) {
        if (!isAllCallCanceled()) {
            if (NetWorkErrorUtils.isSpecificError(error)) {
                updateFrontUI(LoadStateView.TYPE.TIP, NetWorkErrorUtils.getTipOfNormalError(error));
            } else {
                updateFrontUI(LoadStateView.TYPE.ERROR, NetWorkErrorUtils.getTipOfNormalError(error));
            }
            // A failed first load leaves the state view showing the error and closes the footer; a
            // failed later page keeps the list, shows a toast and leaves haveMore true so
            // load-more can retry.
            if (isFirstLoad()) {
                updateLoadUI(true, false);
            } else {
                NetWorkErrorUtils.showToastOfNormalError(error);
                updateLoadUI(false, true);
            }
        }
        isLoading.set(false);
    }

    /**
     * 数据加载失败
     */
    public void loadFailedTwo(InvocationError error) {
        // Same as loadFailed, except the state view shows the error or tip even when the list
        // already holds data.
        if (!isAllCallCanceled()) {
            if (NetWorkErrorUtils.isSpecificError(error)) {
                updateFrontUITwo(LoadStateView.TYPE.TIP, NetWorkErrorUtils.getTipOfNormalError(error));
            } else {
                updateFrontUITwo(LoadStateView.TYPE.ERROR, NetWorkErrorUtils.getTipOfNormalError(error));
            }
            if (isFirstLoad()) {
                updateLoadUI(true, false);
            } else {
                NetWorkErrorUtils.showToastOfNormalError(error);
                updateLoadUI(false, true);
            }
        }
        isLoading.set(false);
    }


    /**
     * 更新加载状态UI，不判断是否首次加载
     *
     * @param type
     */
    public void updateFrontUITwo(LoadStateView.TYPE type, String tip) {

        if (!isNeedFrontLoad)
            return;

        // Unlike updateFrontUI, the requested type is shown whether or not data has loaded.
        mLoadStateView.updateUIByType(type);
        if (type == LoadStateView.TYPE.ERROR) {
            mLoadStateView.setErrorTip(tip);
        } else if (type == LoadStateView.TYPE.TIP) {
            mLoadStateView.setTipUI(R.drawable.ic_error, tip);
        }
    }


    /**
     * 增加数据
     *
     * @param list
     * @param isClear true为清除以前数据
     */
    public void addAllData(List<T> list, boolean isClear) {
        if (list != null) {
            if (isClear) {
                mDataList.clear();
            }
            // Each item goes through addItemData, which drops nulls and items already present by
            // equals; the adapter is notified once after the loop, even for a null list.
            for (T questionBaseInfo : list) {
                addItemData(questionBaseInfo, false);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void clearData() {
        mCurrentPage = -1;
        // Unlike reset, the list is cleared only when an adapter exists; mCurrentPage becomes -1
        // either way.
        if (mDataList != null && mAdapter != null) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 增加数据
     *
     * @param data
     */
    public void addItemData(T data, boolean isNotify) {
        // contains makes each append a linear scan, so adding n items to a list of m costs about n
        // times m equals checks.
        if (data != null && !mDataList.contains(data)) {
            mDataList.add(data);
            if (isNotify && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected List<T> getDataList() {
        // Returns the same list handed to onInitAdapter, not a copy; changes need a notify call to
        // be drawn.
        return mDataList;
    }

    public boolean isScrollTop() {
        return mHFRecyclerView == null ? false : mHFRecyclerView.isScrollTop();
    }

    protected void smoothScrollBy(int dx, int dy) {
        if (mHFRecyclerView != null) {
            mHFRecyclerView.smoothScrollBy(dx, dy);
        }
    }

    protected void scrollToTop() {
        if (mHFRecyclerView != null) {
            mHFRecyclerView.scrollToPosition(0);
            // Also switches pull-down on in the view itself, without changing mIsPullDownAble or
            // the refresh listener.
            mHFRecyclerView.setPullDownRefreshEnable(true);
        }
    }

    protected void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void notifyItemChanged(int index) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(index);
        }
    }

    protected void notifyItemRemoved(int index) {
        if (mAdapter != null) {
            mAdapter.notifyItemRemoved(index);
            // Decorations are invalidated so their offsets are recomputed for the items that
            // shift.
            mHFRecyclerView.invalidateItemDecorations();
        }
    }

    protected int getFirstVisibleDataItem() {
        // One is subtracted from the layout position, so position 1 gives data index 0; -1 is
        // returned when there is no list view.
        return (mHFRecyclerView == null) ? -1 : RecyclerViewPositionUtil
                .getFirstVisibleItemPosition(mHFRecyclerView.getLayoutManager()) - 1;
    }

    protected int getLastVisibleDataItem() {
        return (mHFRecyclerView == null) ? -1 : RecyclerViewPositionUtil
                .getLastVisibleItemPosition(mHFRecyclerView.getLayoutManager()) - 1;
    }

    /**
     * 数据归位
     */
    public void reset() {
        // Restores the first-load marker, so the next successful page fills the list from scratch.
        mCurrentPage = -1;
        if (mDataList != null) {
            mDataList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNetWorkCallManager != null) {
            // Cancels the calls registered through putCall; loadSuccess and loadFailed check
            // isAllCallCanceled before touching the views.
            mNetWorkCallManager.cancel();
        }
    }

    public HFRecyclerView getHFRecyclerView() {
        return mHFRecyclerView;
    }

}
