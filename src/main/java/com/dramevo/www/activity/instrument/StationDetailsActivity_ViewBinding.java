/*
 * Connects StationDetailsActivity's view fields and its onViewClicked handler to views looked up
 * in source, and undoes that in unbind. The constructor keeps the two clickable views in private
 * fields so unbind can later detach their listeners. unbind nulls the activity's fields, clears
 * both listeners, and then clears target, so a second call finds target null and throws.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class StationDetailsActivity_ViewBinding<T extends StationDetailsActivity> implements Unbinder {
  protected T target;

  private View view2131755421;

  private View view2131755632;

  @UiThread
  public StationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source or the view has another type, this lookup throws instead of
    // leaving the field null.
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.stationType = Utils.findRequiredViewAsType(source, R.id.station_type, "field 'stationType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'onViewClicked'");
    target.llGroup = Utils.castView(view, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    // Kept as a plain View so unbind can remove its listener after the activity's field has been
    // nulled.
    view2131755421 = view;
    // Both listeners forward to the same onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onViewClicked'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    view2131755632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stationFrame = Utils.findRequiredViewAsType(source, R.id.station_frame, "field 'stationFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.stationName = null;
    target.stationType = null;
    target.llGroup = null;
    target.llHistory = null;
    target.stationFrame = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;

    this.target = null;
  }
}
