/*
 * Shows one row per FinishGrade with its name and "userScore/score". For example, userScore 8 and
 * score 10 show as "8/10". The list is held by reference and must not be null, since getItemCount
 * calls size on it directly.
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

import zenvavik.bean.FinishGrade;

/**
 * Score of each question type on the result screen: "name  userScore/score".
 */
public class TaskFinishGradeAdapter extends RecyclerView.Adapter<TaskFinishGradeAdapter.MyHolder> {
    private Context context;
    private List<FinishGrade> list;

    public TaskFinishGradeAdapter(Context context, List<FinishGrade> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_task_finish_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        FinishGrade finishGrade = list.get(position);
        holder.tvName.setText(finishGrade.getName());
        // String concatenation turns both values into text, so nothing here is read as a resource
        // id.
        holder.tvGrade.setText(finishGrade.getUserScore() + "/" + finishGrade.getScore());
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, unlike TaskErrorAdapter.
        return list.size();
    }

    /**
     * Uses the same item layout and view ids as TaskFinishGradeAdapterDaily, so the two adapters
     * differ only in their bean and which fields they show.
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
