/*
 * Shows each Merge as a title beside a radio-style icon that mirrors its selection flag. A tap
 * flips that flag on the caller's own Merge object, redraws only that row, then passes the
 * position to the optional listener. The adapter keeps the caller's list by reference and changes
 * its items in place, so the caller reads the selection back from its own list. Rows are toggled
 * on their own; selecting one never clears another.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.callback.OnItemClickListener;

import java.util.List;

import zenvavik.bean.Merge;

/**
 * Maintenance items that can be submitted together with the current task; a tap toggles the
 * item's selection and then reports the position.
 */
public class CommitListAdapter extends RecyclerView.Adapter<CommitListAdapter.MyHolder> {
    Context context;
    List<Merge> list;
    /**
     * Optional: when it is null a tap still toggles the row, but nothing is told.
     */
    OnItemClickListener onItemClickListener;

    public CommitListAdapter(Context context, List<Merge> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_commit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Final so the click listener below changes the object bound at this moment, not one
        // looked up again later.
        final Merge merge = list.get(position);
        holder.tvTitle.setText(merge.getTitle());
        // Both branches set an icon on every bind, because a recycled holder still shows the icon
        // of the row it held before.
        if (merge.isSelect()) {
            holder.ivSelect.setImageResource(R.drawable.danxuan_xuanzhong);
        } else {
            holder.ivSelect.setImageResource(R.drawable.danxuan_weixuanzhong);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before notifyItemChanged, so the rebind draws the new icon, and
                // before the callback, so the listener already sees the new value.
                merge.setSelect(!merge.isSelect());
                notifyItemChanged(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the caller's list; adding or removing items needs a notify call from the caller.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvTitle;

        public MyHolder(View itemView) {
            super(itemView);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
