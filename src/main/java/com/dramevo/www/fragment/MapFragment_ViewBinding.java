/*
 * Binds fourteen views of MapFragment's layout into its fields, and releases them on unbind. The
 * constructor looks up each required id and casts it, failing if any view is missing or has the
 * wrong type. unbind sets each of those fields to null and then clears target, throwing
 * IllegalStateException if called again.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dramevo.www.R;
import com.dramevo.www.widget.RulerView;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  /**
   * Bound fragment, or null once unbind has run.
   */
  protected T target;

  @UiThread
  public MapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentNearbyBottom = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_bottom, "field 'fragmentNearbyBottom'", FrameLayout.class);
    target.rulerViewLayout = Utils.findRequiredViewAsType(source, R.id.rulerView_layout, "field 'rulerViewLayout'", RelativeLayout.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    target.rulerTemView = Utils.findRequiredViewAsType(source, R.id.ruler_tem, "field 'rulerTemView'", RulerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.mapSymbol = Utils.findRequiredViewAsType(source, R.id.map_symbol, "field 'mapSymbol'", ImageView.class);
    target.sedimentBtn = Utils.findRequiredViewAsType(source, R.id.sediment_btn, "field 'sedimentBtn'", ImageView.class);
    target.nearbyTalk = Utils.findRequiredViewAsType(source, R.id.nearby_talk, "field 'nearbyTalk'", ImageView.class);
    // The rainfall, temperature and visibility controls are bound as Button, unlike the ImageView
    // controls. A layout that changes their class makes binding fail here.
    target.rainfallBtn = Utils.findRequiredViewAsType(source, R.id.rainfall_btn, "field 'rainfallBtn'", Button.class);
    target.temperatureBtn = Utils.findRequiredViewAsType(source, R.id.temperature_btn, "field 'temperatureBtn'", Button.class);
    target.visibilityBtn = Utils.findRequiredViewAsType(source, R.id.visibility_btn, "field 'visibilityBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentNearbyBottom = null;
    target.rulerViewLayout = null;
    target.rulerView = null;
    target.rulerTemView = null;
    target.mMapView = null;
    target.mapSymbol = null;
    target.sedimentBtn = null;
    target.nearbyTalk = null;
    target.rainfallBtn = null;
    target.temperatureBtn = null;
    target.visibilityBtn = null;
    target.backBtn = null;
    target.shareBtn = null;
    target.startBtn = null;

    // Cleared after the fields, so the guard above detects any later call.
    this.target = null;
  }
}
