/*
 * Binds a HeartTestActivity's ten view fields to views found under a source root. Only the next
 * view gets a click listener, and it calls the target's no-argument onViewClicked(). The next view
 * is kept in a private field so that unbind can detach its listener. unbind may run only once: it
 * nulls every bound field, clears the listener and drops the target, and a repeat call throws
 * IllegalStateException.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class HeartTestActivity_ViewBinding<T extends HeartTestActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the next view's click listener.
   */
  private View view2131755339;

  @UiThread
  public HeartTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description, when the id is missing or the view
    // is not of the given type.
    target.tvEvaluationType = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_type, "field 'tvEvaluationType'", TextView.class);
    target.tvEvaluationCount = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_count, "field 'tvEvaluationCount'", TextView.class);
    target.tvEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_title, "field 'tvEvaluationTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    // tvAnswerState is bound here for display only, with no click listener.
    target.tvAnswerState = Utils.findRequiredViewAsType(source, R.id.tv_answer_state, "field 'tvAnswerState'", TextView.class);
    target.llVerticalOptions = Utils.findRequiredViewAsType(source, R.id.ll_vertical_options, "field 'llVerticalOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755339 = view;
    // The debouncing listener passes one click through and ignores further debounced clicks until
    // the main thread runs its reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the overload that takes no view, since next is the only clickable view in this
        // binding.
        target.onViewClicked();
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    // Bound as a ProgressBar; the cast inside findRequiredViewAsType checks the view's type.
    target.classProgress = Utils.findRequiredViewAsType(source, R.id.class_progress, "field 'classProgress'", ProgressBar.class);
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, when view2131755339 is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEvaluationType = null;
    target.tvEvaluationCount = null;
    target.tvEvaluationTitle = null;
    target.ivTitle = null;
    target.tvAnswerState = null;
    target.llVerticalOptions = null;
    target.tvNext = null;
    target.tvTimer = null;
    target.classProgress = null;
    target.llEvaluation = null;

    // Dropping the listener releases the anonymous class that captures target.
    view2131755339.setOnClickListener(null);
    view2131755339 = null;

    this.target = null;
  }
}
