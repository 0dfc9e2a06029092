/*
 * ButterKnife view binding for ControlFragment: the constructor finds the required views in source
 * and puts them into the fragment's fields, and it wires the tv_history and iv_select clicks to
 * onViewClicked through debouncing listeners; unbind undoes every step. A missing view makes the
 * lookup throw at bind time, naming the quoted field, and unbind may run only once because a
 * second call throws IllegalStateException.
 */
package com.dramevo.www.fragment;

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

public class ControlFragment_ViewBinding<T extends ControlFragment> implements Unbinder {
  protected T target;

  /**
   * The tv_history view, kept so that unbind can remove its click listener.
   */
  private View view2131296886;

  /**
   * The iv_select view, kept for the same reason.
   */
  private View view2131296475;

  @UiThread
  public ControlFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view2131296886 = view;
    // Debouncing ignores clicks that come in quick succession, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.controlFrame = Utils.findRequiredViewAsType(source, R.id.control_frame, "field 'controlFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvName = null;
    target.tvHistory = null;
    target.tvNum = null;
    target.ivSelect = null;
    target.controlFrame = null;

    // Listeners are cleared as well as fields, so after unbind the views no longer hold a
    // reference to the fragment.
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;

    this.target = null;
  }
}
