/*
 * Wires ProblemFeedbackActivity's twelve view fields to a layout and routes clicks on seven of
 * those views to the activity's onClick. The constructor looks up each view and casts it to its
 * field type. For the clickable ones it also keeps the view in a field of its own and attaches a
 * debouncing listener. unbind reverses this: it nulls the activity's fields, detaches every
 * listener it attached and drops its own references, so one binding can be unbound only once.
 */
package com.dramevo.www.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ProblemFeedbackActivity_ViewBinding<T extends ProblemFeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; the text
   * labels get no such field because no listener is attached to them.
   */
  private View view2131755536;

  private View view2131755538;

  private View view2131755540;

  private View view2131755542;

  private View view2131755544;

  private View view2131755546;

  private View view2131755547;

  /**
   * findRequiredView throws if an id is missing and castView throws if the view has the wrong
   * type, so every id bound here must exist in the layout; the message strings only name the field
   * and method for that error.
   */
  @UiThread
  public ProblemFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable view: find it, cast it into the activity's
    // field, store it in this binding's field, then attach the listener.
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_yz_checkbox, "field 'mActivityProblemFeedbackYzCheckbox' and method 'onClick'");
    target.mActivityProblemFeedbackYzCheckbox = Utils.castView(view, R.id.activity_problem_feedback_yz_checkbox, "field 'mActivityProblemFeedbackYzCheckbox'", CheckBox.class);
    view2131755536 = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier click from any
    // such listener is still pending in the same main-thread frame, then passes the clicked view
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityProblemFeedbackYzTv = Utils.findRequiredViewAsType(source, R.id.activity_problem_feedback_yz_tv, "field 'mActivityProblemFeedbackYzTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_yl_checkbox, "field 'mActivityProblemFeedbackYlCheckbox' and method 'onClick'");
    target.mActivityProblemFeedbackYlCheckbox = Utils.castView(view, R.id.activity_problem_feedback_yl_checkbox, "field 'mActivityProblemFeedbackYlCheckbox'", CheckBox.class);
    view2131755538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityProblemFeedbackYlTv = Utils.findRequiredViewAsType(source, R.id.activity_problem_feedback_yl_tv, "field 'mActivityProblemFeedbackYlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_tq_checkbox, "field 'mActivityProblemFeedbackTqCheckbox' and method 'onClick'");
    target.mActivityProblemFeedbackTqCheckbox = Utils.castView(view, R.id.activity_problem_feedback_tq_checkbox, "field 'mActivityProblemFeedbackTqCheckbox'", CheckBox.class);
    view2131755540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityProblemFeedbackTqTv = Utils.findRequiredViewAsType(source, R.id.activity_problem_feedback_tq_tv, "field 'mActivityProblemFeedbackTqTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_njd_checkbox, "field 'mActivityProblemFeedbackNjdCheckbox' and method 'onClick'");
    target.mActivityProblemFeedbackNjdCheckbox = Utils.castView(view, R.id.activity_problem_feedback_njd_checkbox, "field 'mActivityProblemFeedbackNjdCheckbox'", CheckBox.class);
    view2131755542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityProblemFeedbackNjdTv = Utils.findRequiredViewAsType(source, R.id.activity_problem_feedback_njd_tv, "field 'mActivityProblemFeedbackNjdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_jyx_checkbox, "field 'mActivityProblemFeedbackJyxCheckbox' and method 'onClick'");
    target.mActivityProblemFeedbackJyxCheckbox = Utils.castView(view, R.id.activity_problem_feedback_jyx_checkbox, "field 'mActivityProblemFeedbackJyxCheckbox'", CheckBox.class);
    view2131755544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityProblemFeedbackJyxTv = Utils.findRequiredViewAsType(source, R.id.activity_problem_feedback_jyx_tv, "field 'mActivityProblemFeedbackJyxTv'", TextView.class);
    // The text field is bound like the checkboxes, so a click on it also reaches onClick.
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_other_problem, "field 'mActivityProblemFeedbackOtherProblem' and method 'onClick'");
    target.mActivityProblemFeedbackOtherProblem = Utils.castView(view, R.id.activity_problem_feedback_other_problem, "field 'mActivityProblemFeedbackOtherProblem'", EditText.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_problem_feedback_commit_button, "field 'mActivityProblemFeedbackCommitButton' and method 'onClick'");
    target.mActivityProblemFeedbackCommitButton = Utils.castView(view, R.id.activity_problem_feedback_commit_button, "field 'mActivityProblemFeedbackCommitButton'", Button.class);
    view2131755547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The first call clears target at its end, so a later call throws. The activity's fields are
   * nulled first; the stored views stay reachable here until their listeners are removed below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityProblemFeedbackYzCheckbox = null;
    target.mActivityProblemFeedbackYzTv = null;
    target.mActivityProblemFeedbackYlCheckbox = null;
    target.mActivityProblemFeedbackYlTv = null;
    target.mActivityProblemFeedbackTqCheckbox = null;
    target.mActivityProblemFeedbackTqTv = null;
    target.mActivityProblemFeedbackNjdCheckbox = null;
    target.mActivityProblemFeedbackNjdTv = null;
    target.mActivityProblemFeedbackJyxCheckbox = null;
    target.mActivityProblemFeedbackJyxTv = null;
    target.mActivityProblemFeedbackOtherProblem = null;
    target.mActivityProblemFeedbackCommitButton = null;

    // Each listener captures target, so detaching it and nulling the stored view drops this
    // binding's last hold on the activity through that view.
    view2131755536.setOnClickListener(null);
    view2131755536 = null;
    view2131755538.setOnClickListener(null);
    view2131755538 = null;
    view2131755540.setOnClickListener(null);
    view2131755540 = null;
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
    view2131755544.setOnClickListener(null);
    view2131755544 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
    view2131755547.setOnClickListener(null);
    view2131755547 = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
