/*
 * Builds the weather detail screen from several sources in one pass: the place and coordinates
 * saved by SharedUtils, an optional forecast passed in the intent, and three independent
 * RequestUtil requests for current, hourly and daily data. The isLocation extra selects which
 * saved place, and which preferences holding its coordinates, to use; every request uses that
 * place's id. Results arrive in any order and each fills only its own views, so a failed request
 * shows a toast and leaves just its section unfilled. formatTemp applies one shared rule that
 * shows temperatures of 800 or more as "-".
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.TemperatureAdapter;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.WeatherHourly;
import zenvavik.bean.WeatherNowForecast;

/**
 * 天气详情页：当前天气、短时降水、逐小时和逐日预报。
 * The place is either the saved device location (isLocation true) or the point last tapped on
 * the map, both read from SharedUtils.
 */
public class WeatherActivity extends TitledActivity {

    /**
     * Intent extra keys written by launcher and read in onCreate.
     */
    private static final String EXTRA_FORECAST = "WeatherForecast";
    private static final String EXTRA_IS_LOCATION = "isLocation";

    private TextView mTempTv;
    private TextView mDescTv;
    private TextView mDetailTv;
    private TextView mPrecipTv;
    private RecyclerView mHourlyView;
    private LinearLayout mDailyLayout;

    /**
     * @param weatherForecast forecast already loaded by the caller, or null to load it here
     * @param isLocation      true for the device location, false for the tapped map point
     */
    public static void launcher(Context context, WeatherForecast weatherForecast, boolean isLocation) {
        Intent intent = new Intent(context, WeatherActivity.class);
        intent.putExtra(EXTRA_FORECAST, weatherForecast);
        intent.putExtra(EXTRA_IS_LOCATION, isLocation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        mTempTv = (TextView) findViewById(R.id.tv_weather_temp);
        mDescTv = (TextView) findViewById(R.id.tv_weather_desc);
        mDetailTv = (TextView) findViewById(R.id.tv_weather_detail);
        mPrecipTv = (TextView) findViewById(R.id.tv_weather_precip);
        mHourlyView = (RecyclerView) findViewById(R.id.rv_weather_hourly);
        mHourlyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDailyLayout = (LinearLayout) findViewById(R.id.ll_weather_daily);

        // Defaults to the device location when the extra is missing.
        boolean isLocation = getIntent().getBooleanExtra(EXTRA_IS_LOCATION, true);
        CityInfo city;
        SharedPreferences share;
        if (isLocation) {
            city = SharedUtils.getCity();
            share = SharedUtils.getWeathertLocationShare();
        } else {
            city = SharedUtils.getCurrPosition();
            share = SharedUtils.getCurrPositionWeatherShare();
        }
        // Joins city and district, treating null parts as empty; if both are null, the generic
        // weather title is used.
        String place = (city.getCity() == null ? "" : city.getCity()) + (city.getDistrict() == null ? "" : city.getDistrict());
        setTitle(TextUtils.isEmpty(place) ? getString(R.string.weather_title) : place);

        String locId = city.getId();
        // Coordinates are kept as strings next to the id, in the same preferences SharedUtils
        // writes them to.
        double lat = Double.valueOf(share.getString("latitude", "0"));
        // A missing key reads as "0", which gives the coordinate 0.0.
        double lon = Double.valueOf(share.getString("longitude", "0"));

        // A forecast passed by the caller skips the current-weather request; hourly and daily data
        // are always requested.
        WeatherForecast forecast = getIntent().getParcelableExtra(EXTRA_FORECAST);
        if (forecast != null) {
            showNow(forecast);
        } else {
            RequestUtil.getWeatherNow(new ListenerCallback<Response<WeatherForecast>>() {
                @Override
                public void onResponse(Response<WeatherForecast> response) {
                    // A response with no payload leaves the current-weather section unchanged.
                    if (response.getPayload() != null) {
                        showNow(response.getPayload());
                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            }, locId, lat, lon);
        }

        // Hourly and daily forecasts are requested by place id only, without coordinates.
        RequestUtil.getWeatherHourly(new ListenerCallback<Response<List<WeatherHourly>>>() {
            @Override
            public void onResponse(Response<List<WeatherHourly>> response) {
                // showHourly accepts a null payload and treats it as an empty list.
                showHourly(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, locId);

        RequestUtil.getWeatherDaily(new ListenerCallback<Response<List<WeatherDaily>>>() {
            @Override
            public void onResponse(Response<List<WeatherDaily>> response) {
                showDaily(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, locId);
    }

    private void showNow(WeatherNowForecast now) {
        mTempTv.setText(String.format(getString(R.string.weather_details_temperature), formatTemp(now.getTmp())));
        mDescTv.setText(now.getwDesc());
        // Humidity gets its own check with the same threshold as formatTemp, so a value of 800 or
        // more shows "-" and any lower value is shown unchanged.
        String humidity = now.getHumidity() < 800 ? String.valueOf(now.getHumidity()) : "-";
        // The format's placeholders take, in order, the feels-like temperature, humidity, wind
        // direction, wind level and air pressure.
        mDetailTv.setText(String.format(getString(R.string.weather_now_detail), formatTemp(now.getTempFeels()), humidity,
                now.getWindDir(), now.getWindLevel(), now.getAirPressure()));
        // The minute-level forecast adds the short-term precipitation text.
        if (now instanceof WeatherForecast) {
            mPrecipTv.setText(((WeatherForecast) now).getPrecipContent());
        }
    }

    /**
     * The hours side by side, their temperatures joined into one curve (TemperatureAdapter with
     * WeatherLineView); the curve's vertical scale runs from the lowest to the highest valid
     * temperature, values of 800 or more being no data.
     */
    private void showHourly(List<WeatherHourly> hourlyList) {
        List<WeatherHourly> hours = hourlyList == null ? new ArrayList<WeatherHourly>() : hourlyList;
        // first records that no valid value has been seen yet; until one is, low and high are
        // overwritten rather than compared, so they never start from the 0 defaults.
        float low = 0;
        float high = 0;
        boolean first = true;
        // For example, temperatures 18, 900 and 22 give low 18 and high 22; if every value is 800
        // or more, or the list is empty, both stay 0.
        for (WeatherHourly hourly : hours) {
            if (hourly.getTemp() < 800) {
                low = first ? hourly.getTemp() : Math.min(low, hourly.getTemp());
                high = first ? hourly.getTemp() : Math.max(high, hourly.getTemp());
                first = false;
            }
        }
        mHourlyView.setAdapter(new TemperatureAdapter(this, hours, low, high));
    }

    private void showDaily(List<WeatherDaily> dailyList) {
        // Old rows are removed first, so a null payload leaves the section empty rather than
        // stale.
        mDailyLayout.removeAllViews();
        if (dailyList == null) {
            return;
        }
        for (WeatherDaily daily : dailyList) {
            // One text row per day: the date, the day/night descriptions, high/low through
            // formatTemp, then the daytime wind direction and level.
            addRow(mDailyLayout, daily.getTargetDate() + "  " + daily.getwDayDesc() + "/" + daily.getwNightDesc() + "  "
                    + formatTemp(daily.getTempHigh()) + "/" + formatTemp(daily.getTempLow()) + " ℃  "
                    + daily.getWindDirDay() + daily.getWindLevelDay());
        }
    }

    private void addRow(LinearLayout parent, String text) {
        TextView row = new TextView(this);
        // getDimension returns pixels as a float, which is truncated to an int for setPadding.
        int padding = (int) getResources().getDimension(R.dimen.dp_4);
        row.setPadding(0, padding, 0, padding);
        row.setText(text);
        parent.addView(row);
    }

    /**
     * Same rule as the map's weather card: values of 800 or more mean no data and show "-";
     * others are floored, e.g. 23.7 gives "23".
     */
    private String formatTemp(float temp) {
        // Because the value is floored before the cut-off, 799.9 becomes 799 and is still shown.
        int value = (int) Math.floor(temp);
        return value < 800 ? String.valueOf(value) : "-";
    }
}
