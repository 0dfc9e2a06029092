/*
 * Shows each device type of a station with its name and an unfinished/total count, and on a tap
 * picks the next screen by how many devices the type holds. The station type and name set by the
 * owner are only passed along to the launched screens.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.instrument.InstrumentFieldActivity;
import com.dramevo.www.activity.instrument.TaskListActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.DeviceListBean;
import zenvavik.bean.StationDetail;

/**
 * Device types of one station. A type with a single device opens that device's task list; any
 * other type opens the list of its devices.
 */
public class StationDetailsAdapter extends RecyclerView.Adapter<StationDetailsAdapter.MyHolder> {
    Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it directly.
     */
    List<StationDetail> list;
    private String type;
    /**
     * Read when a row is tapped, like type, so either may be set after the adapter is attached;
     * until then both are null and are handed on as null.
     */
    private String stationName;

    public StationDetailsAdapter(Context context, List<StationDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list without notifying the adapter; the owner refreshes afterwards.
     */
    public void setList(List<StationDetail> list) {
        this.list = list;
    }

    /**
     * @param type 站点类型
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_station_details, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final StationDetail detail = list.get(position);
        holder.tvName.setText(detail.getName());
        // "未完成/总数"
        holder.tvNum.setText(detail.getNotTypeNum() + "/" + detail.getTypeNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoFastClickUtils.isFastClick()) {
                    return;
                }
                List<DeviceListBean> devices = detail.getDeviceList();
                // Exactly one device skips the device list and opens that device's tasks directly;
                // a null list, an empty list or two or more devices all take the else branch, e.g.
                // a type with three devices opens InstrumentFieldActivity.
                if (devices != null && devices.size() == 1) {
                    TaskListActivity.launch(context, detail.getId(), devices.get(0).getId(), devices.get(0).getName(), stationName);
                } else {
                    InstrumentFieldActivity.launch(context, detail.getId(), detail.getDeviceType(), type, detail.getName());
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
        TextView tvNum;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
