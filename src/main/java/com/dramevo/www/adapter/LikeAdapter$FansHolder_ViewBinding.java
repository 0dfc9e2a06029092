/*
 * Connects LikeAdapter.FansHolder to its row layout by finding six views by id (sender avatar,
 * name, date, thumbnail frame and image, and target text) and storing them in the holder; unbind
 * sets them back to null.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;

public class LikeAdapter$FansHolder_ViewBinding<T extends LikeAdapter.FansHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LikeAdapter$FansHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its view is missing or has another type, naming the field
    // in the message.
    target.questionPhotoCiv = Utils.findRequiredViewAsType(source, R.id.question_photo_civ, "field 'questionPhotoCiv'", CircleImageView.class);
    target.questionNameTv = Utils.findRequiredViewAsType(source, R.id.question_name_tv, "field 'questionNameTv'", TextView.class);
    target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date_tv, "field 'questionDateTv'", TextView.class);
    target.targetPhotoFragment = Utils.findRequiredViewAsType(source, R.id.target_photo_fragment, "field 'targetPhotoFragment'", FrameLayout.class);
    target.targetPhotoIv = Utils.findRequiredViewAsType(source, R.id.target_photo_iv, "field 'targetPhotoIv'", ImageView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", LinkTouchTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionPhotoCiv = null;
    target.questionNameTv = null;
    target.questionDateTv = null;
    target.targetPhotoFragment = null;
    target.targetPhotoIv = null;
    target.targetTv = null;

    this.target = null;
  }
}
