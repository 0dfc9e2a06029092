/*
 * Shows periods with the same layout, numbering and state rules as DailyItemAdapter. Only the
 * label for an unfinished period in an open round differs. Rows here have no click handler, so the
 * list is display-only.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.PeriodsBeanTwo;

/**
 * The periods of one round of a daily observation drill, each with its state (0 not done).
 */
public class DailyItemAdapterTwo extends RecyclerView.Adapter<DailyItemAdapterTwo.MyHolder> {
    private Context context;
    private List<PeriodsBeanTwo> list;
    /**
     * Status of the round: 1 going, 2 ended.
     */
    private int status;
    private String taskNum;

    public DailyItemAdapterTwo(Context context, List<PeriodsBeanTwo> list, int status, String taskNum) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.taskNum = taskNum;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_daily_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Position 0 shows period 1; the beans carry no number of their own.
        holder.tvName.setText("第" + (position + 1) + "期");
        // A nonzero period status wins over the round status. For example, a status-0 period with
        // round status 2 falls to the next branch.
        if (list.get(position).getStatus() != 0) {
            holder.tvState.setText("已完成");
        } else if (status == 2) {
            holder.tvState.setText("未完成");
        } else {
            // Reached by a status-0 period whenever the round status is anything but 2, including
            // values other than 1.
            holder.tvState.setText("进行中");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list by reference on each call.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_daily_name);
            tvState = itemView.findViewById(R.id.tv_daily_state);
        }
    }
}
