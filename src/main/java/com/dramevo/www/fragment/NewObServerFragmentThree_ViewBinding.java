/*
 * Looks up every view field of NewObServerFragmentThree by id and wires the tab click listeners,
 * then undoes all of it in unbind. Each lookup uses a required-view helper whose description
 * string names the field in the error raised when the id is missing or has the wrong type. Five
 * tab containers send clicks to onViewClicked(View); ll_activity sends them to the no-argument
 * overload. Each clickable view is also kept in a field, so unbind can detach its listener later.
 * unbind may run only once: the second call finds target null and throws.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class NewObServerFragmentThree_ViewBinding<T extends NewObServerFragmentThree> implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View llHomepageView;

  private View llTaskView;

  private View llMaintainView;

  private View llRankView;

  private View llActivityView;

  private View llControlView;

  @UiThread
  public NewObServerFragmentThree_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    target.viewHomepage = Utils.findRequiredView(source, R.id.view_homepage, "field 'viewHomepage'");
    // findRequiredView and castView are separate calls here, because the untyped view is needed
    // both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.ll_homepage, "field 'llHomepage' and method 'onViewClicked'");
    target.llHomepage = Utils.castView(view, R.id.ll_homepage, "field 'llHomepage'", LinearLayout.class);
    llHomepageView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, on top of any
    // checks the fragment makes itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.viewTask = Utils.findRequiredView(source, R.id.view_task, "field 'viewTask'");
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'llTask' and method 'onViewClicked'");
    target.llTask = Utils.castView(view, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    llTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tvMaintain'", TextView.class);
    target.viewMainTain = Utils.findRequiredView(source, R.id.view_main_tain, "field 'viewMainTain'");
    view = Utils.findRequiredView(source, R.id.ll_maintain, "field 'llMaintain' and method 'onViewClicked'");
    target.llMaintain = Utils.castView(view, R.id.ll_maintain, "field 'llMaintain'", LinearLayout.class);
    llMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.viewRank = Utils.findRequiredView(source, R.id.view_rank, "field 'viewRank'");
    view = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
    target.llRank = Utils.castView(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    llRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainFl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'mainFl'", FrameLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'llActivity' and method 'onViewClicked'");
    target.llActivity = Utils.castView(view, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    llActivityView = view;
    // The activity entry calls the no-argument overload, so it does not change the selected tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
    target.viewControl = Utils.findRequiredView(source, R.id.view_control, "field 'viewControl'");
    view = Utils.findRequiredView(source, R.id.ll_control, "field 'llControl' and method 'onViewClicked'");
    target.llControl = Utils.castView(view, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    llControlView = view;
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

    target.tvHomepage = null;
    target.viewHomepage = null;
    target.llHomepage = null;
    target.tvTask = null;
    target.viewTask = null;
    target.llTask = null;
    target.tvMaintain = null;
    target.viewMainTain = null;
    target.llMaintain = null;
    target.tvRank = null;
    target.viewRank = null;
    target.llRank = null;
    target.mainFl = null;
    target.rlTop = null;
    target.ivTop = null;
    target.llActivity = null;
    target.tvControl = null;
    target.viewControl = null;
    target.llControl = null;

    // Removing the listeners drops each view's reference back to target.
    llHomepageView.setOnClickListener(null);
    llHomepageView = null;
    llTaskView.setOnClickListener(null);
    llTaskView = null;
    llMaintainView.setOnClickListener(null);
    llMaintainView = null;
    llRankView.setOnClickListener(null);
    llRankView = null;
    llActivityView.setOnClickListener(null);
    llActivityView = null;
    llControlView.setOnClickListener(null);
    llControlView = null;

    this.target = null;
  }
}
