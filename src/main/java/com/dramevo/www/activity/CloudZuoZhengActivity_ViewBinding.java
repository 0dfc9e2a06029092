/*
 * Binds the six views of the cloud specimen layout into CloudZuoZhengActivity fields and clears
 * them again. The constructor looks up each view by id in source and fails with the field name if
 * one is missing or of another type. No listeners are set here; the activity attaches its own
 * back-button listener. unbind nulls every field and then target, so a second call throws
 * IllegalStateException.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.StateNPSImageView;

public class CloudZuoZhengActivity_ViewBinding<T extends CloudZuoZhengActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CloudZuoZhengActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back button is cast to StateNPSImageView, so the layout must use that class for this id.
    target.mActivityZuoZhengBackImage = Utils.findRequiredViewAsType(source, R.id.activity_zuo_zheng_back_image, "field 'mActivityZuoZhengBackImage'", StateNPSImageView.class);
    target.mActivityZuoZhengTitle = Utils.findRequiredViewAsType(source, R.id.activity_zuo_zheng_title, "field 'mActivityZuoZhengTitle'", TextView.class);
    target.mZuoZhengBigImage = Utils.findRequiredViewAsType(source, R.id.zuo_zheng_big_image, "field 'mZuoZhengBigImage'", ImageView.class);
    target.mZuoZhengText = Utils.findRequiredViewAsType(source, R.id.zuo_zheng_text, "field 'mZuoZhengText'", TextView.class);
    target.mZuoZhengLeftImage = Utils.findRequiredViewAsType(source, R.id.zuo_zheng_left_image, "field 'mZuoZhengLeftImage'", ImageView.class);
    target.mZuoZhengRightImage = Utils.findRequiredViewAsType(source, R.id.zuo_zheng_right_image, "field 'mZuoZhengRightImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityZuoZhengBackImage = null;
    target.mActivityZuoZhengTitle = null;
    target.mZuoZhengBigImage = null;
    target.mZuoZhengText = null;
    target.mZuoZhengLeftImage = null;
    target.mZuoZhengRightImage = null;

    this.target = null;
  }
}
