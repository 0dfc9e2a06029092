/*
 * Binds each TaskGrade to an item_task_grade cell that shows its name and grade. Only text is set
 * and nothing is clickable. The list is held by reference and must not be null.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.bean.TaskGrade;

import java.util.List;

/**
 * Score table of the task details: one column per row of the list, the label above its value.
 */
public class TaskGradeAdapter extends RecyclerView.Adapter<TaskGradeAdapter.MyHolder> {
    private Context context;
    private List<TaskGrade> list;

    public TaskGradeAdapter(Context context, List<TaskGrade> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_task_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Name and grade come from the same list element and go to setText unchanged.
        holder.tvName.setText(list.get(position).getName());
        holder.tvGrade.setText(list.get(position).getGrade());
    }

    @Override
    public int getItemCount() {
        // The column count equals the list size. A null list would throw here.
        return list.size();
    }

    /**
     * Looks up both text views once per inflated cell.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvGrade;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_task_grade_name);
            tvGrade = itemView.findViewById(R.id.tv_task_grade);
        }
    }
}
