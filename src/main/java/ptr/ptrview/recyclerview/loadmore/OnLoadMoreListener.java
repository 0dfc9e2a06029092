/*
 * Called by LoadMoreView each time its state is set to LOADING.
 */
package ptr.ptrview.recyclerview.loadmore;

/**
 * loadmore listener
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
