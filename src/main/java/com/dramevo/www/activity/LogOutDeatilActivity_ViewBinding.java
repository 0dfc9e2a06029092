/*
 * Binds LogOutDeatilActivity's views: the constructor fills seven fields from the given root.
 * Clicks on tvCode and logoutBtn both go to the same onViewClicked(View), which tells them apart
 * by the view passed in. unbind nulls every field and detaches both listeners, and calling it a
 * second time throws.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class LogOutDeatilActivity_ViewBinding<T extends LogOutDeatilActivity> implements Unbinder {
  protected T target;

  /**
   * Holds tvCode's view so unbind can remove its listener.
   */
  private View view2131296521;

  /**
   * Holds logoutBtn's view for the same reason.
   */
  private View view2131296523;

  @UiThread
  public LogOutDeatilActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Any required view that is absent makes the lookup throw, so the layout must contain all
    // seven ids.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.logoutVcodeEt = Utils.findRequiredViewAsType(source, R.id.logout_vcode_et, "field 'logoutVcodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    view2131296523 = view;
    // A second debounced listener, on logoutBtn, forwards to the same method as the one on tvCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivOut = Utils.findRequiredViewAsType(source, R.id.iv_out, "field 'ivOut'", ImageView.class);
    target.llOut = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'llOut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvCode = null;
    target.logoutVcodeEt = null;
    target.logoutBtn = null;
    target.llTop = null;
    target.ivOut = null;
    target.llOut = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbind.
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;

    this.target = null;
  }
}
