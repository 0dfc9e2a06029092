/*
 * Connects TaskViewHolder's 13 view fields to the views of a card layout and later releases them.
 * The constructor looks up each id in source and assigns the view to the matching field of target.
 * unbind sets every one of those fields, and then the target reference, back to null, so it may
 * only be called once.
 */
package com.dramevo.www.adapter.taskholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class TaskViewHolder_ViewBinding<T extends TaskViewHolder> implements Unbinder {
  /**
   * The holder whose fields were filled. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  @UiThread
  public TaskViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.taskCardIvState = Utils.findRequiredViewAsType(source, R.id.task_card_iv_state, "field 'taskCardIvState'", ImageView.class);
    target.taskCardTvState = Utils.findRequiredViewAsType(source, R.id.task_card_tv_state, "field 'taskCardTvState'", TextView.class);
    target.taskCardTvTaskstate = Utils.findRequiredViewAsType(source, R.id.task_card_tv_taskstate, "field 'taskCardTvTaskstate'", TextView.class);
    target.taskCardTvTasktime = Utils.findRequiredViewAsType(source, R.id.task_card_tv_tasktime, "field 'taskCardTvTasktime'", TextView.class);
    target.taskCardTvTaskvalidtime = Utils.findRequiredViewAsType(source, R.id.task_card_tv_taskvalidtime, "field 'taskCardTvTaskvalidtime'", TextView.class);
    target.taskCardIvHint = Utils.findRequiredViewAsType(source, R.id.task_card_iv_hint, "field 'taskCardIvHint'", ImageView.class);
    target.taskCardTvStart = Utils.findRequiredViewAsType(source, R.id.task_card_tv_start, "field 'taskCardTvStart'", TextView.class);
    target.taskCardTvScore = Utils.findRequiredViewAsType(source, R.id.task_card_tv_score, "field 'taskCardTvScore'", TextView.class);
    target.taskCardTvEntitytype = Utils.findRequiredViewAsType(source, R.id.task_card_tv_entitytype, "field 'taskCardTvEntitytype'", TextView.class);
    target.taskCardTvScoredetails = Utils.findRequiredViewAsType(source, R.id.task_card_tv_scoredetails, "field 'taskCardTvScoredetails'", TextView.class);
    target.taskCardRlFinish = Utils.findRequiredViewAsType(source, R.id.task_card_rl_finish, "field 'taskCardRlFinish'", RelativeLayout.class);
    target.taskCardLlAll = Utils.findRequiredViewAsType(source, R.id.task_card_ll_all, "field 'taskCardLlAll'", LinearLayout.class);
    target.taskCardTvName = Utils.findRequiredViewAsType(source, R.id.task_card_tv_name, "field 'taskCardTvName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskCardIvState = null;
    target.taskCardTvState = null;
    target.taskCardTvTaskstate = null;
    target.taskCardTvTasktime = null;
    target.taskCardTvTaskvalidtime = null;
    target.taskCardIvHint = null;
    target.taskCardTvStart = null;
    target.taskCardTvScore = null;
    target.taskCardTvEntitytype = null;
    target.taskCardTvScoredetails = null;
    target.taskCardRlFinish = null;
    target.taskCardLlAll = null;
    target.taskCardTvName = null;

    // Cleared only after all the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
