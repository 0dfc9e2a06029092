/*
 * Binds a disabled Task card with its name, a type icon and label, and a validity range, with no
 * click handling and no status badge. Unlike the daily card, it also handles exams (task type 1),
 * whose label depends on the exam subtype. It looks up its views with findViewById instead of
 * ButterKnife.
 */
package com.dramevo.www.adapter.taskholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;

import zenvavik.bean.Task;

import ptr.ptrview.HFRecyclerView;

public class TaskDisableHolder extends HFRecyclerView.HFViewHolder {

    private LinearLayout all;
    private TextView name;
    private ImageView ivType;
    private TextView tvTtpe;
    private TextView tvTime;

    public TaskDisableHolder(View itemView) {
        super(itemView);
        all = (LinearLayout) itemView.findViewById(R.id.task_card_disabled_ll_all);
        name = (TextView) itemView.findViewById(R.id.task_disabled_tv_type);
        ivType = (ImageView) itemView.findViewById(R.id.task_disabled_iv_type);
        tvTtpe = (TextView) itemView.findViewById(R.id.task_disabled_tv_taskstate);
        tvTime = (TextView) itemView.findViewById(R.id.task_disabled_tv_tasktime);
    }

    public void setData(Task task) {
        task.getStatus();
        name.setText(task.getName());

        // Task type 1 is an exam, with a subtype: type 1 is a normal exam and type 2 is heartbeat
        // mode. Type 3 gets the observation drill icon, so a recycled card does not keep the
        // previous image.
        if (task.getTaskType() == 1) {
            ivType.setImageResource(R.drawable.kaoshi);
            if (task.getType() == 1) {
                tvTtpe.setText("考试(普通考试)");
            } else if (task.getType() == 2) {
                tvTtpe.setText("考试(心跳模式)");
            }
        } else if (task.getTaskType() == 2) {
            ivType.setImageResource(R.drawable.richangdati);
            tvTtpe.setText("日常答题练习");
        } else if (task.getTaskType() == 3) {
            ivType.setImageResource(R.drawable.richangguance);
            tvTtpe.setText("日常观测演练");
        }

        // Exam times are shown in full, while daily practice and drill times keep only the first
        // ten characters of each timestamp. Any other task type leaves the text empty.
        StringBuilder surplusTime = new StringBuilder("");
        if (task.getTaskType() == 1) {//考试
            if (task.getStartTime() != null) {
                surplusTime.append(task.getStartTime());
            }
            if (task.getEndTime() != null) {
                // With no start time, the range begins with the " 至 " separator followed by the
                // end time.
                surplusTime.append(" 至 " + task.getEndTime());
            }
        } else if (task.getTaskType() == 2 || task.getTaskType() == 3) {//日常答题练习、日常观测演练
            if (task.getStartTime() != null) {
                surplusTime.append(task.getStartTime().substring(0, 10));
            }
            if (task.getEndTime() != null) {
                surplusTime.append(" 至 " + task.getEndTime().substring(0, 10));
            }
        }
        // The text is set every time, even when empty, so a reused card drops the previous task's
        // range.
        tvTime.setText(surplusTime.toString());
    }
}
