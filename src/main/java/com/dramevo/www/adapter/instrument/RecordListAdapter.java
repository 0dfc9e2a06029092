/*
 * Binds each maintenance task or record to a row showing its title, date and result, and turns a
 * tap into a launch of one of three screens, passing the item's id. The owner fills the list and
 * the history flag through the setters and then refreshes the view itself, since neither setter
 * notifies RecyclerView.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.instrument.MaintainInstrumentDetailActivity;
import com.dramevo.www.activity.instrument.MaintainInstrumnetActivity;
import com.dramevo.www.activity.instrument.YearMaintainInstrumnetActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.TaskListBean;

/**
 * Maintenance tasks of a device (or, in history mode, its records). A history row opens the record
 * detail; a task row opens the yearly form for task type 5 and the regular form otherwise.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.MyHolder> {
    Context context;
    /**
     * May be null; getItemCount treats null as empty, so no row is ever bound from a null list.
     */
    List<TaskListBean.ListBean> list;
    /**
     * Read when a row is tapped, not when it is bound, so changing it affects rows already on
     * screen at once, without a refresh.
     */
    private boolean isHistory;

    public RecordListAdapter(Context context, List<TaskListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list without notifying the adapter; call notifyDataSetChanged afterwards for
     * the rows to follow.
     */
    public void setList(List<TaskListBean.ListBean> list) {
        this.list = list;
    }

    /**
     * @param history 是否是历史 true是
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // final so the click listener below keeps this row's bean; a recycled holder gets a new
        // listener on every bind, which replaces the old one.
        final TaskListBean.ListBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDate.setText(bean.getDate());
        holder.tvResult.setText(bean.getResult());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that NoFastClickUtils.isFastClick reports as fast is dropped without
                // opening anything.
                if (NoFastClickUtils.isFastClick()) {
                    return;
                }
                // History mode is checked first: a record with task type 5 in history mode still
                // opens the record detail, not the yearly form.
                if (isHistory) {
                    MaintainInstrumentDetailActivity.launch(context, bean.getId());
                } else if (bean.getTaskType() == 5) {
                    YearMaintainInstrumnetActivity.launch(context, bean.getId());
                } else {
                    MaintainInstrumnetActivity.launch(context, bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // MaintainRecordFragment hands over the payload's list as it is, which is null when the
        // server sends no records.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvResult;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }
}
