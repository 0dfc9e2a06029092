/*
 * Binds the fragment's two header text views and its frame layout by resource id, and sends clicks
 * on either text view to the target's single onViewClicked through debounced listeners. The
 * constructor looks up each required view in the given source view and stores it on the target.
 * unbind undoes this by clearing the target's fields and both click listeners, and it may run only
 * once.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class NewRankingListFragment_ViewBinding<T extends NewRankingListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the tv_left view.
   */
  private View view2131296563;

  private View view2131296564;

  @UiThread
  public NewRankingListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view2131296563 = view;
    // Both text views call the same onViewClicked, so the target tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainFl = Utils.findRequiredViewAsType(source, R.id.new_main_fl, "field 'mainFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLeft = null;
    target.tvRight = null;
    target.mainFl = null;

    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;

    // Clearing target last marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
