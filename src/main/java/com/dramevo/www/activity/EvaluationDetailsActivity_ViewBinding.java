/*
 * Puts the pager, previous/next text views, number, title and load-state view of
 * EvaluationDetailsActivity into its fields, and sends taps on previous and next to
 * onButterknifClick along with the tapped view. unbind reverses each step; it must be called at
 * most once, and before the activity's views go away.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.NoScrollViewPager;

import common.ui.widget.LoadStateView;

public class EvaluationDetailsActivity_ViewBinding<T extends EvaluationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the previous view so that unbind can remove its listener once the field on the activity
   * is cleared.
   */
  private View view2131296482;

  /**
   * The same for the next view.
   */
  private View view2131296484;

  @UiThread
  public EvaluationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, if the layout lacks the id or uses another
    // view class. NoScrollViewPager and LoadStateView must match the layout.
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_evaluation, "field 'noScrollViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onButterknifClick'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131296482 = view;
    // Both directions share onButterknifClick, so the tapped view is the only way to tell previous
    // from next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterknifClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onButterknifClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterknifClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadStateView = Utils.findRequiredViewAsType(source, R.id.loadStateView, "field 'loadStateView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows unbind has already run. Throwing keeps the already-cleared listener
    // fields from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noScrollViewPager = null;
    target.tvPre = null;
    target.tvNumber = null;
    target.tvNext = null;
    target.tvTitle = null;
    target.loadStateView = null;

    // Removing the listeners drops their captured reference to the old activity.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;

    this.target = null;
  }
}
