/*
 * Shows one row per PeriodsBean, numbered by list position, with a state label built from both the
 * period's own status and the round status. A tap that passes NoFastClickUtils.isFastClick()
 * launches DailyTestActivity with taskNum, the period's paper number and the period's status.
 * Round status and taskNum are fixed in the constructor, so showing a changed round needs a new
 * adapter.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.missionsystem.DailyTestActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.PeriodsBean;

/**
 * 日任务适配器: the periods of one round of a daily answer practice. A tap opens the period's
 * paper in DailyTestActivity; the period status (0 not done) goes along as the test state.
 */
public class DailyItemAdapter extends RecyclerView.Adapter<DailyItemAdapter.MyHolder> {
    private Context context;
    private List<PeriodsBean> list;
    /**
     * Status of the round: 1 going, 2 ended.
     */
    private int status;
    /**
     * Shared by every row and passed on unchanged to each launch.
     */
    private String taskNum;

    public DailyItemAdapter(Context context, List<PeriodsBean> list, int status, String taskNum) {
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
        final PeriodsBean periodsBean = list.get(position);
        // The number comes from position, not from the bean, so list order decides it: position 0
        // shows period 1.
        holder.tvName.setText("第" + (position + 1) + "期");
        // Period status is checked first, so a done period shows the completed label even in an
        // ended round. Round status is read only for an unfinished period: with a round status of
        // 2 it shows the not-completed label, and any other round status shows the answer label.
        // For example, a period with status 0 in round status 1 gets the answer label.
        if (periodsBean.getStatus() != 0) {
            holder.tvState.setText("已完成");
        } else if (status == 2) {
            holder.tvState.setText("未完成");
        } else {
            holder.tvState.setText("去答题");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoFastClickUtils.isFastClick()) {
                    // Every row opens, whatever its label. The activity gets the period's status,
                    // never the round status.
                    DailyTestActivity.launch(context, taskNum, periodsBean.getPaperNum(), periodsBean.getStatus());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
