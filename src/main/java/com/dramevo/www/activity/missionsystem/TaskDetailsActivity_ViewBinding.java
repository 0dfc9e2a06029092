/*
 * Binds the views of a TaskDetailsActivity layout into the activity's fields and routes clicks on
 * five of them to the activity's onViewClicked. The constructor looks up each view by id in
 * source, casts it to the field's type and assigns it. It also keeps each clickable view in a
 * field of this object. unbind reverses this: it nulls every field it set on the target, detaches
 * the five click listeners, then drops the target, so it can succeed only once.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.MarqueeTextView;
import com.dramevo.www.widget.MyTextView;

/**
 * T lets the same binding serve TaskDetailsActivity or any subclass of it, since every assignment
 * goes through the target's fields.
 */
public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null here is how unbind detects that it
   * has already run.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can still remove its listener
   * after the target's own field for that view has been nulled.
   */
  private View view2131755641;

  private View view2131755651;

  private View view2131755657;

  private View view2131755658;

  private View view2131755649;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id makes findRequiredView throw
   * IllegalStateException with the quoted description naming the field, and castView or
   * findRequiredViewAsType throw if the view is not of the stated class.
   */
  @UiThread
  public TaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For clickable views the raw View is looked up first, so the same instance can be cast into
    // the target field, saved here and given a listener.
    view = Utils.findRequiredView(source, R.id.task_details_iv_back, "field 'taskDetailsIvBack' and method 'onViewClicked'");
    target.taskDetailsIvBack = Utils.castView(view, R.id.task_details_iv_back, "field 'taskDetailsIvBack'", ImageView.class);
    view2131755641 = view;
    // The click passes through ButterKnife's debouncing listener, which ignores clicks that follow
    // too closely on one it has just passed on. It then goes to the single onViewClicked handler,
    // which tells the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskDetailsIv = Utils.findRequiredViewAsType(source, R.id.task_details_iv, "field 'taskDetailsIv'", ImageView.class);
    target.taskDetailsTvType = Utils.findRequiredViewAsType(source, R.id.task_details_tv_type, "field 'taskDetailsTvType'", MarqueeTextView.class);
    target.taskDetailsIvState = Utils.findRequiredViewAsType(source, R.id.task_details_iv_state, "field 'taskDetailsIvState'", ImageView.class);
    target.taskDetailsTvState = Utils.findRequiredViewAsType(source, R.id.task_details_tv_state, "field 'taskDetailsTvState'", TextView.class);
    target.taskCardTvTaskstate = Utils.findRequiredViewAsType(source, R.id.task_card_tv_taskstate, "field 'taskCardTvTaskstate'", MyTextView.class);
    target.taskCardTvTasktime = Utils.findRequiredViewAsType(source, R.id.task_card_tv_tasktime, "field 'taskCardTvTasktime'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.task_card_tv_introduce, "field 'taskCardTvIntroduce' and method 'onViewClicked'");
    target.taskCardTvIntroduce = Utils.castView(view, R.id.task_card_tv_introduce, "field 'taskCardTvIntroduce'", MyTextView.class);
    view2131755651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskDetailsTvStatisticsTypes = Utils.findRequiredViewAsType(source, R.id.task_details_tv_statistics_types, "field 'taskDetailsTvStatisticsTypes'", TextView.class);
    target.taskDetailsRecycle = Utils.findRequiredViewAsType(source, R.id.task_details_recycle, "field 'taskDetailsRecycle'", RecyclerView.class);
    target.taskDetailsTvDescribe = Utils.findRequiredViewAsType(source, R.id.task_details_tv_describe, "field 'taskDetailsTvDescribe'", TextView.class);
    target.taskDetailsTvGrade = Utils.findRequiredViewAsType(source, R.id.task_details_tv_grade, "field 'taskDetailsTvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_details_tv_go, "field 'taskDetailsTvGo' and method 'onViewClicked'");
    target.taskDetailsTvGo = Utils.castView(view, R.id.task_details_tv_go, "field 'taskDetailsTvGo'", TextView.class);
    view2131755657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_details_tv_rank, "field 'taskDetailsTvRank' and method 'onViewClicked'");
    target.taskDetailsTvRank = Utils.castView(view, R.id.task_details_tv_rank, "field 'taskDetailsTvRank'", TextView.class);
    view2131755658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskCardLlIntroduce = Utils.findRequiredViewAsType(source, R.id.task_card_ll_introduce, "field 'taskCardLlIntroduce'", LinearLayout.class);
    target.taskDetailsRlGrade = Utils.findRequiredViewAsType(source, R.id.task_details_rl_grade, "field 'taskDetailsRlGrade'", RelativeLayout.class);
    // Plain View field, so it is looked up without a cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.taskDetailsTvTaskvalidtime = Utils.findRequiredViewAsType(source, R.id.task_details_tv_taskvalidtime, "field 'taskDetailsTvTaskvalidtime'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.task_details_iv_hint, "field 'taskDetailsIvHint' and method 'onViewClicked'");
    target.taskDetailsIvHint = Utils.castView(view, R.id.task_details_iv_hint, "field 'taskDetailsIvHint'", ImageView.class);
    view2131755649 = view;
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
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskDetailsIvBack = null;
    target.taskDetailsIv = null;
    target.taskDetailsTvType = null;
    target.taskDetailsIvState = null;
    target.taskDetailsTvState = null;
    target.taskCardTvTaskstate = null;
    target.taskCardTvTasktime = null;
    target.taskCardTvIntroduce = null;
    target.taskDetailsTvStatisticsTypes = null;
    target.taskDetailsRecycle = null;
    target.taskDetailsTvDescribe = null;
    target.taskDetailsTvGrade = null;
    target.taskDetailsTvGo = null;
    target.taskDetailsTvRank = null;
    target.taskCardLlIntroduce = null;
    target.taskDetailsRlGrade = null;
    target.view = null;
    target.taskDetailsTvTaskvalidtime = null;
    target.taskDetailsIvHint = null;

    // Listeners are removed through the views kept here, because the target's fields were nulled
    // just above; afterwards no listener on these views still refers to the target.
    view2131755641.setOnClickListener(null);
    view2131755641 = null;
    view2131755651.setOnClickListener(null);
    view2131755651 = null;
    view2131755657.setOnClickListener(null);
    view2131755657 = null;
    view2131755658.setOnClickListener(null);
    view2131755658 = null;
    view2131755649.setOnClickListener(null);
    view2131755649 = null;

    this.target = null;
  }
}
