/*
 * Builds the directory for one question type. Each row is numbered from its position, labelled
 * from the Integer state at that position, and coloured to mark the current question. A tap only
 * passes the row position to the optional listener; the adapter itself never changes a state,
 * ranking or isCurrentType. Those two values are fixed at construction, so moving the highlight
 * needs a new adapter.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.callback.OnItemClickListener;

import java.util.List;

/**
 * 试题目录: one row per question of one type. Each entry of the list is the state of the question
 * at that position (0 not answered, 1 answered, 2 marked); the row of the current question is
 * highlighted when this is the current question's type.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.MyHolder> {
    private Context context;
    private List<Integer> list;
    /**
     * When false no row is highlighted, whatever ranking holds.
     */
    private boolean isCurrentType;
    /**
     * Position of the current question inside this type, counted from 1.
     */
    private int ranking;
    /**
     * Optional; with no listener a tap does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public DirectoryAdapter(Context context, List<Integer> list, boolean isCurrentType, int ranking) {
        this.context = context;
        this.list = list;
        this.isCurrentType = isCurrentType;
        this.ranking = ranking;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_directory_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvNum.setText("第" + (position + 1) + "题");
        // The Integer may be null. The null checks come before each comparison so unboxing never
        // throws, and null or any value other than 1 or 2 falls through to the unanswered label.
        Integer state = list.get(position);
        if (state != null && state == 1) {
            holder.tvState.setText("已答");
        } else if (state != null && state == 2) {
            holder.tvState.setText("标记");
        } else {
            holder.tvState.setText("未答");
        }
        // ranking is 1-based, positions are 0-based.
        if (isCurrentType && position + 1 == ranking) {
            // For example, ranking 3 highlights position 2 when isCurrentType is true.
            holder.tvNum.setTextColor(ContextCompat.getColor(context, R.color.new_main_color));
        } else {
            // The normal colour is set explicitly because a recycled holder may still carry the
            // highlight from an earlier row.
            holder.tvNum.setTextColor(ContextCompat.getColor(context, R.color.text_main_normal_color));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener gets the 0-based position, unlike ranking, which counts from 1.
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per state entry, so the list length is the number of questions of this type.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvNum;
        TextView tvState;

        public MyHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_directory_num);
            tvState = itemView.findViewById(R.id.tv_directory_state);
        }
    }
}
