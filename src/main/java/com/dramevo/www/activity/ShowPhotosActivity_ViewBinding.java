/*
 * Connects ShowPhotosActivity's annotated view fields and its left-title click method to views in
 * the inflated layout. The constructor looks up each id under source and casts it to the field's
 * type; findRequiredView and findRequiredViewAsType throw if a view is absent. The title_left_ll
 * area is kept so its click can be routed to onLeftLl and later detached. unbind reverses all of
 * this by nulling every field, removing the listener and dropping the target, so it can run only
 * once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.StateNPSImageView;

public class ShowPhotosActivity_ViewBinding<T extends ShowPhotosActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind and used to detect a repeated
   * unbind.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View titleLeftLlView;

  @UiThread
  public ShowPhotosActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.show_photos_ivp, "field 'mViewPager'", ViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'mTitleView'", RelativeLayout.class);
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'mLeftIv'", StateNPSImageView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.title_left_tv, "field 'mLeftTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mRightTv'", TextView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'mRightIv'", StateNPSImageView.class);
    target.mSelectRl = Utils.findRequiredViewAsType(source, R.id.show_photos_select_rl, "field 'mSelectRl'", RelativeLayout.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.show_photos_select_siv, "field 'mSelectIv'", StateNPSImageView.class);
    target.mBeautifyTv = Utils.findRequiredViewAsType(source, R.id.show_photos_beautify_tv, "field 'mBeautifyTv'", TextView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.show_photos_select_tv, "field 'mSelectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_ll, "method 'onLeftLl'");
    titleLeftLlView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding a click to onLeftLl.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftLl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTitleView = null;
    target.mLeftIv = null;
    target.mLeftTv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mRightIv = null;
    target.mSelectRl = null;
    target.mSelectIv = null;
    target.mBeautifyTv = null;
    target.mSelectTv = null;

    // Detaching the listener stops later clicks from reaching the activity after its fields are
    // cleared.
    titleLeftLlView.setOnClickListener(null);
    titleLeftLlView = null;

    this.target = null;
  }
}
