/*
 * On every downward scroll, checks whether the adapter's last position is laid out. If the view
 * there is a BaseLoadMoreView in its DEFAULT state, asks the LoadDataInter to load the next page.
 * The enabled and loading flags live behind LoadDataInter. isLoading keeps this listener from
 * asking again while a load runs, provided the implementation reports it.
 */
package ptr.ptrview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ptr.ptrview.recyclerview.loadmore.BaseLoadMoreView;

/**
 * Starts loading more when the list is scrolled down far enough to show its load-more footer
 * (the last item) while it waits in the DEFAULT state, load-more is enabled and nothing is
 * loading. A failed load is retried only by tapping the footer.
 */
public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private LoadDataInter mLoadDataInter;

    public void setLoadDataInter(LoadDataInter loadDataInter) {
        mLoadDataInter = loadDataInter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or purely horizontal scrolls never trigger loading, and scrolls before
        // setLoadDataInter is called are ignored.
        if (dy <= 0 || mLoadDataInter == null || !mLoadDataInter.isLoadMoreEnable() || mLoadDataInter.isLoading()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastPosition = adapter.getItemCount() - 1;
        // Nothing happens until the last visible position reported for this layout manager reaches
        // the last adapter position.
        if (RecyclerViewPositionUtil.getLastVisibleItemPosition(layoutManager) < lastPosition) {
            return;
        }
        // The last item is the footer only while more data can be loaded.
        View lastView = layoutManager.findViewByPosition(lastPosition);
        // findViewByPosition gives null when that position has no laid-out view, which fails the
        // instanceof check and skips loading.
        if (lastView instanceof BaseLoadMoreView
                && ((BaseLoadMoreView) lastView).getLoadMoreState() == BaseLoadMoreView.LOAD_MORE_STATE.DEFAULT) {
            mLoadDataInter.onLoadMore();
        }
    }
}
