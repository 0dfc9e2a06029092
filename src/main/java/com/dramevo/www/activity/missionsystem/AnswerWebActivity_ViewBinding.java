/*
 * Wires AnswerWebActivity's back icon, title bar and load-state view to fields looked up by id in
 * the given root view, and sends debounced taps on the back icon to the activity's no-argument
 * onViewClicked. unbind undoes this by nulling those fields, detaching the listener and clearing
 * target, so it can run once; a second call throws IllegalStateException.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.LoadStateView;

public class AnswerWebActivity_ViewBinding<T extends AnswerWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still reach the back icon and remove its listener after the activity's
   * own field has been nulled.
   */
  private View taskIvBackView;

  @UiThread
  public AnswerWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.task_iv_back, "field 'taskIvBack' and method 'onViewClicked'");
    target.taskIvBack = Utils.castView(view, R.id.task_iv_back, "field 'taskIvBack'", ImageView.class);
    taskIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.taskLoadstate = Utils.findRequiredViewAsType(source, R.id.task_loadstate, "field 'taskLoadstate'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskIvBack = null;
    target.llTitle = null;
    target.taskLoadstate = null;

    taskIvBackView.setOnClickListener(null);
    taskIvBackView = null;

    this.target = null;
  }
}
