/*
 * Connects StationListActivity's eight view fields and its onViewClicked handler to views looked
 * up in source, and undoes that in unbind. Six views are only assigned to fields; the my-group
 * text and the switch icon also get click listeners that forward to onViewClicked. Those two views
 * are kept in private fields so unbind can detach their listeners. unbind nulls every bound field,
 * clears both listeners, then clears target, so calling it twice throws.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class StationListActivity_ViewBinding<T extends StationListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the my-group view only so unbind can remove its click listener.
   */
  private View view2131755637;

  /**
   * Holds the switch icon only so unbind can remove its click listener.
   */
  private View view2131755639;

  @UiThread
  public StationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the
    // requested class.
    target.instrumentPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.instrument_personal_avatar, "field 'instrumentPersonalAvatar'", CircleImageView.class);
    target.instrumentTvName = Utils.findRequiredViewAsType(source, R.id.instrument_tv_name, "field 'instrumentTvName'", TextView.class);
    target.taskLlIntegral = Utils.findRequiredViewAsType(source, R.id.task_ll_integral, "field 'taskLlIntegral'", LinearLayout.class);
    target.instrumentTvNum = Utils.findRequiredViewAsType(source, R.id.instrument_tv_num, "field 'instrumentTvNum'", TextView.class);
    // The view is found as a plain View first so the same reference can be cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.instrument_tv_mygroup, "field 'instrumentTvMygroup' and method 'onViewClicked'");
    target.instrumentTvMygroup = Utils.castView(view, R.id.instrument_tv_mygroup, "field 'instrumentTvMygroup'", TextView.class);
    view2131755637 = view;
    // Debounces repeated clicks and then passes the tapped view on, so the activity's switch on
    // view id decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.instrumentTvTime = Utils.findRequiredViewAsType(source, R.id.instrument_tv_time, "field 'instrumentTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instrument_iv_switch, "field 'instrumentIvSwitch' and method 'onViewClicked'");
    target.instrumentIvSwitch = Utils.castView(view, R.id.instrument_iv_switch, "field 'instrumentIvSwitch'", ImageView.class);
    view2131755639 = view;
    // The switch icon uses the same handler; onViewClicked checks the view id to tell it apart
    // from the my-group text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.instrumentFrame = Utils.findRequiredViewAsType(source, R.id.instrument_frame, "field 'instrumentFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.instrumentPersonalAvatar = null;
    target.instrumentTvName = null;
    target.taskLlIntegral = null;
    target.instrumentTvNum = null;
    target.instrumentTvMygroup = null;
    target.instrumentTvTime = null;
    target.instrumentIvSwitch = null;
    target.instrumentFrame = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755639.setOnClickListener(null);
    view2131755639 = null;

    this.target = null;
  }
}
