/*
 * Lays out task rounds as a vertical timeline, one row per DetailListBeanTwo, with the round's
 * daily items shown in a nested list inside each row. Each bind installs a new DailyItemAdapterTwo
 * made from the round's periods, its status and taskNum, toggles the connectors so that none shows
 * above the first row or below the last, writes the start and end labels with their dates, and
 * sets backgrounds and icons from the status. Because taskNum is read during binding, setTaskNum
 * affects only rows bound after it is called.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.DetailListBeanTwo;

/**
 * 任务清单适配器
 */
public class TaskListAdapterTwo extends RecyclerView.Adapter<TaskListAdapterTwo.MyHolder> {
    Context context;
    /**
     * Kept by reference and indexed on every bind, so any change to it has to be followed by a
     * notify call.
     */
    List<DetailListBeanTwo> list;
    /**
     * Given as-is to every DailyItemAdapterTwo; null until setTaskNum is called.
     */
    String taskNum;

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public TaskListAdapterTwo(Context context, List<DetailListBeanTwo> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder viewHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.task_list_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Without this, the inner list could scroll on its own inside the outer list.
        holder.taskRecycle.setNestedScrollingEnabled(false);
        // New layout manager and inner adapter on each bind, since a recycled holder would
        // otherwise still show the previous row's daily items.
        holder.taskRecycle.setLayoutManager(new LinearLayoutManager(context));
        //日任务适配器
        DailyItemAdapterTwo dailyItemAdapter = new DailyItemAdapterTwo(context, list.get(position).getPeriods(), list.get(position).getStatus(),taskNum);
        holder.taskRecycle.setAdapter(dailyItemAdapter);

        //最上面不显示上箭头
        if (position == 0) {
            // Visibility is set in both branches because recycled holders keep the last row's
            // setting; a list of one row hides both connectors.
            holder.viewTop.setVisibility(View.GONE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        //最后面不显示下箭头
        if (position == list.size() - 1) {
            holder.viewBottom.setVisibility(View.GONE);
        } else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
        //大显和小圆点差别 第几轮开始第几轮结束
        holder.tvContentStart.setText("第" + list.get(position).getPeriod() + "轮开始");
        holder.tvContent.setText("第" + list.get(position).getPeriod() + "轮结束");
        // Only the first ten characters of each time string are shown; a string shorter than ten
        // throws StringIndexOutOfBoundsException.
        holder.tvTime.setText(list.get(position).getEndTime().substring(0, 10));
        holder.tvTimeStart.setText(list.get(position).getStartTime().substring(0, 10));
        //状态
        switch (list.get(position).getStatus()) {
            //开始状态
            case 1:
                // A status outside 1 and 2 hits no case and leaves the colours and icons from
                // whichever row the holder showed before.
                holder.rlStart.setBackgroundResource(R.drawable.daily_going_bg);
                holder.llEnd.setBackgroundResource(R.drawable.task_list_blue_bg);
                holder.ivBig.setImageResource(R.drawable.icon_kaishi);
                holder.ivSmall.setImageResource(R.drawable.icon_kaishi);
                break;
            //结束状态
            case 2:
                holder.rlStart.setBackgroundResource(R.drawable.daily_finish_bg);
                holder.llEnd.setBackgroundResource(R.drawable.task_list_gray_bg);
                holder.ivSmall.setImageResource(R.drawable.icon_quan);
                //大图是否加载对勾还是禁止
                boolean isFinish = true;
                // The big icon becomes icon_xuanzhong only when no period has status 0, including
                // an empty periods list; for example, statuses 2, 1 give icon_xuanzhong and 2, 0
                // give icon_jieshu.
                for (int j = 0; j < list.get(position).getPeriods().size(); j++) {
                    if (list.get(position).getPeriods().get(j).getStatus() == 0) {
                        isFinish = false;
                    }
                }
                if (isFinish) {
                    holder.ivBig.setImageResource(R.drawable.icon_xuanzhong);
                } else {
                    holder.ivBig.setImageResource(R.drawable.icon_jieshu);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw here.
        return list.size();
    }

    /**
     * ButterKnife.bind assigns the annotated fields via the generated
     * TaskListAdapterTwo$MyHolder_ViewBinding and throws if any id is missing.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.iv_big)
        ImageView ivBig;
        @BindView(R.id.iv_small)
        ImageView ivSmall;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.task_recycle)
        RecyclerView taskRecycle;
        @BindView(R.id.tv_content_start)
        TextView tvContentStart;
        @BindView(R.id.tv_time_start)
        TextView tvTimeStart;
        @BindView(R.id.ll_end)
        RelativeLayout llEnd;
        @BindView(R.id.rl_start)
        RelativeLayout rlStart;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
