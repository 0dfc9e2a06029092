/*
 * Shows one row per FinishGradeDaily with its name and "userNum/num". For example, userNum 3 and
 * num 5 show as "3/5". The item layout is shared with TaskFinishGradeAdapter. The list is held by
 * reference and must be non-null.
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

import zenvavik.bean.FinishGradeDaily;

/**
 * Daily test result per question type: "name  right answers/questions".
 */
public class TaskFinishGradeAdapterDaily extends RecyclerView.Adapter<TaskFinishGradeAdapterDaily.MyHolder> {
    private Context context;
    private List<FinishGradeDaily> list;

    public TaskFinishGradeAdapterDaily(Context context, List<FinishGradeDaily> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_task_finish_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        FinishGradeDaily finishGrade = list.get(position);
        holder.tvName.setText(finishGrade.getName());
        // Both numbers become text through concatenation, so setText receives a string and not a
        // resource id.
        holder.tvGrade.setText(finishGrade.getUserNum() + "/" + finishGrade.getNum());
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the list must be set before the adapter is attached.
        return list.size();
    }

    /**
     * Same view ids as TaskFinishGradeAdapter's holder, because both inflate
     * item_task_finish_grade.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvGrade;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_finish_grade_name);
            tvGrade = itemView.findViewById(R.id.tv_finish_grade);
        }
    }
}
