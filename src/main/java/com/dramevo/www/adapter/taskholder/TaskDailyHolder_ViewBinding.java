/*
 * Fills the twenty view fields of TaskDailyHolder from a card view and releases them later. The
 * constructor finds each field by resource id and expected class through
 * Utils.findRequiredViewAsType. That call fails with the quoted field name when an id is missing
 * from the layout or points to a view of another class, so a mismatched layout fails at bind time
 * rather than showing up later as a null. unbind clears every field and then the target reference,
 * so a second call throws IllegalStateException.
 */
package com.dramevo.www.adapter.taskholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class TaskDailyHolder_ViewBinding<T extends TaskDailyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskDailyHolder_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can reach the holder later.
    this.target = target;

    // Each @BindView field in TaskDailyHolder has one lookup here and one reset in unbind; the
    // three lists must stay matched field for field.
    target.taskYanlianIvState = Utils.findRequiredViewAsType(source, R.id.task_yanlian_iv_state, "field 'taskYanlianIvState'", ImageView.class);
    target.taskYanlianTvState = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_state, "field 'taskYanlianTvState'", TextView.class);
    target.taskYanlianTvTaskstate = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_taskstate, "field 'taskYanlianTvTaskstate'", TextView.class);
    target.taskYanlianTvTasktime = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_tasktime, "field 'taskYanlianTvTasktime'", TextView.class);
    target.taskYanlianTvTaskvalidtime = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_taskvalidtime, "field 'taskYanlianTvTaskvalidtime'", TextView.class);
    target.taskYanlianIvHint = Utils.findRequiredViewAsType(source, R.id.task_yanlian_iv_hint, "field 'taskYanlianIvHint'", ImageView.class);
    target.llValidTime = Utils.findRequiredViewAsType(source, R.id.ll_valid_time, "field 'llValidTime'", LinearLayout.class);
    target.newOriginalItemLayoutProgressbar = Utils.findRequiredViewAsType(source, R.id.new_original_item_layout_progressbar, "field 'newOriginalItemLayoutProgressbar'", ProgressBar.class);
    target.taskYanlianTvTurnall = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_turnall, "field 'taskYanlianTvTurnall'", TextView.class);
    target.taskYanlianTvTurn = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_turn, "field 'taskYanlianTvTurn'", TextView.class);
    target.taskYanlianLlTips = Utils.findRequiredViewAsType(source, R.id.task_yanlian_ll_tips, "field 'taskYanlianLlTips'", LinearLayout.class);
    target.taskYanlianIvState2 = Utils.findRequiredViewAsType(source, R.id.task_yanlian_iv_state2, "field 'taskYanlianIvState2'", ImageView.class);
    target.taskYanlianTvState2 = Utils.findRequiredViewAsType(source, R.id.task_yanlian_tv_state2, "field 'taskYanlianTvState2'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The id name ends with an underscore, and the layout must declare it exactly that way.
    target.taskYanlianRl = Utils.findRequiredViewAsType(source, R.id.task_yanlian_rl_, "field 'taskYanlianRl'", RelativeLayout.class);
    target.taskYanlianLlAll = Utils.findRequiredViewAsType(source, R.id.task_yanlian_ll_all, "field 'taskYanlianLlAll'", LinearLayout.class);
    target.tvTaskYanlianName = Utils.findRequiredViewAsType(source, R.id.tv_task_yanlian_name, "field 'tvTaskYanlianName'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the null check and all the resets work from a single read of the
    // field.
    T target = this.target;
    // A null target means the bindings are already cleared, and a repeated unbind is rejected
    // instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field is nulled so the holder no longer refers to the card's views after unbinding.
    target.taskYanlianIvState = null;
    target.taskYanlianTvState = null;
    target.taskYanlianTvTaskstate = null;
    target.taskYanlianTvTasktime = null;
    target.taskYanlianTvTaskvalidtime = null;
    target.taskYanlianIvHint = null;
    target.llValidTime = null;
    target.newOriginalItemLayoutProgressbar = null;
    target.taskYanlianTvTurnall = null;
    target.taskYanlianTvTurn = null;
    target.taskYanlianLlTips = null;
    target.taskYanlianIvState2 = null;
    target.taskYanlianTvState2 = null;
    target.ll = null;
    target.taskYanlianRl = null;
    target.taskYanlianLlAll = null;
    target.tvTaskYanlianName = null;
    target.llProgress = null;
    target.tvProgress = null;
    target.ivType = null;

    // Clearing the target last releases the holder and marks this binding as used up for the check
    // above.
    this.target = null;
  }
}
