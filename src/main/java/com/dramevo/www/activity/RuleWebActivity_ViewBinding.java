/*
 * Binds six views of the rule web layout into RuleWebActivity's fields and sends debounced clicks
 * on the back icon to onViewClicked. The back icon is found once and used both as the ruleIvBack
 * field and as the click source. unbind clears all fields, detaches that listener and may be
 * called only once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.LoadStateView;

public class RuleWebActivity_ViewBinding<T extends RuleWebActivity> implements Unbinder {
  protected T target;

  private View view2131755586;

  @UiThread
  public RuleWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both uses, so a missing view reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.rule_iv_back, "field 'ruleIvBack' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView, even though the listener alone
    // would accept any view.
    target.ruleIvBack = Utils.castView(view, R.id.rule_iv_back, "field 'ruleIvBack'", ImageView.class);
    view2131755586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.ruleProgress = Utils.findRequiredViewAsType(source, R.id.rule_progress, "field 'ruleProgress'", ProgressBar.class);
    // This is the platform WebView, matching the android.webkit clients the activity installs on
    // it.
    target.ruleWebView = Utils.findRequiredViewAsType(source, R.id.rule_webView, "field 'ruleWebView'", WebView.class);
    target.ruleLoadstate = Utils.findRequiredViewAsType(source, R.id.rule_loadstate, "field 'ruleLoadstate'", LoadStateView.class);
    target.ruleTitle = Utils.findRequiredViewAsType(source, R.id.rule_title, "field 'ruleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ruleIvBack = null;
    target.llTitle = null;
    target.ruleProgress = null;
    target.ruleWebView = null;
    target.ruleLoadstate = null;
    target.ruleTitle = null;

    // Removing the listener releases its captured reference to the target.
    view2131755586.setOnClickListener(null);
    view2131755586 = null;

    this.target = null;
  }
}
