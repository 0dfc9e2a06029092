/*
 * Binds the three views of ActivityWebPowerActivity into its fields by id, and clears those fields
 * again on unbind.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.LoadStateView;

public class ActivityWebPowerActivity_ViewBinding<T extends ActivityWebPowerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityWebPowerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name only labels that error.
    target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.task_webView, "field 'webView'", WebView.class);
    target.taskLoadstate = Utils.findRequiredViewAsType(source, R.id.task_loadstate, "field 'taskLoadstate'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskProgress = null;
    target.webView = null;
    target.taskLoadstate = null;

    this.target = null;
  }
}
