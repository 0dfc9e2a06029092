/*
 * Binds ModifyExamActivity's views: the constructor fills nine fields from the given root. Clicks
 * on addmoreOptionLl, tvModify and questionTypeRl all go to one onViewClicked(View), which must
 * tell them apart by the view it receives. Each clickable view is also kept in its own field so
 * unbind can detach its listener. unbind then nulls every field and throws if it is called again.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ModifyExamActivity_ViewBinding<T extends ModifyExamActivity> implements Unbinder {
  protected T target;

  /**
   * Holds addmoreOptionLl's view so unbind can remove its listener.
   */
  private View view2131296450;

  /**
   * Holds tvModify's view for the same reason.
   */
  private View view2131296620;

  /**
   * Holds questionTypeRl's view for the same reason.
   */
  private View view2131296449;

  @UiThread
  public ModifyExamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: the view is found, cast into its target field,
    // stored, and then given a listener.
    View view;
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // The cast throws if options_reccycle in the layout is not a RecyclerView, and names the field
    // in the message.
    target.optionsReccycle = Utils.findRequiredViewAsType(source, R.id.options_reccycle, "field 'optionsReccycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addmore_option_ll, "field 'addmoreOptionLl' and method 'onViewClicked'");
    target.addmoreOptionLl = Utils.castView(view, R.id.addmore_option_ll, "field 'addmoreOptionLl'", LinearLayout.class);
    view2131296450 = view;
    // The debounced listener ignores a click that comes too soon after one it has already
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view along, so the activity dispatches by its id.
        target.onViewClicked(p0);
      }
    });
    target.etParse = Utils.findRequiredViewAsType(source, R.id.et_parse, "field 'etParse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_type_rl, "field 'questionTypeRl' and method 'onViewClicked'");
    target.questionTypeRl = Utils.castView(view, R.id.question_type_rl, "field 'questionTypeRl'", RelativeLayout.class);
    view2131296449 = view;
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

    target.tvQuestionType = null;
    target.etTitle = null;
    target.tvSelect = null;
    target.ivSelect = null;
    target.optionsReccycle = null;
    target.addmoreOptionLl = null;
    target.etParse = null;
    target.tvModify = null;
    target.questionTypeRl = null;

    // Listeners are removed before the references are dropped, so none of the views calls the
    // activity after unbind.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;

    this.target = null;
  }
}
