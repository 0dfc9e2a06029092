/*
 * Binds fourteen views of MapWeatherDetailsLayout: text views, layouts, an AVLoadingIndicatorView
 * and a cover image. Unlike the other bindings, it attaches no click listeners, so unbind only has
 * to null the target's fields and then its own.
 */
package com.dramevo.www.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MapWeatherDetailsLayout_ViewBinding<T extends MapWeatherDetailsLayout> implements Unbinder {
  protected T target;

  /**
   * Every view is required: findRequiredViewAsType looks up the id in source and casts the view.
   * It throws IllegalStateException with the quoted field name when the id is missing or the view
   * has another type.
   */
  @UiThread
  public MapWeatherDetailsLayout_ViewBinding(T target, View source) {
    // target is kept so unbind can reach the same fields later.
    this.target = target;

    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvWeatherState = Utils.findRequiredViewAsType(source, R.id.tv_weather_state, "field 'tvWeatherState'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tvWindHumdity = Utils.findRequiredViewAsType(source, R.id.tv_wind_humdity, "field 'tvWindHumdity'", TextView.class);
    target.tvTodyWeather = Utils.findRequiredViewAsType(source, R.id.tv_today_weather, "field 'tvTodyWeather'", TextView.class);
    target.tvTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_weather, "field 'tvTomorrowWeather'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    // The cast is to the library's AVLoadingIndicatorView, so the layout must declare that class,
    // or a subclass, under iv_loading.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", AVLoadingIndicatorView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_load_state, "field 'tvLoadState'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvWeatherLocation = Utils.findRequiredViewAsType(source, R.id.tv_weather_location, "field 'tvWeatherLocation'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the target drop its view references after unbinding.
    target.tvWeather = null;
    target.tvWeatherState = null;
    target.tvQuality = null;
    target.tvWindHumdity = null;
    target.tvTodyWeather = null;
    target.tvTomorrowWeather = null;
    target.llAll = null;
    target.rela = null;
    target.llLoading = null;
    target.ivLoading = null;
    target.tvLoadState = null;
    target.ivCover = null;
    target.tvWeatherLocation = null;
    target.rlTop = null;

    this.target = null;
  }
}
