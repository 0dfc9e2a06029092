/*
 * ButterKnife view binding for CommunicationViewHolder. The constructor looks up each annotated
 * view by id in the row and assigns it to the holder's matching field, and unbind clears those
 * fields again. The target reference is kept between the two calls, and the check in unbind makes
 * clearing valid only once.
 */
package com.dramevo.www.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.label.PlantIdentificationView;

public class CommunicationViewHolder_ViewBinding<T extends CommunicationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommunicationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.plant_identification_iv, "field 'mImageView'", ImageView.class);
    target.mPlantIdentificationView = Utils.findRequiredViewAsType(source, R.id.plant_identification_view, "field 'mPlantIdentificationView'", PlantIdentificationView.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.plant_identification_user_avatar, "field 'mUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.plant_identification_user_name, "field 'mUserNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.plant_identification_date, "field 'mDateTv'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_identification_root, "field 'llRoot'", LinearLayout.class);
    target.ivQg = Utils.findRequiredViewAsType(source, R.id.iv_qg, "field 'ivQg'", ImageView.class);
    target.ivSj = Utils.findRequiredViewAsType(source, R.id.iv_sj, "field 'ivSj'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the holder's references to the row's views.
    target.mImageView = null;
    target.mPlantIdentificationView = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mDateTv = null;
    target.llRoot = null;
    target.ivQg = null;
    target.ivSj = null;

    this.target = null;
  }
}
