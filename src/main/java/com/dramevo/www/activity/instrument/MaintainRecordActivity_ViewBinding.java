/*
 * Binds MaintainRecordActivity's name, station, time and year views and its record frame from the
 * layout. The year-select row also gets a click listener that calls the target's onViewClicked()
 * with no argument. unbind clears those fields and detaches the listener, and it may run only
 * once.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MaintainRecordActivity_ViewBinding<T extends MaintainRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The year-select row, kept so its click listener can be removed in unbind.
   */
  private View view2131296574;

  @UiThread
  public MaintainRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvYearselect = Utils.findRequiredViewAsType(source, R.id.tv_yearselect, "field 'tvYearselect'", TextView.class);
    // The row is found first as a plain View, then cast, so this same reference can be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_year_select, "field 'rlYearSelect' and method 'onViewClicked'");
    target.rlYearSelect = Utils.castView(view, R.id.rl_year_select, "field 'rlYearSelect'", RelativeLayout.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because this is the only clickable view.
        target.onViewClicked();
      }
    });
    target.recordFrame = Utils.findRequiredViewAsType(source, R.id.record_frame, "field 'recordFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvStationName = null;
    target.tvTime = null;
    target.tvYearselect = null;
    target.rlYearSelect = null;
    target.recordFrame = null;

    // Uses the kept reference, since the target's field was already cleared.
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    this.target = null;
  }
}
