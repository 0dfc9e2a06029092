/*
 * Connects an AddOriginalExamActivity to its layout. It binds the title and explanation inputs,
 * the question-type label and the options RecyclerView as plain fields. It wires four clickable
 * views (the question-type row, the add-option row, commit and commit-next) through debouncing
 * listeners to onViewClicked. unbind nulls the fields, detaches those four listeners and drops the
 * target; a second unbind throws IllegalStateException.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class AddOriginalExamActivity_ViewBinding<T extends AddOriginalExamActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable views so unbind can still remove their listeners after the activity fields
   * are cleared.
   */
  private View view2131296449;

  private View view2131296450;

  private View view2131296448;

  private View view2131296453;

  @UiThread
  public AddOriginalExamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_type_rl, "field 'questionTypeRl' and method 'onViewClicked'");
    target.questionTypeRl = Utils.castView(view, R.id.question_type_rl, "field 'questionTypeRl'", RelativeLayout.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addmore_option_ll, "field 'addmoreOptionLl' and method 'onViewClicked'");
    target.addmoreOptionLl = Utils.castView(view, R.id.addmore_option_ll, "field 'addmoreOptionLl'", LinearLayout.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView and the two EditTexts get no listener here; any handling of them is left to
    // the activity.
    target.optionsReccycle = Utils.findRequiredViewAsType(source, R.id.options_reccycle, "field 'optionsReccycle'", RecyclerView.class);
    target.etParse = Utils.findRequiredViewAsType(source, R.id.et_parse, "field 'etParse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131296448 = view;
    // Commit and commit-next both reach onViewClicked, which must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_next, "field 'tvCommitNext' and method 'onViewClicked'");
    target.tvCommitNext = Utils.castView(view, R.id.tv_commit_next, "field 'tvCommitNext'", TextView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTitle = null;
    target.tvQuestionType = null;
    target.questionTypeRl = null;
    target.addmoreOptionLl = null;
    target.optionsReccycle = null;
    target.etParse = null;
    target.tvCommit = null;
    target.tvCommitNext = null;

    // Removing the listeners releases the references they hold to target.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;

    this.target = null;
  }
}
