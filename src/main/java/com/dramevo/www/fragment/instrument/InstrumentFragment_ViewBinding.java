/*
 * Binds InstrumentFragment's annotated fields to views in the inflated layout, and forwards clicks
 * on the group label and the switch to onViewClicked. The constructor looks up each view by id,
 * assigns it to the target and attaches the listeners. unbind undoes all of this and may run only
 * once. InstrumentFragment keeps this object as its Unbinder from ButterKnife.bind.
 */
package com.dramevo.www.fragment.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class InstrumentFragment_ViewBinding<T extends InstrumentFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener from this exact view.
   */
  private View viewInstrumentTvMygroup;

  private View viewInstrumentIvSwitch;

  @UiThread
  public InstrumentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.instrumentPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.instrument_personal_avatar, "field 'instrumentPersonalAvatar'", CircleImageView.class);
    target.instrumentTvName = Utils.findRequiredViewAsType(source, R.id.instrument_tv_name, "field 'instrumentTvName'", TextView.class);
    target.taskLlIntegral = Utils.findRequiredViewAsType(source, R.id.task_ll_integral, "field 'taskLlIntegral'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.instrumentTvNum = Utils.findRequiredViewAsType(source, R.id.instrument_tv_num, "field 'instrumentTvNum'", TextView.class);
    // Clickable views are found as plain View first, because the same reference is cast into the
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.instrument_tv_mygroup, "field 'instrumentTvMygroup' and method 'onViewClicked'");
    target.instrumentTvMygroup = Utils.castView(view, R.id.instrument_tv_mygroup, "field 'instrumentTvMygroup'", TextView.class);
    viewInstrumentTvMygroup = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.instrumentTvTime = Utils.findRequiredViewAsType(source, R.id.instrument_tv_time, "field 'instrumentTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instrument_iv_switch, "field 'instrumentIvSwitch' and method 'onViewClicked'");
    target.instrumentIvSwitch = Utils.castView(view, R.id.instrument_iv_switch, "field 'instrumentIvSwitch'", ImageView.class);
    viewInstrumentIvSwitch = view;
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
    // A second unbind fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null lets the fragment detect that its views are gone; the station
    // count callback checks instrumentTvNum for this.
    target.instrumentPersonalAvatar = null;
    target.instrumentTvName = null;
    target.taskLlIntegral = null;
    target.rl = null;
    target.instrumentTvNum = null;
    target.instrumentTvMygroup = null;
    target.instrumentTvTime = null;
    target.instrumentIvSwitch = null;
    target.instrumentFrame = null;

    // Removing the listeners stops the views from holding a reference to the target.
    viewInstrumentTvMygroup.setOnClickListener(null);
    viewInstrumentTvMygroup = null;
    viewInstrumentIvSwitch.setOnClickListener(null);
    viewInstrumentIvSwitch = null;

    this.target = null;
  }
}
