/*
 * Shows a list of questions, each bound by CloudIdentificationViewHolder together with an item
 * width fixed by the caller. A null list counts as empty, so no rows are created.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.Question;

public class CloudIdentificationAdapter extends RecyclerView.Adapter<CloudIdentificationViewHolder> {

    private List<Question> mData;
    private int mItemWidth;

    public CloudIdentificationAdapter(List<Question> data, int itemWidth) {
        mData = data;
        mItemWidth = itemWidth;
    }

    @Override
    public CloudIdentificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root layout params from the layout file are not
        // applied and the RecyclerView supplies its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_identification, null);
        return new CloudIdentificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CloudIdentificationViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so this guard only matters if the list is
        // cleared between counting and binding.
        if(mData != null) {
            holder.setData(mData.get(position), mItemWidth);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onViewRecycled(CloudIdentificationViewHolder holder) {
        ((RecyclerView.LayoutParams)(holder.itemView.getLayoutParams())).viewNeedsUpdate();
    }
}
