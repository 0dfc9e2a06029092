/*
 * Looks up each of DailyTestActivity's views by id in the source view and stores it, type-checked,
 * in the matching activity field. Seven of them also get a debouncing click listener that passes
 * the tapped view to onViewClicked(View), so the activity tells them apart by id. Each clickable
 * view is also kept in a private field of this object, because unbind nulls the activity's fields
 * first and still needs those views to detach their listeners. unbind can run only once: it clears
 * target at the end, and a later call finds null and throws.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class DailyTestActivity_ViewBinding<T extends DailyTestActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run.
   */
  protected T target;

  /**
   * This and the six fields below hold only the views that get a click listener; views without a
   * handler need no reference here.
   */
  private View llLooktimeView;

  private View llDissentView;

  private View llSignView;

  private View tvPreView;

  private View llListView;

  private View tvNextView;

  private View tvAnswerStateView;

  @UiThread
  public DailyTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view with a click handler takes two steps, find and then cast, so the same View object can
    // be stored in the field and also given the listener. A missing id or a view of the wrong
    // class throws, and the quoted text describes the binding in that error.
    view = Utils.findRequiredView(source, R.id.ll_looktime, "field 'llLooktime' and method 'onViewClicked'");
    target.llLooktime = Utils.castView(view, R.id.ll_looktime, "field 'llLooktime'", LinearLayout.class);
    llLooktimeView = view;
    // The debouncing listener filters rapid repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. All seven listeners call this same method, so the activity's
        // switch on the view id must cover each of their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dissent, "field 'llDissent' and method 'onViewClicked'");
    target.llDissent = Utils.castView(view, R.id.ll_dissent, "field 'llDissent'", LinearLayout.class);
    llDissentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    tvPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", TextView.class);
    target.tvProblemOrder = Utils.findRequiredViewAsType(source, R.id.tv_problem_order, "field 'tvProblemOrder'", TextView.class);
    target.tvProblemState = Utils.findRequiredViewAsType(source, R.id.tv_problem_state, "field 'tvProblemState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_list, "field 'llList' and method 'onViewClicked'");
    target.llList = Utils.castView(view, R.id.ll_list, "field 'llList'", LinearLayout.class);
    llListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // flNext is bound as a LinearLayout, so the layout's view with this id must be that class or
    // the cast throws.
    target.flNext = Utils.findRequiredViewAsType(source, R.id.fl_next, "field 'flNext'", LinearLayout.class);
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    target.tvEvaluationType = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_type, "field 'tvEvaluationType'", TextView.class);
    target.tvEvaluationCount = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_count, "field 'tvEvaluationCount'", TextView.class);
    target.tvEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_title, "field 'tvEvaluationTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_state, "field 'tvAnswerState' and method 'onViewClicked'");
    target.tvAnswerState = Utils.castView(view, R.id.tv_answer_state, "field 'tvAnswerState'", TextView.class);
    tvAnswerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVerticalOptions = Utils.findRequiredViewAsType(source, R.id.ll_vertical_options, "field 'llVerticalOptions'", LinearLayout.class);
    target.timeNo = Utils.findRequiredViewAsType(source, R.id.time_no, "field 'timeNo'", TextView.class);
    target.timeYes = Utils.findRequiredViewAsType(source, R.id.time_yes, "field 'timeYes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every reference the activity holds to these views.
    target.llLooktime = null;
    target.llDissent = null;
    target.ivSign = null;
    target.llSign = null;
    target.tvPre = null;
    target.tvProblemType = null;
    target.tvProblemOrder = null;
    target.tvProblemState = null;
    target.llList = null;
    target.tvNext = null;
    target.flNext = null;
    target.llEvaluation = null;
    target.tvEvaluationType = null;
    target.tvEvaluationCount = null;
    target.tvEvaluationTitle = null;
    target.ivTitle = null;
    target.tvAnswerState = null;
    target.llVerticalOptions = null;
    target.timeNo = null;
    target.timeYes = null;

    // Listeners are removed through the private copies because the activity's fields were just set
    // to null.
    llLooktimeView.setOnClickListener(null);
    llLooktimeView = null;

    llDissentView.setOnClickListener(null);
    llDissentView = null;

    llSignView.setOnClickListener(null);
    llSignView = null;

    tvPreView.setOnClickListener(null);
    tvPreView = null;

    llListView.setOnClickListener(null);
    llListView = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;

    tvAnswerStateView.setOnClickListener(null);
    tvAnswerStateView = null;

    // Cleared last, so a repeat call is caught by the null check at the top.
    this.target = null;
  }
}
