/*
 * Connects the eight views of a reply row to the matching fields of its holder and later clears
 * them. The constructor looks up each view by id and assigns it with a type check, covering the
 * avatar, name, reply button, date, content, and the target thumbnail frame, image and text.
 * unbind() nulls every field and the stored target, so a second call throws.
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

@SuppressWarnings("unchecked")
public class ReplayAdapter$ReplayHolder_ViewBinding<T extends ReplayAdapter.ReplayHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReplayAdapter$ReplayHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar is found as CircleImageView, so the view under this id must be that widget or the
    // lookup fails with the quoted field description.
    target.questionPhotoCiv = Utils.findRequiredViewAsType(source, R.id.question_photo_civ, "field 'questionPhotoCiv'", CircleImageView.class);
    target.questionNameTv = Utils.findRequiredViewAsType(source, R.id.question_name_tv, "field 'questionNameTv'", TextView.class);
    target.replayBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replayBtn'", TextView.class);
    target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date_tv, "field 'questionDateTv'", TextView.class);
    target.questionContentTv = Utils.findRequiredViewAsType(source, R.id.question_content_tv, "field 'questionContentTv'", TextView.class);
    target.targetPhotoFragment = Utils.findRequiredViewAsType(source, R.id.target_photo_fragment, "field 'targetPhotoFragment'", FrameLayout.class);
    target.targetPhotoIv = Utils.findRequiredViewAsType(source, R.id.target_photo_iv, "field 'targetPhotoIv'", ImageView.class);
    // The target text view must be a LinkTouchTextView for the type check to pass.
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", LinkTouchTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionPhotoCiv = null;
    target.questionNameTv = null;
    target.replayBtn = null;
    target.questionDateTv = null;
    target.questionContentTv = null;
    target.targetPhotoFragment = null;
    target.targetPhotoIv = null;
    target.targetTv = null;

    // Releasing the holder reference is the last step, after every view field is cleared.
    this.target = null;
  }
}
