/*
 * Attaches a debounced click listener to the back_btn view that calls the target
 * RecoveryActivity's submit, and detaches it on unbind; no view fields of the target are bound.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class RecoveryActivity_ViewBinding<T extends RecoveryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View view2131755520;

  @UiThread
  public RecoveryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'submit'");
    view2131755520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing the listener drops the anonymous class's reference to the target.
    view2131755520.setOnClickListener(null);
    view2131755520 = null;

    this.target = null;
  }
}
