/*
 * Puts the station-list text, the select icon and the frame of ControlHistoryDetailListActivity
 * into its fields, and sends taps on the icon to onViewClicked. unbind reverses this and may run
 * only once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ControlHistoryDetailListActivity_ViewBinding<T extends ControlHistoryDetailListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the select icon so that unbind can remove its listener after the field on the activity
   * is cleared.
   */
  private View view2131296475;

  @UiThread
  public ControlHistoryDetailListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvStationList = Utils.findRequiredViewAsType(source, R.id.tv_station_list, "field 'tvStationList'", TextView.class);
    // If the layout lacks the icon id this lookup throws, naming both the field and the click
    // method. The plain View is cast into the field and also kept.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.controlHistoryDetailListFrame = Utils.findRequiredViewAsType(source, R.id.control_history_detail_list_frame, "field 'controlHistoryDetailListFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared. The exception stops a second pass
    // from dereferencing the icon field that was set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStationList = null;
    target.ivSelect = null;
    target.controlHistoryDetailListFrame = null;

    // Removing the listener drops its captured reference to the activity.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;

    this.target = null;
  }
}
