/*
 * Shows the device name of each history entry and, on a tap, opens the maintenance records for
 * that device at the station set by the owner. Every row shares the one station id; only the
 * device id comes from the row.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.instrument.MaintainRecordActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.Histroy;

/**
 * Devices of a station that have maintenance history; a tap opens the device's history list.
 */
public class StationMaintainHistroyAdapter extends RecyclerView.Adapter<StationMaintainHistroyAdapter.MyHolder> {
    Context context;
    List<Histroy> list;
    /* 历史对应的站点id */
    private long stationId;

    public StationMaintainHistroyAdapter(Context context, List<Histroy> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list without notifying; the owner refreshes afterwards. The list must be
     * non-null because getItemCount reads its size directly.
     */
    public void setList(List<Histroy> list) {
        this.list = list;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_station_maintain_histroy, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final Histroy histroy = list.get(position);
        holder.tvName.setText(histroy.getDeviceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoFastClickUtils.isFastClick()) {
                    MaintainRecordActivity.launch(context, stationId, histroy.getDeviceBaseId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
