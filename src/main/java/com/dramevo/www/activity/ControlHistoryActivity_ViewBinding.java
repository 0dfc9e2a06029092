/*
 * Binds tvStationList and controlListFrame of ControlHistoryActivity by id, failing with the field
 * name if a view is missing or of the wrong type. unbind nulls both fields and then the target, so
 * calling it twice throws IllegalStateException.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ControlHistoryActivity_ViewBinding<T extends ControlHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ControlHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStationList = Utils.findRequiredViewAsType(source, R.id.tv_station_list, "field 'tvStationList'", TextView.class);
    target.controlListFrame = Utils.findRequiredViewAsType(source, R.id.control_list_frame, "field 'controlListFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStationList = null;
    target.controlListFrame = null;

    this.target = null;
  }
}
