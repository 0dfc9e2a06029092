/*
 * Loads each PhotoBean's picPath into a square thumbnail with Glide. The play overlay is always
 * hidden, and a tap on the thumbnail reports the row position and the current item count to an
 * optional OnitemClickCallback. The photo list is the caller's, kept by reference.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.adapter.callback.OnitemClickCallback;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.widget.SquareImageView;

import java.util.List;

/**
 * Photo thumbnails of a maintenance record in a grid; a tap reports the position to the callback.
 */
public class InstrumentPhotoAdapter extends RecyclerView.Adapter<InstrumentPhotoAdapter.MyHolder> {
    Context context;
    private List<PhotoBean> list;
    /**
     * Optional; while it is null, taps on thumbnails are ignored.
     */
    OnitemClickCallback onitemClickCallback;

    public InstrumentPhotoAdapter(Context context, List<PhotoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnitemClickCallback(OnitemClickCallback onitemClickCallback) {
        this.onitemClickCallback = onitemClickCallback;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // picPath already carries the host.
        Glide.with(context).load(list.get(position).getPicPath()).into(holder.imageView);
        // Hidden on every bind, so the layout's play overlay never shows in this adapter, even in
        // a recycled holder.
        holder.ivPlay.setVisibility(View.GONE);
        // Only the thumbnail is clickable; taps elsewhere in the item do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickCallback != null) {
                    // The second argument is the list size when the tap happens. For example,
                    // tapping the third of five photos reports (2, 5).
                    onitemClickCallback.onClick(position, getItemCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks the caller's list, so it changes when that list does, once the caller notifies.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        SquareImageView ivPlay;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = (SquareImageView) itemView.findViewById(R.id.pic_iv);
            ivPlay = (SquareImageView) itemView.findViewById(R.id.iv_play);
        }
    }
}
