/*
 * Binds views from MapFragment2's inflated layout into the fragment's fields, and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type, so the layout must
 * contain all eighteen ids with matching view classes. unbind sets each of those fields and the
 * stored target to null. A second unbind throws IllegalStateException, so each binding can be
 * unbound only once. Because the fields are assigned directly from this class, they cannot be
 * private in MapFragment2.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dramevo.www.R;
import com.dramevo.www.widget.MapCategoryLayout;
import com.dramevo.www.widget.MapWarnLayout;
import com.dramevo.www.widget.MapWeatherDetailsLayout;
import com.dramevo.www.widget.RulerView;

public class MapFragment2_ViewBinding<T extends MapFragment2> implements Unbinder {
  /**
   * Fragment whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public MapFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the target field and is used in the error raised when the view is
    // missing or has the wrong type.
    target.fragmentNearbyBottom = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_bottom, "field 'fragmentNearbyBottom'", FrameLayout.class);
    target.rulerViewLayout = Utils.findRequiredViewAsType(source, R.id.rulerView_layout, "field 'rulerViewLayout'", RelativeLayout.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    target.rulerTemView = Utils.findRequiredViewAsType(source, R.id.ruler_tem, "field 'rulerTemView'", RulerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.mapSymbol = Utils.findRequiredViewAsType(source, R.id.map_symbol, "field 'mapSymbol'", ImageView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", ImageView.class);
    target.mapWarnLayout = Utils.findRequiredViewAsType(source, R.id.map_warn_layout, "field 'mapWarnLayout'", MapWarnLayout.class);
    target.mapCategoryLayout = Utils.findRequiredViewAsType(source, R.id.map_category_layout, "field 'mapCategoryLayout'", MapCategoryLayout.class);
    target.mapWeatherDetailsLayout = Utils.findRequiredViewAsType(source, R.id.map_weatherDetailsLayout, "field 'mapWeatherDetailsLayout'", MapWeatherDetailsLayout.class);
    target.mFragmentMapBottomLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_bottom_layout, "field 'mFragmentMapBottomLayout'", LinearLayout.class);
    target.mMapWarnLayoutTopRightImage = Utils.findRequiredViewAsType(source, R.id.map_warn_layout_top_right_image, "field 'mMapWarnLayoutTopRightImage'", ImageView.class);
    target.mTempAndRainBottomBackAddress = Utils.findRequiredViewAsType(source, R.id.temp_and_rain_bottom_back_address, "field 'mTempAndRainBottomBackAddress'", ImageView.class);
    target.mBoTempAndRainBottomBackAddress = Utils.findRequiredViewAsType(source, R.id.bo_temp_and_rain_bottom_back_address, "field 'mBoTempAndRainBottomBackAddress'", ImageView.class);
    target.boTempAndRainBottomRefresh = Utils.findRequiredViewAsType(source, R.id.bo_temp_and_rain_bottom_refresh, "field 'boTempAndRainBottomRefresh'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails, instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the fragment's references to these views, so the destroyed
    // view hierarchy is no longer reachable through it.
    target.fragmentNearbyBottom = null;
    target.rulerViewLayout = null;
    target.rulerView = null;
    target.rulerTemView = null;
    target.mMapView = null;
    target.mapSymbol = null;
    target.startBtn = null;
    target.mapWarnLayout = null;
    target.mapCategoryLayout = null;
    target.mapWeatherDetailsLayout = null;
    target.mFragmentMapBottomLayout = null;
    target.mMapWarnLayoutTopRightImage = null;
    target.mTempAndRainBottomBackAddress = null;
    target.mBoTempAndRainBottomBackAddress = null;
    target.boTempAndRainBottomRefresh = null;
    target.iv = null;
    target.viewFlipper = null;
    target.llMessage = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
