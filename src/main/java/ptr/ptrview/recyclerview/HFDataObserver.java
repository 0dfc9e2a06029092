/*
 * Relays change notifications from the inner adapter to the HFAdapter that wraps it. Each inner
 * position moves down one row when a header view is set, so the notified rows match the outer
 * list.
 */
package ptr.ptrview.recyclerview;

import android.support.v7.widget.RecyclerView;

public class HFDataObserver extends RecyclerView.AdapterDataObserver {

    HFAdapter mAdapter;

    HFDataObserver(HFAdapter adapter) {
        this.mAdapter = adapter;
    }


    @Override
    public void onChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // positionStart: start position
        // itemCount: count of item
        // payload: change payload
        mAdapter.notifyItemRangeChanged(getRealPosition(positionStart), itemCount, payload);
    }

    //add data set
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(getRealPosition(positionStart), itemCount);
    }

    //delete data
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeRemoved(getRealPosition(positionStart), itemCount);
    }

    //change position
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Relays the move as a single item from the shifted start position to the shifted target.
        mAdapter.notifyItemMoved(getRealPosition(fromPosition), getRealPosition(toPosition));
    }

    private int getRealPosition(int position) {
        // Example: an insert at inner position 0 with a header becomes an insert at outer position
        // 1.
        return mAdapter.getHeaderView() != null ? position + 1 : position;
    }
}
