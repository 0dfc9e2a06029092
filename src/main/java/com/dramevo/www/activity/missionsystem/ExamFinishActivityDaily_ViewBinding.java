/*
 * Binds an ExamFinishActivityDaily's view fields to the views under a source root and sends clicks
 * on the back, rank and agin views to the target's onViewClicked(View). The constructor finds each
 * view by id, casts it to the field's type and stores it on the target. It also keeps the three
 * clickable views in private fields so that unbind can detach their listeners. unbind may run only
 * once: it nulls every bound field on the target, clears the three listeners and drops the target,
 * and a second call throws IllegalStateException.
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

public class ExamFinishActivityDaily_ViewBinding<T extends ExamFinishActivityDaily> implements Unbinder {
  /**
   * Set to null at the end of unbind, so a later unbind call can tell the bindings are gone.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view; the next two fields do
   * the same for the rank and agin views.
   */
  private View view2131755345;

  private View view2131755351;

  private View view2131755352;

  @UiThread
  public ExamFinishActivityDaily_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is absent from source, and
    // uses the description text in that error; one lookup serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.task_finish_iv_back, "field 'taskFinishIvBack' and method 'onViewClicked'");
    target.taskFinishIvBack = Utils.castView(view, R.id.task_finish_iv_back, "field 'taskFinishIvBack'", ImageView.class);
    view2131755345 = view;
    // DebouncingOnClickListener passes the first click to doClick and ignores further debounced
    // clicks until the main thread runs its reset, so a fast double tap triggers onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by the view's id.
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
    // Bound as a plain View with no type check, unlike the other fields.
    target.myview = Utils.findRequiredView(source, R.id.myview, "field 'myview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, when target and the listener fields are already null.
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

    // Dropping each listener drops the anonymous class that captures target, so these views stop
    // referencing the activity.
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;

    this.target = null;
  }
}
