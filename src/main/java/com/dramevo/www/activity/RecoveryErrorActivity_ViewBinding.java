/*
 * ButterKnife view binding for RecoveryErrorActivity. The constructor looks up the required
 * ProgressWebViewWrap with id aw_webView and stores it in the target's mWebView, failing if the
 * view is missing or has another type. unbind clears that field and drops the target.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.ProgressWebViewWrap;

public class RecoveryErrorActivity_ViewBinding<T extends RecoveryErrorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecoveryErrorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aw_webView, "field 'mWebView'", ProgressWebViewWrap.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
