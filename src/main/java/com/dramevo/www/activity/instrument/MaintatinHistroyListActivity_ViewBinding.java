/*
 * Connects the two station labels of MaintatinHistroyListActivity to their views when constructed
 * and clears them again in unbind. The target is set to null on the first unbind, so a second
 * unbind throws.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MaintatinHistroyListActivity_ViewBinding<T extends MaintatinHistroyListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MaintatinHistroyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here instead of leaving a
    // null field.
    target.hisroryStationName = Utils.findRequiredViewAsType(source, R.id.hisrory_station_name, "field 'hisroryStationName'", TextView.class);
    target.historyStationType = Utils.findRequiredViewAsType(source, R.id.history_station_type, "field 'historyStationType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hisroryStationName = null;
    target.historyStationType = null;
  }
}
