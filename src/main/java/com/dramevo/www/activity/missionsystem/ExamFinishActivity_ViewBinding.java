/*
 * Binds an ExamFinishActivity's view fields to the views under a source root and sends clicks on
 * the back, rank and agin views to the target's onViewClicked(View). Each view is found by id and
 * cast to its field's type. The three clickable views are also kept in private fields so that
 * unbind can detach their listeners. unbind may run only once: it nulls the target's bound fields,
 * clears the listeners and drops the target, and a repeat call throws IllegalStateException.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ExamFinishActivity_ViewBinding<T extends ExamFinishActivity> implements Unbinder {
  /**
   * Nulled by unbind; its null value is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Holds the back view only so unbind can clear its click listener; the next two fields do the
   * same for the rank and agin views.
   */
  private View view2131755345;

  private View view2131755351;

  private View view2131755352;

  @UiThread
  public ExamFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source, with the description text in the message, instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.task_finish_iv_back, "field 'taskFinishIvBack' and method 'onViewClicked'");
    target.taskFinishIvBack = Utils.castView(view, R.id.task_finish_iv_back, "field 'taskFinishIvBack'", ImageView.class);
    view2131755345 = view;
    // The debouncing listener ignores other debounced clicks until the main thread has run its
    // reset, so a quick second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all three clickable views; it receives the clicked view so it
        // can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.taskFinishGrade = Utils.findRequiredViewAsType(source, R.id.task_finish_grade, "field 'taskFinishGrade'", TextView.class);
    target.taskFinishGradeMax = Utils.findRequiredViewAsType(source, R.id.task_finish_grade_max, "field 'taskFinishGradeMax'", TextView.class);
    target.taskFinishGradeMin = Utils.findRequiredViewAsType(source, R.id.task_finish_grade_min, "field 'taskFinishGradeMin'", TextView.class);
    target.taskFinishGradeRcycle = Utils.findRequiredViewAsType(source, R.id.task_finish_grade_rcycle, "field 'taskFinishGradeRcycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.task_finish_rank, "field 'taskFinishRank' and method 'onViewClicked'");
    target.taskFinishRank = Utils.castView(view, R.id.task_finish_rank, "field 'taskFinishRank'", TextView.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_finish_agin, "field 'taskFinishAgin' and method 'onViewClicked'");
    target.taskFinishAgin = Utils.castView(view, R.id.task_finish_agin, "field 'taskFinishAgin'", TextView.class);
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskFinishRl = Utils.findRequiredViewAsType(source, R.id.task_finish_rl, "field 'taskFinishRl'", RelativeLayout.class);
    // Stored as a plain View, so any view type with this id is accepted.
    target.myview = Utils.findRequiredView(source, R.id.myview, "field 'myview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind before it dereferences the listener fields it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskFinishIvBack = null;
    target.taskFinishGrade = null;
    target.taskFinishGradeMax = null;
    target.taskFinishGradeMin = null;
    target.taskFinishGradeRcycle = null;
    target.taskFinishRank = null;
    target.taskFinishAgin = null;
    target.taskFinishRl = null;
    target.myview = null;

    // Clearing the listener releases the anonymous class holding target, so the view no longer
    // keeps the activity reachable.
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;

    this.target = null;
  }
}
