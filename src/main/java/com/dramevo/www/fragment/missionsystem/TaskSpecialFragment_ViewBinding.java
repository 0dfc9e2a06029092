/*
 * Binds TaskSpecialFragment's annotated view fields. The constructor finds each required view in
 * the inflated layout by id and casts it to the field's type, and unbind clears those fields
 * again. The fields set here must match the @BindView fields of the fragment. Each binding can be
 * unbound only once.
 */
package com.dramevo.www.fragment.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class TaskSpecialFragment_ViewBinding<T extends TaskSpecialFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TaskSpecialFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.taskPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.task_personal_avatar, "field 'taskPersonalAvatar'", CircleImageView.class);
    target.taskTvName = Utils.findRequiredViewAsType(source, R.id.task_tv_name, "field 'taskTvName'", TextView.class);
    target.taskLlIntegral = Utils.findRequiredViewAsType(source, R.id.task_ll_integral, "field 'taskLlIntegral'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.taskTvGoing = Utils.findRequiredViewAsType(source, R.id.task_tv_going, "field 'taskTvGoing'", TextView.class);
    target.taskTvFinish = Utils.findRequiredViewAsType(source, R.id.task_tv_finish, "field 'taskTvFinish'", TextView.class);
    target.taskTablayout = Utils.findRequiredViewAsType(source, R.id.task_tablayout, "field 'taskTablayout'", TabLayout.class);
    target.taskViewpager = Utils.findRequiredViewAsType(source, R.id.task_viewpager, "field 'taskViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskPersonalAvatar = null;
    target.taskTvName = null;
    target.taskLlIntegral = null;
    target.rl = null;
    target.taskTvGoing = null;
    target.taskTvFinish = null;
    target.taskTablayout = null;
    target.taskViewpager = null;

    // Dropping the reference lets the fragment be garbage-collected and marks this binding as used
    // up.
    this.target = null;
  }
}
