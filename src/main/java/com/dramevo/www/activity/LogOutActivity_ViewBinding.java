/*
 * Binds LogOutActivity's views: the constructor looks up tvPhone and tvLogout in the given root
 * and routes clicks on tvLogout to onViewClicked. unbind clears those fields and the listener, and
 * it may run only once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class LogOutActivity_ViewBinding<T extends LogOutActivity> implements Unbinder {
  protected T target;

  private View view2131296520;

  @UiThread
  public LogOutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // findRequiredView throws at once if the id is missing, with the quoted field text in its
    // message.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // Kept so that unbind can detach the listener later.
    view2131296520 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvLogout = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;

    this.target = null;
  }
}
