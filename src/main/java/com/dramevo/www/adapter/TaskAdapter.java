/*
 * Shows a list of tasks with one of several card layouts, picked from each task's status and task
 * type. getItemViewType maps a task to a card constant. onCreateViewHolder inflates the layout and
 * builds the holder for that constant, and onBindViewHolder casts the holder back by the same
 * constant before filling it. The three methods must agree on these constants, or a cast would
 * meet the wrong holder class.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.taskholder.TaskDailyHolder;
import com.dramevo.www.adapter.taskholder.TaskDisableHolder;
import com.dramevo.www.adapter.taskholder.TaskViewHolder;

import java.util.List;

import zenvavik.bean.Task;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Task> list;
    /**
     * Card view types; their values are what RecyclerView uses to reuse only holders of the same
     * kind.
     */
    private static final int TASK_CARD_EXAM_GOING = 0;
    private static final int TASK_CARD_TYPE_DISABLED = 1;
    private static final int TASK_CARD_DAILY_EXAM_GOING = 2;
    private static final int TASK_CARD_DAILY_TYPE_DISABLED = 3;


    /**
     * Returned for a task type outside 1, 2 and 3, whatever its status.
     */
    private int TYPE_NULL = -1;

    public TaskAdapter(Context context, List<Task>list){
        this.context = context;
        this.list = list;
    }

    /**
     * Examples: status 5 with type 1 or 2 gives TASK_CARD_TYPE_DISABLED (1); status 0 with type 1
     * gives TASK_CARD_EXAM_GOING (0); status 0 with type 3 gives TASK_CARD_DAILY_EXAM_GOING (2);
     * type 4 gives TYPE_NULL (-1).
     */
    @Override
    public int getItemViewType(int position) {
        // status 5: disabled; task types 1: point, 2/3: daily
        return list.get(position).getStatus()==5?
                (list.get(position).getTaskType()==1?TASK_CARD_TYPE_DISABLED:
                        (list.get(position).getTaskType()==2||list.get(position).getTaskType()==3)?TASK_CARD_TYPE_DISABLED:TYPE_NULL)
                :((list.get(position).getTaskType()==1)?TASK_CARD_EXAM_GOING:
                        (list.get(position).getTaskType()==2||list.get(position).getTaskType()==3)?TASK_CARD_DAILY_EXAM_GOING:TYPE_NULL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Each view type with a branch below gets its own layout and holder; any other type leaves
        // holder as null and returns it.
        RecyclerView.ViewHolder holder = null;
        if(viewType==TASK_CARD_EXAM_GOING){
            view = LayoutInflater.from(context).inflate(R.layout.task_going,parent,false);
            holder = new TaskViewHolder(view);
        }else if(viewType == TASK_CARD_TYPE_DISABLED){
            view = LayoutInflater.from(context).inflate(R.layout.task_disabled,parent,false);
            holder = new TaskDisableHolder(view);
        }else if(viewType == TASK_CARD_DAILY_EXAM_GOING){
            view = LayoutInflater.from(context).inflate(R.layout.task_daily,parent,false);
            holder = new TaskDailyHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, which is the type it was created for, so each cast
        // matches the class built in onCreateViewHolder.
        switch (holder.getItemViewType()){
            case TASK_CARD_EXAM_GOING:
                TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                taskViewHolder.setData(list.get(position));
                break;
            case TASK_CARD_TYPE_DISABLED:
                TaskDisableHolder taskDisableHolder = (TaskDisableHolder) holder;
                taskDisableHolder.setData(list.get(position));
                break;
            case TASK_CARD_DAILY_EXAM_GOING:
                TaskDailyHolder taskDailyHolder = (TaskDailyHolder) holder;
                taskDailyHolder.setData(list.get(position));
                break;
            // Types with no case are not bound, so their rows show no task data.
            default:break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps only the item view; it binds no fields.
     */
    public class TaskGoingHolder extends RecyclerView.ViewHolder{

        public TaskGoingHolder(View itemView) {
            super(itemView);
        }
    }
}
