/*
 * Binds ActivityWebActivity's annotated view fields and its back-button click to views found under
 * the given root; ButterKnife.bind on the activity creates it. unbind reverses every assignment
 * and detaches the listener.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.LoadStateView;

public class ActivityWebActivity_ViewBinding<T extends ActivityWebActivity> implements Unbinder {
  protected T target;

  private View taskIvBackView;

  @UiThread
  public ActivityWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field.
    view = Utils.findRequiredView(source, R.id.task_iv_back, "field 'taskIvBack' and method 'onViewClicked'");
    target.taskIvBack = Utils.castView(view, R.id.task_iv_back, "field 'taskIvBack'", ImageView.class);
    taskIvBackView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one is
    // released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.task_webView, "field 'webView'", WebView.class);
    target.taskLoadstate = Utils.findRequiredViewAsType(source, R.id.task_loadstate, "field 'taskLoadstate'", LoadStateView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", SurfaceView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskIvBack = null;
    target.llTitle = null;
    target.taskProgress = null;
    target.webView = null;
    target.taskLoadstate = null;
    target.camera = null;

    // The listener is removed so the view no longer holds a reference to the activity.
    taskIvBackView.setOnClickListener(null);
    taskIvBackView = null;

    this.target = null;
  }
}
