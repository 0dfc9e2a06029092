/*
 * Binds MainBottomNavigation to its layout. The constructor finds five required TextViews in
 * source and stores each on the target's field. It sends all their clicks to the one
 * target.onClick, which must tell them apart by the view passed in. unbind reverses this and may
 * run only once.
 */
package com.dramevo.www.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MainBottomNavigation_ViewBinding<T extends MainBottomNavigation> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_observe view so unbind can remove its click listener. The next four fields hold
   * tv_dynamic, tv_communicate, tv_guatian and tv_me, in that order.
   */
  private View view2131297095;

  private View view2131297096;

  private View view2131297098;

  private View view2131297097;

  private View view2131297099;

  @UiThread
  public MainBottomNavigation_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this text,
    // when the layout lacks the id. castView throws the same way for a view that is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_observe, "field 'tvObserve' and method 'onClick'");
    target.tvObserve = Utils.castView(view, R.id.tv_observe, "field 'tvObserve'", TextView.class);
    view2131297095 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run once after a
    // handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onClick'");
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_communicate, "field 'tvCommunicate' and method 'onClick'");
    target.tvCommunicate = Utils.castView(view, R.id.tv_communicate, "field 'tvCommunicate'", TextView.class);
    view2131297098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guatian, "field 'tvGuantian' and method 'onClick'");
    target.tvGuantian = Utils.castView(view, R.id.tv_guatian, "field 'tvGuantian'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me, "field 'tvMe' and method 'onClick'");
    target.tvMe = Utils.castView(view, R.id.tv_me, "field 'tvMe'", TextView.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvObserve = null;
    target.tvDynamic = null;
    target.tvCommunicate = null;
    target.tvGuantian = null;
    target.tvMe = null;

    // Listeners are removed so the views stop calling into the target after unbinding.
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
    view2131297098.setOnClickListener(null);
    view2131297098 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;

    // Clearing target last is what makes a repeated unbind fail.
    this.target = null;
  }
}
