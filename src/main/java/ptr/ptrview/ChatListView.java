/*
 * Chat-style list that wraps the caller's adapter in an HFAdapter and lays it out reversed, so
 * position 0 sits at the bottom and further pages load when the user scrolls to the top.
 * firstPageLoading shows the full-size LoadMoreView and requests the first page; later pages are
 * requested from the scroll listener, which adds a ChatLoadMoreView footer as a progress row. Each
 * request must be answered with loadFinish, which clears mIsLoading, removes the footer and
 * records whether more pages exist; until then no further request is sent.
 */
package ptr.ptrview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import listviewlib.R;

import ptr.ptrview.recyclerview.HFAdapter;
import ptr.ptrview.recyclerview.loadmore.BaseLoadMoreView;
import ptr.ptrview.recyclerview.loadmore.ChatLoadMoreView;
import ptr.ptrview.recyclerview.loadmore.LoadMoreView;
import ptr.ptrview.recyclerview.loadmore.OnLoadMoreListener;

public class ChatListView extends RelativeLayout {
    private HFAdapter mHfAdapter;
    private ChatLoadMoreView mChatLoadMoreView;
    private LoadMoreView mLoadMoreView;
    private RecyclerView mRecyclerView;
    private View mRoot;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Gates for the scroll trigger: a request fires only when load-more is enabled, more pages
     * remain and no request is outstanding.
     */
    private boolean mLoadMoreEnable = true;
    private boolean mHaveMore = true;
    private boolean mIsLoading = false;

    public ChatListView(Context context) {
        super(context);
        initView();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mRoot = inflate(getContext(), R.layout.view_chat_list, this);
        mLoadMoreView = (LoadMoreView) mRoot.findViewById(R.id.chat_list_loadMoreView);
        mChatLoadMoreView = new ChatLoadMoreView(getContext());

        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.chat_list_recyclerView);
        mHfAdapter = new HFAdapter();
        mRecyclerView.setAdapter(mHfAdapter);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reversed so position 0 is drawn at the bottom and the list starts there.
        linearLayoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                // A negative dy moves the content toward the top, the direction in which further
                // pages appear.
                if (mLayoutManager != null && dy < 0) {
                    // canScrollVertically(-1) is false only once the top edge is reached, so the
                    // request fires at the very top.
                    if (!recyclerView.canScrollVertically(-1) && isLoadMoreEnable() && mOnLoadMoreListener != null && mHaveMore && !mIsLoading) {
                        // Set before the callback so further scroll events during the request do
                        // not send a second one.
                        mIsLoading = true;
                        addChatLoadMoreView();
                        mOnLoadMoreListener.onLoadMore();
                    }

                }
            }
        });

    }

    public void setLoadMoreEnable(boolean enable) {
        this.mLoadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Wraps the given adapter inside the HFAdapter rather than replacing it, so the footer stays
     * available.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mHfAdapter != null) {
            mHfAdapter.packageRecyclerViewAdapter(adapter);
        }
    }

    public void firstPageLoading(){
        mLoadMoreView.setVisibility(VISIBLE);
        mLoadMoreView.updateLoadMoreState(BaseLoadMoreView.LOAD_MORE_STATE.LOADING);
        // The full-size view shows progress here, so any footer row is dropped.
        removeChatLoadMoreView();
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
            // Registered only after the first request, and only when a listener was set
            // beforehand.
            mLoadMoreView.setOnLoadMoreListener(mOnLoadMoreListener);
        }
    }

    public void scrollToBottom() {
        if (mRecyclerView != null) {
            // With the reversed layout, position 0 is the bottom row.
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void loadFinish(boolean isSuccess, boolean haveMore, boolean isFirstLoading) {
        // Reset on every result; only a successful load without more pages clears it, so after a
        // failure scrolling to the top requests again.
        mHaveMore = true;
        mIsLoading = false;
        if (isSuccess) {//加载获取数据成功
            if (isFirstLoading) {//自动拉起第一次加载更多移除LoadMoreView
                mLoadMoreView.setVisibility(GONE);
            }
            if (haveMore) {//如果加载下一页数据
                removeChatLoadMoreView();
            } else {//没有更多数据的情况下
                //移除底部FooterView
                mHfAdapter.setFooterView(null);
                mHaveMore = false;
            }
        } else {//加载获取数据失败
            if (isFirstLoading) {//自动拉起第一次加载更多显示LoadMoreView失败提示
                mLoadMoreView.updateLoadMoreState(BaseLoadMoreView.LOAD_MORE_STATE.LOAD_FAIL);
            }
            // Dropping the footer on failure lets the next top scroll add it again.
            removeChatLoadMoreView();
        }
    }

    private void addChatLoadMoreView() {
        if (mHfAdapter != null && mChatLoadMoreView != null) {
            mHfAdapter.setFooterView(mChatLoadMoreView);
        }
    }

    private void removeChatLoadMoreView() {
        if (mHfAdapter != null) {
            mHfAdapter.setFooterView(null);
        }
    }

}
