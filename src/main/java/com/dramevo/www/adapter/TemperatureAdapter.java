/*
 * Binds one row per hourly weather entry: the clock time, a weather icon, a description, wind
 * direction and level, and one segment of a WeatherLineView. The low and high temperatures given
 * to the constructor go to every row's line view, so all segments share one vertical scale. For
 * each segment four values are built: the midpoint toward the previous hour, this hour's
 * temperature, the midpoint toward the next hour, and the raw temperature. Temperatures of 800 or
 * more count as invalid and are replaced by the middle of the valid range, and because
 * neighbouring rows compute the same midpoint, one row's end value equals the next row's start
 * value.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.Utils;
import com.dramevo.www.widget.WeatherLineView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import zenvavik.bean.WeatherHourly;

public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.WeatherDataViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<WeatherHourly> mDatas;
    /**
     * format parses the entry's target time and sdf renders only its hour and minute, so a time
     * part of 14:30:00 is shown as 14:30.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private float mHighestTem;//最高温度
    private float mLowestTem;//最低温度

    public TemperatureAdapter(Context context, List<WeatherHourly> weatherModelList, float lowtem, float hightem) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = weatherModelList;
        this.mLowestTem = lowtem;
        this.mHighestTem = hightem;
    }

    @Override
    public WeatherDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.temperature_item, parent, false);
        WeatherDataViewHolder viewHolder = new WeatherDataViewHolder(view);
        // Views are looked up once per holder here rather than on every bind.
        viewHolder.day = (TextView) view.findViewById(R.id.id_day_text);
        viewHolder.dayText = (TextView) view.findViewById(R.id.id_day_text_tv);
        viewHolder.dayWindDir = (TextView) view.findViewById(R.id.id_day_wind_dir);
        viewHolder.dayWindLeve = (TextView) view.findViewById(R.id.id_day_wind_level);
        viewHolder.dayIcon = (ImageView) view.findViewById(R.id.id_day_icon_iv);
        viewHolder.weatherLineView = (WeatherLineView) view.findViewById(R.id.wea_line);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WeatherDataViewHolder holder, int position) {
        mContext.getResources();
        WeatherHourly weatherModel = mDatas.get(position);
        Date TargetTime = null;
        try {
            TargetTime = format.parse(weatherModel.getTargetTime());
            String time = sdf.format(TargetTime);
            holder.day.setText(time);
            // Reached only when parsing succeeds; the parsed time is passed along with the weather
            // value to choose the icon.
            holder.dayIcon.setImageResource(Utils.getWeatherImg(mContext, weatherModel.getWeather(), TargetTime));
        } catch (ParseException e) {
            // The raw target string is shown instead, and dayIcon keeps whatever a recycled holder
            // last displayed.
            e.printStackTrace();
            holder.day.setText(weatherModel.getTargetTime());
        }
        holder.dayText.setText(weatherModel.getwDesc());
        holder.dayWindDir.setText(weatherModel.getWindDir());
        holder.dayWindLeve.setText(weatherModel.getWindLevel());

        holder.weatherLineView.setLowHighestData(mLowestTem, mHighestTem);
        // Slots: 0 is the start midpoint, 1 this hour, 2 the end midpoint, 3 the unadjusted
        // temperature, which is kept even when it is 800 or more.
        float[] lineT = new float[4];
        float curentTem = 0;
        lineT[3] = weatherModel.getTemp();
        // 800 及以上视为无效温度，用有效温度的中值代替
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getTemp() < 800) list.add(mDatas.get(i).getTemp());
        }
        // If no temperature is valid, curentTem stays 0 and every invalid value is replaced by 0.
        if (list.size() != 0) {
            float min = Collections.min(list);
            float max = Collections.max(list);
            curentTem = (min + max) / 2.0F;
        }
        float curTem = (weatherModel.getTemp() < 800) ? weatherModel.getTemp() : curentTem;
        lineT[1] = curTem;
        if (position <= 0) {
            // The first row has no previous hour, so -100 is stored in place of a start midpoint.
            lineT[0] = -100f;
        } else {
            // With the example above, row 1 holds 900, so curTem is 23 and lineT[0] is (20 + 23) /
            // 2 = 21.5.
            float beforTem = (mDatas.get(position - 1).getTemp() < 800) ? mDatas.get(position - 1).getTemp() : curentTem;
            lineT[0] = (beforTem + curTem) / 2;
        }
        if (position >= mDatas.size() - 1) {
            // The last row gets -100 as its end value; with one entry, both ends are -100.
            lineT[2] = -100f;
        } else {
            float afterTem = (mDatas.get(position + 1).getTemp() < 800) ? mDatas.get(position + 1).getTemp() : curentTem;
            // Continuing the example, row 1 gets lineT[2] = (26 + 23) / 2 = 24.5, the same value
            // row 2 computes for lineT[0].
            lineT[2] = (afterTem + curTem) / 2;
        }
        holder.weatherLineView.setLowHighData(lineT);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Fields are assigned in onCreateViewHolder, not in this constructor.
     */
    public class WeatherDataViewHolder extends RecyclerView.ViewHolder {
        WeatherLineView weatherLineView;
        TextView day;
        TextView dayText;
        TextView dayWindDir;
        TextView dayWindLeve;
        ImageView dayIcon;

        public WeatherDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}
