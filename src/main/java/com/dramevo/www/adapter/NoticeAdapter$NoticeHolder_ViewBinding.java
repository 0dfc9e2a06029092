/*
 * Connects a NoticeAdapter.NoticeHolder to its row views by finding the title text, target image
 * and target text by id and type in the constructor. unbind() clears those three fields and the
 * target, and it throws if called a second time because target is then already null.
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

public class NoticeAdapter$NoticeHolder_ViewBinding<T extends NoticeAdapter.NoticeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeAdapter$NoticeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.targetPhotoIv = Utils.findRequiredViewAsType(source, R.id.target_photo_iv, "field 'targetPhotoIv'", ImageView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.targetPhotoIv = null;
    target.targetTv = null;

    this.target = null;
  }
}
