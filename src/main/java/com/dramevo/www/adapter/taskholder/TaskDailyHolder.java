/*
 * Binds one daily Task into a card: answer practice for type 2, observation drill for type 3. The
 * card shows a type label and icon, the name, a date range, a state badge and, while the task
 * runs, round counts with a percentage bar. Tapping the card opens the detail activity for the
 * task type and passes the task number. ButterKnife fills the views through
 * TaskDailyHolder_ViewBinding. setData should run on every bind, because it replaces the click
 * listener and resets visibility for each status.
 */
package com.dramevo.www.adapter.taskholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.missionsystem.YanlianTaskDetailsActivity;
import com.dramevo.www.activity.missionsystem.YanlianTaskDetailsTwoActivity;

import zenvavik.bean.Task;

import ptr.ptrview.HFRecyclerView;

public class TaskDailyHolder extends HFRecyclerView.HFViewHolder {
    @BindView(R.id.task_yanlian_iv_state)
    ImageView taskYanlianIvState;
    @BindView(R.id.task_yanlian_tv_state)
    TextView taskYanlianTvState;
    @BindView(R.id.task_yanlian_tv_taskstate)
    TextView taskYanlianTvTaskstate;
    @BindView(R.id.task_yanlian_tv_tasktime)
    TextView taskYanlianTvTasktime;
    @BindView(R.id.task_yanlian_tv_taskvalidtime)
    TextView taskYanlianTvTaskvalidtime;
    @BindView(R.id.task_yanlian_iv_hint)
    ImageView taskYanlianIvHint;
    @BindView(R.id.ll_valid_time)
    LinearLayout llValidTime;
    @BindView(R.id.new_original_item_layout_progressbar)
    ProgressBar newOriginalItemLayoutProgressbar;
    @BindView(R.id.task_yanlian_tv_turnall)
    TextView taskYanlianTvTurnall;
    @BindView(R.id.task_yanlian_tv_turn)
    TextView taskYanlianTvTurn;
    @BindView(R.id.task_yanlian_ll_tips)
    LinearLayout taskYanlianLlTips;
    @BindView(R.id.task_yanlian_iv_state2)
    ImageView taskYanlianIvState2;
    @BindView(R.id.task_yanlian_tv_state2)
    TextView taskYanlianTvState2;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.task_yanlian_rl_)
    RelativeLayout taskYanlianRl;
    @BindView(R.id.task_yanlian_ll_all)
    LinearLayout taskYanlianLlAll;
    @BindView(R.id.tv_task_yanlian_name)
    TextView tvTaskYanlianName;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_type)
    ImageView ivType;

    public TaskDailyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(Task task) {
        // The Context comes from a bound view, so the click listener can launch activities without
        // the holder storing its own Context.
        Context context = taskYanlianLlAll.getContext();
        // Task types other than 2 and 3 leave the label and icon as they were.
        if (task.getTaskType() == 2) {
            taskYanlianTvTaskstate.setText("日常答题练习");
            ivType.setImageResource(R.drawable.richangdati);
        } else if (task.getTaskType() == 3) {
            taskYanlianTvTaskstate.setText("日常观测演练");
            ivType.setImageResource(R.drawable.richangguance);
        }
        // A TextView has to be selected before a marquee ellipsis will scroll.
        tvTaskYanlianName.setSelected(true);
        tvTaskYanlianName.setText(task.getName());
        // Each date part keeps only the first ten characters of its timestamp. If only an end time
        // exists, the text starts with the " 至 " separator.
        StringBuilder taskvalidtime = new StringBuilder("");
        if (task.getStartTime() != null) {
            taskvalidtime.append(task.getStartTime().substring(0, 10));
        }
        if (task.getEndTime() != null) {
            taskvalidtime.append(" 至 " + task.getEndTime().substring(0, 10));
        }
        taskYanlianTvTasktime.setText(taskvalidtime.toString());

        // The listener is replaced on every bind and captures this task, so a reused card opens
        // the task it currently shows.
        taskYanlianLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (task.getTaskType() == 2) {
                    YanlianTaskDetailsActivity.launch(context, task.getTaskNum());
                } else if (task.getTaskType() == 3) {
                    YanlianTaskDetailsTwoActivity.launch(context, task.getTaskNum());
                }
            }
        });
        // Statuses other than 2, 3 and 4 fall through without changing any view.
        switch (task.getStatus()) {
            case 2://未开始
                // A task that has not started hides both the progress row and the rounds tips.
                llProgress.setVisibility(View.GONE);
                taskYanlianLlTips.setVisibility(View.GONE);
                taskYanlianTvState.setText("未开始");
                taskYanlianIvState.setImageResource(R.drawable.task_state_notstart);
                break;
            case 3://已开始
                llProgress.setVisibility(View.VISIBLE);
                taskYanlianLlTips.setVisibility(View.VISIBLE);
                taskYanlianTvState.setText("进行中");
                taskYanlianIvState.setImageResource(R.drawable.task_jinxingzhong);
                taskYanlianTvTurnall.setText("" + task.getAllRounds());
                taskYanlianTvTurn.setText("" + task.getThisRounds());

                // Integer division rounds the percentage down: 3 of 8 rounds gives 300 / 8 = 37,
                // shown as "37%". Multiplying before dividing matters, because 3 / 8 * 100 would
                // give 0.
                int i = (task.getThisRounds() * 100) / task.getAllRounds();
                newOriginalItemLayoutProgressbar.setProgress(i);
                tvProgress.setText(i + "%");
                break;
            case 4://已结束
                // A finished task shows the progress row fixed at 100% whatever the round counts
                // are, with the tips hidden.
                llProgress.setVisibility(View.VISIBLE);
                taskYanlianLlTips.setVisibility(View.GONE);
                taskYanlianTvState.setText("已结束");
                newOriginalItemLayoutProgressbar.setProgress(100);
                tvProgress.setText("100%");
                taskYanlianIvState.setImageResource(R.drawable.task_finished);
                break;
        }
    }
}
