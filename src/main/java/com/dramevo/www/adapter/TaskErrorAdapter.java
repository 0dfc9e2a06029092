/*
 * For each TaskError, shows the task name and a sentence with the wrong-answer count whose
 * trailing words form a clickable span. The type given to the constructor chooses the span class
 * for every row, and each span receives the context, the task number and the count. getItemCount
 * treats a null list as empty.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.widget.MyClickTextThree;
import com.dramevo.www.widget.MyClickTextTwo;

import java.util.List;

import zenvavik.bean.TaskError;

/**
 * Lists tasks that hold wrong answers. Each row names the task, shows its wrong-question count and
 * ends in a link that redoes them: type 0 redoes task questions, type 1 daily-practice questions.
 */
public class TaskErrorAdapter extends RecyclerView.Adapter<TaskErrorAdapter.TaskErrorViewHolder> {

    private Context context;
    private List<TaskError> list;
    /**
     * Fixed for the adapter's lifetime. A value of 1 selects MyClickTextThree; any other value
     * selects MyClickTextTwo.
     */
    private int type;

    public TaskErrorAdapter(Context context, List<TaskError> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public TaskErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_error, parent, false);
        return new TaskErrorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskErrorViewHolder holder, int position) {
        TaskError taskError = list.get(position);
        holder.name.setText(taskError.getTaskName());
        // For example, number 5 gives a 9-character string, so the span set below covers indices 6
        // to 9.
        String str = "共" + taskError.getNumber() + "道错题，去练习";
        SpannableString spanString = new SpannableString(str);
        // The last three characters "去练习" open the redo screen for this task.
        if (type == 1) {
            spanString.setSpan(new MyClickTextThree(context, taskError.getTaskNum(), taskError.getNumber()), spanString.length() - 3, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanString.setSpan(new MyClickTextTwo(context, taskError.getTaskNum(), taskError.getNumber()), spanString.length() - 3, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method lets taps on the span reach it. The transparent highlight keeps a
        // pressed link from being tinted.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        holder.content.setText(spanString);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the name and content views once per inflated row.
     */
    public class TaskErrorViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView content;

        public TaskErrorViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.task_error_item_name);
            content = (TextView) itemView.findViewById(R.id.task_error_item_content);
        }
    }
}
