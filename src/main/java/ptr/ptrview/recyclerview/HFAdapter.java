/*
 * Wraps another RecyclerView adapter and adds at most one header view before its items and one
 * footer view after them. When a header is set, every outer position is one more than the inner
 * position. Header and footer get their own view types so RecyclerView builds separate holders for
 * them. Every other view type, bind and view lifecycle call is forwarded to the inner adapter with
 * the shifted position. An HFDataObserver on the inner adapter relays its change notifications
 * back through this adapter; it is registered when the inner adapter is set and again on attach
 * after a detach.
 */
package ptr.ptrview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/*RecyclerView Header & Footer view Adapter*/
public class HFAdapter extends RecyclerView.Adapter {

    /**
     * Marker view types for the header and footer, tested by getItemViewType, onCreateViewHolder,
     * onBindViewHolder and the grid span lookup; the inner adapter's own types must differ from
     * these or its rows would be built as header or footer holders.
     */
    static final int IS_HEADER = -301;
    static final int IS_FOOTER = -302;

    private RecyclerView.Adapter mAdapter;

    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new HFDataObserver(this);

    /**
     * Records whether the observer is on the inner adapter, so onAttachedToRecyclerView does not
     * register it a second time.
     */
    private boolean mObserverRegistered;

    private View mHeaderView;
    private View mFooterView;

    public HFAdapter() {

    }

    //should not set twice
    //设置原本 recyclerView.setAdapter()的Adapter对象，只能设置一次
    public void packageRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        // The observer is registered here, so inner changes are relayed even before this adapter
        // is attached to a RecyclerView.
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mObserverRegistered = true;
    }

    public void setHeaderView(View headerView) {
        // A full refresh is needed because adding or removing the header shifts every inner
        // position by one.
        this.mHeaderView = headerView;
        //add header view
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        //add footer view
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public int getItemCount() {
        // Example: a header, five inner items and a footer give a count of 7.
        int count = 0;
        if (mHeaderView != null) {
            count += 1;
        }
        if (mAdapter != null) {
            count += mAdapter.getItemCount();
        }
        if (mFooterView != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //添加HeaderView和 FooterView 时每个条目的 itemTypeViews 要不同，创建才会调用 onCreateViewHolder
        //添加了HeaderView则列表最顶部会多一个条目，position 从1 开始，也就是innerPosition = outterPosition - 1；
        //设置-1为默认值
        int viewType = -1;
        // Position 0 is the header if one is set, otherwise the first inner item; if the inner
        // adapter is empty, the only row that can be at 0 is the footer, because with no footer
        // the count would be 0.
        if (position == 0) {
            //头部位置
            if (mHeaderView != null) {
                viewType = IS_HEADER;
            } else if (mAdapter != null && mAdapter.getItemCount() > 0) {
                viewType = mAdapter.getItemViewType(position);
            } else {
                viewType = IS_FOOTER;
            }
        } else if (position == getItemCount() - 1 && mFooterView != null) {
            //底部条目位置，且设置过底部view
            viewType = IS_FOOTER;
        } else if (mAdapter != null && mAdapter.getItemCount() > 0) {
            // With a header, outer position 3 maps to inner position 2.
            if (mHeaderView != null) {
                viewType = mAdapter.getItemViewType(position - 1);
            } else {
                viewType = mAdapter.getItemViewType(position);
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Header and footer holders only wrap the stored views; all other types are created by the
        // inner adapter.
        if (viewType == IS_HEADER) {
            viewHolder = new HeaderFooterViewHolder(mHeaderView);
        } else if (viewType == IS_FOOTER) {
            viewHolder = new HeaderFooterViewHolder(mFooterView);
        } else {
            viewHolder = mAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views have nothing to bind.
        if (holder.getItemViewType() == IS_HEADER || holder.getItemViewType() == IS_FOOTER) {
            return;
        }
        if (mAdapter != null) {
            int truePosition = position;
            if (mHeaderView != null) {
                truePosition--;
            }
            // Binds only when the mapped position lies inside the inner adapter's range.
            if (truePosition < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, truePosition);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registers only after a detach has cleared the flag, since packageRecyclerViewAdapter
        // already registered the observer once.
        if (mAdapter != null && mAdapterDataObserver != null && !mObserverRegistered) {
            mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
            mObserverRegistered = true;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mAdapter != null) {
            // Stops relaying inner changes while detached; clearing the flag lets a later attach
            // register again.
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
            mObserverRegistered = false;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Header and footer holders never came from the inner adapter, so its lifecycle callbacks
        // are skipped for them.
        if (holder instanceof HeaderFooterViewHolder || mAdapter == null) {
            return;
        }
        mAdapter.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof HeaderFooterViewHolder || mAdapter == null) {
            return;
        }
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof HeaderFooterViewHolder || mAdapter == null) {
            return;
        }
        mAdapter.onViewAttachedToWindow(holder);
    }


    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
