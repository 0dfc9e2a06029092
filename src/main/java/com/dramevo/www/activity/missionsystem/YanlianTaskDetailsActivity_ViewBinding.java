/*
 * Binds views from the given root view onto the fields of a YanlianTaskDetailsActivity by resource
 * id, and routes clicks on three of them to the target's onViewClicked. The constructor does all
 * lookups and listener wiring in one pass, and unbind later undoes both. The binding holds the
 * target and the three clickable views between those two calls. Unbind is meant to run once: the
 * target reference doubles as the "still bound" marker.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.MarqueeTextView;
import com.dramevo.www.widget.MyTextView;

public class YanlianTaskDetailsActivity_ViewBinding<T extends YanlianTaskDetailsActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards means the bindings are already cleared,
   * which is what unbind checks.
   */
  protected T target;

  /**
   * Raw references to the three clickable views, kept apart from the target's fields so unbind can
   * still detach their listeners after those fields are nulled.
   */
  private View taskDetailsIvBackView;

  private View taskCardTvIntroduceView;

  private View llControlView;

  /**
   * Each lookup fails with an exception if the id is absent from source, and each typed lookup or
   * cast fails if the view has another class. The quoted strings only label the field or method in
   * those error messages. The activity's own layout must therefore contain every id listed here.
   */
  @UiThread
  public YanlianTaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each of the three clickable views: it is cast into the target
    // field and also stored in a binding field for unbind.
    view = Utils.findRequiredView(source, R.id.task_details_iv_back, "field 'taskDetailsIvBack' and method 'onViewClicked'");
    target.taskDetailsIvBack = Utils.castView(view, R.id.task_details_iv_back, "field 'taskDetailsIvBack'", ImageView.class);
    taskDetailsIvBackView = view;
    // All three listeners forward the clicked view itself, so the target tells them apart by view
    // id. DebouncingOnClickListener from ButterKnife swallows repeat clicks that arrive in quick
    // succession.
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
    taskCardTvIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskCardLlIntroduce = Utils.findRequiredViewAsType(source, R.id.task_card_ll_introduce, "field 'taskCardLlIntroduce'", LinearLayout.class);
    target.taskDetailsTvStatisticsTypes = Utils.findRequiredViewAsType(source, R.id.task_details_tv_statistics_types, "field 'taskDetailsTvStatisticsTypes'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.taskDetailsTvDescribe = Utils.findRequiredViewAsType(source, R.id.task_details_tv_describe, "field 'taskDetailsTvDescribe'", TextView.class);
    target.taskDetailsTvGrade = Utils.findRequiredViewAsType(source, R.id.task_details_tv_grade, "field 'taskDetailsTvGrade'", TextView.class);
    target.taskDetailsRlGrade = Utils.findRequiredViewAsType(source, R.id.task_details_rl_grade, "field 'taskDetailsRlGrade'", RelativeLayout.class);
    target.tvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTaskNum'", TextView.class);
    target.taskRecycle = Utils.findRequiredViewAsType(source, R.id.task_recycle, "field 'taskRecycle'", RecyclerView.class);
    target.tvLookDetails = Utils.findRequiredViewAsType(source, R.id.tv_look_details, "field 'tvLookDetails'", TextView.class);
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    target.tvPackup = Utils.findRequiredViewAsType(source, R.id.tv_packup, "field 'tvPackup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_control, "field 'llControl' and method 'onViewClicked'");
    target.llControl = Utils.castView(view, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    llControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so the fields and listeners here
   * are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, because the first call already
    // nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding is marked unbound before the target's fields
    // are touched.
    this.target = null;

    target.taskDetailsIvBack = null;
    target.taskDetailsIv = null;
    target.taskDetailsTvType = null;
    target.taskDetailsIvState = null;
    target.taskDetailsTvState = null;
    target.taskCardTvTaskstate = null;
    target.taskCardTvTasktime = null;
    target.taskCardTvIntroduce = null;
    target.taskCardLlIntroduce = null;
    target.taskDetailsTvStatisticsTypes = null;
    target.progressbar = null;
    target.tvProgress = null;
    target.view = null;
    target.taskDetailsTvDescribe = null;
    target.taskDetailsTvGrade = null;
    target.taskDetailsRlGrade = null;
    target.tvTaskNum = null;
    target.taskRecycle = null;
    target.tvLookDetails = null;
    target.ivJiantou = null;
    target.tvPackup = null;
    target.llControl = null;
    target.tvFinish = null;
    target.tvAll = null;
    target.llDetail = null;

    // The listeners capture the final target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    taskDetailsIvBackView.setOnClickListener(null);
    taskDetailsIvBackView = null;
    taskCardTvIntroduceView.setOnClickListener(null);
    taskCardTvIntroduceView = null;
    llControlView.setOnClickListener(null);
    llControlView = null;
  }
}
