/*
 * Connects the holder's four view fields to views looked up by id in the item view, and clears
 * them on unbind.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class CloudIdentificationViewHolder_ViewBinding<T extends CloudIdentificationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CloudIdentificationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if a required view is absent or has another type, so a layout mismatch
    // fails at bind time.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.cloud_identification_iv, "field 'mImageView'", ImageView.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.cloud_identification_date, "field 'mDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mDateTv = null;

    this.target = null;
  }
}
