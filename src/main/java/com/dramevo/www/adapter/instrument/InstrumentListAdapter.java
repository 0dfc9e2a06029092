/*
 * Binds DeviceListBean rows with the device name, a station type set from outside and a completion
 * state. A tap opens TaskListActivity with the station id, device id, device name and station
 * name. The station id, type and name are shared by every row and come from setters, not from the
 * beans. Until those setters are called, rows use 0 and null.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.instrument.TaskListActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.DeviceListBean;

/**
 * Devices of one type at a station; a tap opens the device's task list.
 */
public class InstrumentListAdapter extends RecyclerView.Adapter<InstrumentListAdapter.MyHolder> {
    Context context;
    List<DeviceListBean> list;
    /**
     * This field, type and name are read at bind or click time, so setting them later affects rows
     * already shown once they rebind or are tapped.
     */
    private long stationId;
    private String type;
    private String name;

    public InstrumentListAdapter(Context context, List<DeviceListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    /**
     * @param type 站点类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param name 站点名称
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_instrument_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final DeviceListBean device = list.get(position);
        holder.tvName.setText(device.getName());
        holder.tvType.setText(type);
        // A positive notEndNum shows the pending count, for example 3 gives "未完成：3". Zero or a
        // negative value shows the done text.
        if (device.getNotEndNum() > 0) {
            holder.tvState.setText("未完成：" + device.getNotEndNum());
        } else {
            holder.tvState.setText("已完成");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops a tap that comes too soon after the previous one, so a double
                // tap does not open the task list twice.
                if (!NoFastClickUtils.isFastClick()) {
                    // name is read when the tap happens, not at bind time.
                    TaskListActivity.launch(context, stationId, device.getId(), device.getName(), name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no guard.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvState;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
