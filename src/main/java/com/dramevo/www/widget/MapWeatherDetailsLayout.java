/*
 * Shows a weather panel with the current temperature, state, air quality, wind and humidity, plus
 * today's and tomorrow's ranges, under a loading cover while a request runs. The constructor
 * inflates and binds the views, sizes the outer container, and fills it from the weather JSON
 * cached in DataCenter if any. It then requests the locId saved in SharedUtils. Each request shows
 * the cover and sets the static isClickable and clickable flags to loading. Its callback then
 * either fills the views through setData and hides the cover, or keeps the cover with a failure
 * text. curId holds the id in flight and blocks a repeat request for it.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.ToastUtils;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.WeatherDetailsInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class MapWeatherDetailsLayout extends FrameLayout {

    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_weather_state)
    TextView tvWeatherState;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_wind_humdity)
    TextView tvWindHumdity;
    @BindView(R.id.tv_today_weather)
    TextView tvTodyWeather;
    @BindView(R.id.tv_tomorrow_weather)
    TextView tvTomorrowWeather;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.iv_loading)
    AVLoadingIndicatorView ivLoading;
    @BindView(R.id.tv_load_state)
    TextView tvLoadState;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_weather_location)
    TextView tvWeatherLocation;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private Context mContext;
    /**
     * Reset to empty when a response or a non-cancel error arrives, and compared by
     * requestWeatherDetails(String). An empty locId therefore always matches an idle curId and is
     * refused.
     */
    private String curId = "";
    /**
     * Static, so shared by every instance: false while loading or after a failure, true only after
     * a successful fill.
     */
    public static boolean isClickable = true;
    public static int clickable = 0;  //1 加载中 2 加载失败 0 成功
    /**
     * Set by the constructor's request. requestWeatherDetails(String) cancels it on a new thread
     * and then replaces it with the newer call.
     */
    AutoLoginCall<Response<WeatherDetailsInfo>> myCall;

    public MapWeatherDetailsLayout(@NonNull Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        requestWeatherDetails();
    }

    private void init() {
        View view = inflate(mContext, R.layout.map_weather_details_layout, this);
        ButterKnife.bind(view);
        // An AT_MOST spec of (1 << 30) - 1 is the largest size a MeasureSpec can hold, so rela
        // reports its natural height before any layout pass.
        int width = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        rela.measure(width, height);
        ViewGroup.LayoutParams params = llAll.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.dp_15);
        // For example, a 300 px rela with a 45 px dp_15 gives llAll a height of 345 px.
        params.height = rela.getMeasuredHeight() + margin;
        llAll.setLayoutParams(params);
        String weather = DataCenter.getInstance().getWeather();
        // Fills the views at once from the last successful reply stored by
        // requestWeatherDetails(), before the network answers.
        if (weather != null && !weather.equals("")) {
            WeatherDetailsInfo detailsInfo = new Gson().fromJson(weather, WeatherDetailsInfo.class);
            setData(detailsInfo);
        }
        String location = DataCenter.getInstance().getLocationDetails();
        // With no stored location, rlTop is hidden instead of showing an empty label.
        if (TextUtils.isEmpty(location)) {
            rlTop.setVisibility(GONE);
        } else {
            tvWeatherLocation.setText(location);
        }

    }

    //设置地点信息
    public void setRefreshLocId(String locId, String address) {
        // A null address keeps the current location text; the request runs either way.
        if (address != null) {
            tvWeatherLocation.setText(address);
        }
        requestWeatherDetails(locId);
    }

    //请求天气
    public void requestWeatherDetails(String locId) {
        // Asking again for the id in flight only shows a toast, and nothing is sent or changed.
        if (curId.equals(locId)) {
            ToastUtils.showShortToast("该地区正在请求中请稍候");
        } else {
            curId = locId;
            // The spinner, the cover and the loading state (clickable 1) are set before the call
            // is created.
            llLoading.setVisibility(VISIBLE);
            ivLoading.setVisibility(VISIBLE);
            tvLoadState.setText("加载中");
            ivCover.setVisibility(VISIBLE);
            isClickable = false;
            MapWeatherDetailsLayout.clickable = 1;
            final AutoLoginCall<Response<WeatherDetailsInfo>> call = Services.weatherService.getWeatherDetails(locId);
            // The cancel and the swap of myCall run on a separate thread, not the caller's, so
            // they can finish after the enqueue below.
            if (myCall != null) {
                if (myCall != call) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            myCall.cancel();
                            myCall = call;
                        }
                    }).start();
                }
            }
            call.enqueue(new ListenerCallback<Response<WeatherDetailsInfo>>() {
                @Override
                public void onResponse(Response<WeatherDetailsInfo> response) {
                    // A null payload counts as a failure: the cover stays, the spinner hides, the
                    // retry text shows and clickable becomes 2.
                    WeatherDetailsInfo detailsInfo = response.getPayload();
                    curId = "";
                    if (detailsInfo != null) {
                        // Unlike requestWeatherDetails(), a success here is not written to the
                        // DataCenter cache.
                        setData(detailsInfo);
                        isClickable = true;
                        MapWeatherDetailsLayout.clickable = 0;
                        llLoading.setVisibility(GONE);
                        ivCover.setVisibility(GONE);
                    } else {
                        isClickable = false;
                        MapWeatherDetailsLayout.clickable = 2;
                        llLoading.setVisibility(VISIBLE);
                        ivLoading.setVisibility(GONE);
                        tvLoadState.setText("加载失败，刷新重试");
                        ivCover.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    // Errors whose text equals the cancelled-IOException message, or contains
                    // "closed", are ignored. They leave curId, both flags and the cover unchanged,
                    // so curId keeps blocking that id.
                    if (!error.toString().equals("compat.http.InvocationError: java.io.IOException: Canceled" ) && !error.toString().contains("closed")) {
                        curId = "";
                        isClickable = false;
                        MapWeatherDetailsLayout.clickable = 2;
                        llLoading.setVisibility(VISIBLE);
                        ivLoading.setVisibility(GONE);
                        tvLoadState.setText("加载失败，刷新重试");
                        ivCover.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    //请求天气
    public void requestWeatherDetails() {
        // Uses the saved locId and, unlike the overload, neither checks curId nor cancels an
        // earlier call.
        curId = SharedUtils.getLocId();
        llLoading.setVisibility(VISIBLE);
        ivLoading.setVisibility(VISIBLE);
        tvLoadState.setText("加载中");
        ivCover.setVisibility(VISIBLE);
        isClickable = false;
        MapWeatherDetailsLayout.clickable = 1;
        // Kept in myCall so a later requestWeatherDetails(String) can cancel it.
        myCall = Services.weatherService.getWeatherDetails(SharedUtils.getLocId());
        myCall.enqueue(new ListenerCallback<Response<WeatherDetailsInfo>>() {
            @Override
            public void onResponse(Response<WeatherDetailsInfo> response) {
                WeatherDetailsInfo detailsInfo = response.getPayload();
                curId = "";
                if (detailsInfo != null) {
                    // The payload is turned back into JSON and stored, which init reads on the
                    // next construction.
                    String agentJson = new Gson().toJson(detailsInfo);
                    DataCenter.getInstance().setWeather(agentJson);
                    setData(detailsInfo);
                    isClickable = true;
                    MapWeatherDetailsLayout.clickable = 0;
                    llLoading.setVisibility(GONE);
                    ivCover.setVisibility(GONE);
                } else {
                    isClickable = false;
                    MapWeatherDetailsLayout.clickable = 2;
                    llLoading.setVisibility(VISIBLE);
                    ivLoading.setVisibility(GONE);
                    tvLoadState.setText("加载失败，刷新重试");
                    ivCover.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Same ignore rule as the overload; any other error shows the retry state.
                if (!error.toString().equals("compat.http.InvocationError: java.io.IOException: Canceled" ) && !error.toString().contains("closed")) {
                    isClickable = false;
                    MapWeatherDetailsLayout.clickable = 2;
                    curId = "";
                    llLoading.setVisibility(VISIBLE);
                    ivLoading.setVisibility(GONE);
                    tvLoadState.setText("加载失败，刷新重试");
                    ivCover.setVisibility(VISIBLE);
                }
            }
        });
    }

    //设置数据
    private void setData(WeatherDetailsInfo detailsInfo) {
        // Overwrites every data view from detailsInfo, which must not be null, since it is
        // dereferenced right away.
        tvWeatherState.setText(detailsInfo.getwDesc());
        // A missing temperature shows "-" at size 25. Otherwise the value is floored and shown at
        // size 36, and 800 or more also shows "-". For example, 23.7 shows 23, -3.2 shows -4 and
        // 812.0 shows "-".
        if (detailsInfo.getTmp() == null) {
            tvWeather.setTextSize(25);
            tvWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), "-"));
        } else {
            int temp = (int) Math.floor(detailsInfo.getTmp());
            tvWeather.setTextSize(36);
            if (temp < 800) {
                tvWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), temp + ""));
            } else {
                tvWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), "-"));
            }
        }

        if (!TextUtils.isEmpty(detailsInfo.getAqiDesc())) {
            tvQuality.setText(mContext.getResources().getString(R.string.weather_details_quality) + "：" + detailsInfo.getAqiDesc());
        } else {
            tvQuality.setText(mContext.getResources().getString(R.string.weather_details_quality) + "：-");
        }

        // Wind direction and level are joined with no separator before humidity is added.
        String windHumdity = detailsInfo.getWindDir() + detailsInfo.getWindLevel();
        if (!TextUtils.isEmpty(detailsInfo.getHumidity())) {
            // A non-numeric humidity string makes parseFloat throw NumberFormatException. A
            // numeric one is floored and appended only below 800, so "56.8" adds 56%.
            float temp = Float.parseFloat(detailsInfo.getHumidity());
            int humdity = (int) Math.floor(temp);
            if (humdity < 800) {
                windHumdity = windHumdity + "   " + "湿度" + humdity + "%";
            }
        }

        tvWindHumdity.setText(windHumdity);

        // Entry 0 fills today and entry 1 fills tomorrow. With one entry tomorrow's text is left
        // as it was, and with an empty list both are.
        if (detailsInfo.getDaily() != null) {
            if (detailsInfo.getDaily().size() > 0) {
                WeatherDaily today = detailsInfo.getDaily().get(0);
                if (today == null) {
                    tvTodyWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), "-"));
                } else {
                    String hight, low;
                    // Highs and lows of 800 or more print as "-", so 28 and 900 give "28/- ℃ "
                    // followed by the day description.
                    if (today.getTempHigh() < 800) {
                        hight = today.getTempHigh() + "";
                    } else {
                        hight = "-";
                    }
                    if (today.getTempLow() < 800) {
                        low = today.getTempLow() + "";
                    } else {
                        low = "-";
                    }
                    tvTodyWeather.setText(hight + "/"
                            + low + " ℃ " + today.getwDayDesc());
                }
            }

            if (detailsInfo.getDaily().size() > 1) {
                WeatherDaily tomorrow = detailsInfo.getDaily().get(1);
                if (tomorrow == null) {
                    tvTomorrowWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), "-"));
                } else {
                    String hight, low;
                    if (tomorrow.getTempHigh() < 800) {
                        hight = tomorrow.getTempHigh() + "";
                    } else {
                        hight = "-";
                    }
                    if (tomorrow.getTempLow() < 800) {
                        low = tomorrow.getTempLow() + "";
                    } else {
                        low = "-";
                    }
                    tvTomorrowWeather.setText(hight + "/"
                            + low + " ℃ " + tomorrow.getwDayDesc());
                }
            }
        } else {

            // With no daily list, both day rows show the temperature template with "-".
            tvTodyWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), "-"));
            tvTomorrowWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature), "-"));
        }


    }

}
