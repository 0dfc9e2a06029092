/*
 * Binds the twenty view fields of a GeneralTestActivity to views found under a source root. Seven
 * of them (look-time, dissent, sign, pre, list, next and answer-state) also get a debounced click
 * listener that calls the target's onViewClicked(View). The rest are only looked up and cast. Each
 * clickable view is kept in a private field so that unbind can remove its listener. unbind may run
 * only once: it nulls all twenty target fields, clears the seven listeners and drops the target,
 * and a second call throws IllegalStateException.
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

public class GeneralTestActivity_ViewBinding<T extends GeneralTestActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind; unbind checks it first to reject a repeated call.
   */
  protected T target;

  /**
   * The seven private View fields below exist only for unbind, which clears each one's click
   * listener; none is read anywhere else.
   */
  private View view2131755360;

  private View view2131755363;

  private View view2131755364;

  private View view2131755338;

  private View view2131755372;

  private View view2131755339;

  private View view2131755370;

  @UiThread
  public GeneralTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description text, if the id is missing under source, so
    // a layout without one of these views fails here rather than leaving a field null.
    view = Utils.findRequiredView(source, R.id.ll_looktime, "field 'llLooktime' and method 'onViewClicked'");
    target.llLooktime = Utils.castView(view, R.id.ll_looktime, "field 'llLooktime'", LinearLayout.class);
    view2131755360 = view;
    // The debouncing listener delivers one click and ignores further debounced clicks until the
    // main thread runs its reset, so rapid taps on two of these views do not both reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked has to branch on the view id to tell the seven apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dissent, "field 'llDissent' and method 'onViewClicked'");
    target.llDissent = Utils.castView(view, R.id.ll_dissent, "field 'llDissent'", LinearLayout.class);
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSign is only looked up; the click target for signing is the surrounding llSign view bound
    // next.
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    view2131755364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found as a View once, then cast, because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131755338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three text views take no clicks and are only looked up and type-checked.
    target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", TextView.class);
    target.tvProblemOrder = Utils.findRequiredViewAsType(source, R.id.tv_problem_order, "field 'tvProblemOrder'", TextView.class);
    target.tvProblemState = Utils.findRequiredViewAsType(source, R.id.tv_problem_state, "field 'tvProblemState'", TextView.class);
    // llList is cast to LinearLayout and also made clickable.
    view = Utils.findRequiredView(source, R.id.ll_list, "field 'llList' and method 'onViewClicked'");
    target.llList = Utils.castView(view, R.id.ll_list, "field 'llList'", LinearLayout.class);
    view2131755372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // flNext is declared as a LinearLayout here, and the cast checks the view against that type.
    target.flNext = Utils.findRequiredViewAsType(source, R.id.fl_next, "field 'flNext'", LinearLayout.class);
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    target.tvEvaluationType = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_type, "field 'tvEvaluationType'", TextView.class);
    target.tvEvaluationCount = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_count, "field 'tvEvaluationCount'", TextView.class);
    target.tvEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_title, "field 'tvEvaluationTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    // tvAnswerState is both a field and a click source; in HeartTestActivity's binding the same id
    // is bound with no listener.
    view = Utils.findRequiredView(source, R.id.tv_answer_state, "field 'tvAnswerState' and method 'onViewClicked'");
    target.tvAnswerState = Utils.castView(view, R.id.tv_answer_state, "field 'tvAnswerState'", TextView.class);
    view2131755370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views are display-only and need no entries among the listener fields.
    target.llVerticalOptions = Utils.findRequiredViewAsType(source, R.id.ll_vertical_options, "field 'llVerticalOptions'", LinearLayout.class);
    target.timeNo = Utils.findRequiredViewAsType(source, R.id.time_no, "field 'timeNo'", TextView.class);
    target.timeYes = Utils.findRequiredViewAsType(source, R.id.time_yes, "field 'timeYes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, when target and the listener fields have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity keeps no references
    // to the views after unbind.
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

    // Removing each listener releases the anonymous class that holds target, so these views stop
    // referencing the activity.
    view2131755360.setOnClickListener(null);
    view2131755360 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755338.setOnClickListener(null);
    view2131755338 = null;
    view2131755372.setOnClickListener(null);
    view2131755372 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
    view2131755370.setOnClickListener(null);
    view2131755370 = null;

    // Set last, after the listeners are cleared, so the null check at the top catches any later
    // unbind call.
    this.target = null;
  }
}
