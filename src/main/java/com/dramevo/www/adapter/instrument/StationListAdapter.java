/*
 * Lists maintenance stations with name and type, and optionally their unfinished count; a tap
 * opens the station's detail screen with its name, type and id. The switch is read only while
 * binding, so rows change only after the owner refreshes the list.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.instrument.StationDetailsActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.StationListBean;

/**
 * Maintenance stations; a tap opens the station's detail. With the switch turned on each row also
 * shows the number of unfinished tasks.
 */
public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.MyHolder> {
    Context context;
    /**
     * Fixed at construction and must be non-null, since getItemCount calls size() on it directly.
     */
    List<StationListBean> list;
    /**
     * Off by default, so the count starts hidden.
     */
    private boolean isTurnOn = false;

    public StationListAdapter(Context context, List<StationListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * @param turnOn 开关是否打开；调用后需刷新列表
     */
    public void setTurnOn(boolean turnOn) {
        isTurnOn = turnOn;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_station_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final StationListBean station = list.get(position);
        holder.tvStationName.setText(station.getName());
        holder.tvStationType.setText(station.getType());
        // Both branches set the visibility because holders are recycled: a row bound while the
        // switch was on would otherwise stay visible after it is turned off.
        if (isTurnOn) {
            holder.tvStationNum.setVisibility(View.VISIBLE);
            // E.g. a station whose getNotEndNum() is 3 shows "未完成：3".
            holder.tvStationNum.setText("未完成：" + station.getNotEndNum());
        } else {
            holder.tvStationNum.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that NoFastClickUtils reports as fast does nothing.
                if (!NoFastClickUtils.isFastClick()) {
                    StationDetailsActivity.launch(context, station.getName(), station.getType(), station.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvStationName;
        TextView tvStationType;
        TextView tvStationNum;

        public MyHolder(View itemView) {
            super(itemView);
            tvStationName = (TextView) itemView.findViewById(R.id.tv_station_name);
            tvStationType = (TextView) itemView.findViewById(R.id.tv_station_type);
            tvStationNum = (TextView) itemView.findViewById(R.id.tv_station_num);
        }
    }
}
