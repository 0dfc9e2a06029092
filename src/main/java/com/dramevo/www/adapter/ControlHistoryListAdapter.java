/*
 * Lists ListWhr stations by name and number. A tap opens ControlHistoryDetailListActivity for that
 * station through its launcher. Taps are dropped whenever NoFastClickUtils.isFastClick() returns
 * true. The adapter keeps the caller's list by reference and has no other shared state.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.ControlHistoryDetailListActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.ListWhr;

/**
 * Stations with alarm history; a tap opens the station's alarm history.
 */
public class ControlHistoryListAdapter extends RecyclerView.Adapter<ControlHistoryListAdapter.MyHolder> {
    Context context;
    List<ListWhr> list;

    public ControlHistoryListAdapter(Context context, List<ListWhr> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_control_history, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Final so the listener opens the station bound to this row when it was bound, not
        // whatever the holder shows later.
        final ListWhr listWhr = list.get(position);
        holder.tvStationName.setText(listWhr.getStaname());
        holder.tvStationNum.setText(listWhr.getStanum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same check gates every row, so a tap that counts as fast is lost, not
                // queued.
                if (!NoFastClickUtils.isFastClick()) {
                    // Passes the station number first and the name second, the same two values
                    // this row displays.
                    ControlHistoryDetailListActivity.launcher(context, listWhr.getStanum(), listWhr.getStaname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so the caller must notify after changing it.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvStationName;
        TextView tvStationNum;

        public MyHolder(View itemView) {
            super(itemView);
            tvStationName = (TextView) itemView.findViewById(R.id.tv_station_name);
            tvStationNum = (TextView) itemView.findViewById(R.id.tv_station_num);
        }
    }
}
