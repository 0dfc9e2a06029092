/*
 * Adapts a list of questions to rows, all inflated from one layout and shown by
 * CommunicationViewHolder. At bind time each holder gets its question, position, item width and
 * the current model id. The adapter itself is passed as the long-click callback, so holders can
 * report removals and updates back through onItemRemoved, onItemUpdate and onUpdate. Removals
 * change the shared list in place.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.adapter.viewholder.CommunicationViewHolder;

import java.util.List;

import zenvavik.bean.Question;

import ptr.ptrview.HFRecyclerView;

public class CommunicationAdapter extends RecyclerView.Adapter<HFRecyclerView.HFViewHolder> implements OnDataSetChangeCallback{

    private static final int ITEM_TYPE_IDENTIFICATION = 0x01;
    private static final int ITEM_TYPE_IDENTIFICATION_AD = 0x0b;

    private List<Question> mData;

    private int mItemWidth;

    private int modelId;

    public CommunicationAdapter(List<Question> data, int itemWidth) {
        mData = data;
        mItemWidth = itemWidth;
    }

    @Override
    public HFRecyclerView.HFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so all rows use the same holder class.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant_identification, parent, false);
        return new CommunicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HFRecyclerView.HFViewHolder holder, int position) {
        // With a null list nothing is bound; getItemCount already reports zero in that case.
        if (mData != null) {
            Question question = mData.get(position);
            ((CommunicationViewHolder) holder).setData(question, position,mItemWidth);
            ((CommunicationViewHolder) holder).enableOnLongClickListener(this);
            ((CommunicationViewHolder) holder).setModelId(modelId);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onViewRecycled(HFRecyclerView.HFViewHolder holder) {
        // Holder memory is released only when the view has no pending content update.
        final boolean isUpdate = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).viewNeedsUpdate();
        if (!isUpdate && holder instanceof CommunicationViewHolder) {
            ((CommunicationViewHolder) holder).clearMemory();
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Out-of-range positions and a null list are ignored.
        if (position >= 0 && mData != null && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
            // Rebinds the row that now sits at the removed index, so its holder gets its new
            // position. Removing index 2 of 5 moves the old index-3 question to 2 and refreshes
            // it.
            notifyItemChanged(position);
        }
    }

    @Override
    public void onItemUpdate(int index) {
        notifyItemChanged(index);
    }

    @Override
    public void onUpdate() {
        notifyDataSetChanged();
    }
    /**
     * Takes effect for rows bound after the call, because the id is passed to holders only in
     * onBindViewHolder.
     */
    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
