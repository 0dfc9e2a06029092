/*
 * Attaches the views of the task screen layout to a SpecialTasksActivity and routes taps on the
 * back button and on the points row to its onViewClicked(View). The activity tells the two apart
 * by the view id, so each listener passes the tapped view through. unbind() nulls every field,
 * detaches both listeners and may run only once per binding.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class SpecialTasksActivity_ViewBinding<T extends SpecialTasksActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the back button's listener.
   */
  private View view2131755288;

  /**
   * Kept so unbind() can detach the points row's listener.
   */
  private View view2131755612;

  @UiThread
  public SpecialTasksActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws an exception whose message names the field and the click method.
    view = Utils.findRequiredView(source, R.id.task_iv_back, "field 'taskIvBack' and method 'onViewClicked'");
    target.taskIvBack = Utils.castView(view, R.id.task_iv_back, "field 'taskIvBack'", ImageView.class);
    view2131755288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets the shared handler switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.taskPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.task_personal_avatar, "field 'taskPersonalAvatar'", CircleImageView.class);
    target.taskTvName = Utils.findRequiredViewAsType(source, R.id.task_tv_name, "field 'taskTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_ll_integral, "field 'taskLlIntegral' and method 'onViewClicked'");
    target.taskLlIntegral = Utils.castView(view, R.id.task_ll_integral, "field 'taskLlIntegral'", LinearLayout.class);
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskTvGoing = Utils.findRequiredViewAsType(source, R.id.task_tv_going, "field 'taskTvGoing'", TextView.class);
    target.taskTvFinish = Utils.findRequiredViewAsType(source, R.id.task_tv_finish, "field 'taskTvFinish'", TextView.class);
    target.taskTablayout = Utils.findRequiredViewAsType(source, R.id.task_tablayout, "field 'taskTablayout'", TabLayout.class);
    target.taskViewpager = Utils.findRequiredViewAsType(source, R.id.task_viewpager, "field 'taskViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskIvBack = null;
    target.taskPersonalAvatar = null;
    target.taskTvName = null;
    target.taskLlIntegral = null;
    target.taskTvGoing = null;
    target.taskTvFinish = null;
    target.taskTablayout = null;
    target.taskViewpager = null;

    // Both anonymous listeners capture target, so each is detached to stop its view from keeping
    // the activity reachable.
    view2131755288.setOnClickListener(null);
    view2131755288 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;

    this.target = null;
  }
}
