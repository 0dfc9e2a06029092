/*
 * Attaches the views of the ranking screen layout to the matching fields of a RankingListActivity
 * and routes taps on the back button to its onViewClicked(). The constructor looks up each view by
 * id and fails with an exception naming the field if the layout lacks one. unbind() reverses this
 * by nulling every field and detaching the click listener, and it may run only once per binding.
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
import com.dramevo.www.widget.CircleImageView;

public class RankingListActivity_ViewBinding<T extends RankingListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button view after binding so unbind() can remove the click listener set on it.
   */
  private View view2131755565;

  @UiThread
  public RankingListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when the id is absent,
    // and it names both the field and the click method bound to this view.
    view = Utils.findRequiredView(source, R.id.task_rank_iv_back, "field 'taskRankIvBack' and method 'onViewClicked'");
    target.taskRankIvBack = Utils.castView(view, R.id.task_rank_iv_back, "field 'taskRankIvBack'", ImageView.class);
    view2131755565 = view;
    // The debouncing listener drops taps that arrive too close together, so a double tap calls
    // onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, because these views need no
    // click handling.
    target.taskRankAvatar = Utils.findRequiredViewAsType(source, R.id.task_rank_avatar, "field 'taskRankAvatar'", CircleImageView.class);
    target.taskRankTvName = Utils.findRequiredViewAsType(source, R.id.task_rank_tv_name, "field 'taskRankTvName'", TextView.class);
    target.taskRankTvGrade = Utils.findRequiredViewAsType(source, R.id.task_rank_tv_grade, "field 'taskRankTvGrade'", TextView.class);
    target.taskRankTvPeoplecounting = Utils.findRequiredViewAsType(source, R.id.task_rank_tv_peoplecounting, "field 'taskRankTvPeoplecounting'", TextView.class);
    target.taskRankTvRanking = Utils.findRequiredViewAsType(source, R.id.task_rank_tv_ranking, "field 'taskRankTvRanking'", TextView.class);
    target.taskRankTvTaskname = Utils.findRequiredViewAsType(source, R.id.task_rank_tv_taskname, "field 'taskRankTvTaskname'", TextView.class);
    target.taskRankTvTime = Utils.findRequiredViewAsType(source, R.id.task_rank_tv_time, "field 'taskRankTvTime'", TextView.class);
    target.taskRankRecycle = Utils.findRequiredViewAsType(source, R.id.task_rank_recycle, "field 'taskRankRecycle'", RecyclerView.class);
    target.taskRankRl = Utils.findRequiredViewAsType(source, R.id.task_rank_rl, "field 'taskRankRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskRankIvBack = null;
    target.taskRankAvatar = null;
    target.taskRankTvName = null;
    target.taskRankTvGrade = null;
    target.taskRankTvPeoplecounting = null;
    target.taskRankTvRanking = null;
    target.taskRankTvTaskname = null;
    target.taskRankTvTime = null;
    target.taskRankRecycle = null;
    target.taskRankRl = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    view2131755565.setOnClickListener(null);
    view2131755565 = null;

    this.target = null;
  }
}
