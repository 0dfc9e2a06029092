/*
 * Binds a list of weather warning entries to a RecyclerView, one row per entry with a title and
 * content text.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.WeatherWarnInfo;

/**
 * 天气预警adapter
 */
public class WeatherWarnAdapter extends RecyclerView.Adapter<WeatherWarnAdapter.WeatherWarnViewHolder> {

    /**
     * Kept by reference; a null list is shown as empty by getItemCount.
     */
    private List<WeatherWarnInfo> mDatas;

    public WeatherWarnAdapter(List<WeatherWarnInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public WeatherWarnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_warn, parent, false);
        return new WeatherWarnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeatherWarnViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class WeatherWarnViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_warn_title, tv_warn_content;

        public WeatherWarnViewHolder(View itemView) {
            super(itemView);
            tv_warn_title = itemView.findViewById(R.id.tv_warn_title);
            tv_warn_content = itemView.findViewById(R.id.tv_warn_content);

            // The empty listener still makes the row clickable, so taps are consumed without any
            // action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * The title joins signal type, level and "预警" (warning); for example type "A" and level
         * "B" give "AB预警". A null entry leaves the recycled row's previous text in place.
         */
        public void setData(WeatherWarnInfo warnInfo){
            if (warnInfo != null){
                tv_warn_title.setText(warnInfo.getSignalType() + warnInfo.getSignalLevel() + "预警");
                tv_warn_content.setText(warnInfo.getIssueContent());
            }
        }
    }
}
