/*
 * Connects FansAdapter.FansHolder to its row layout. The constructor finds the nickname, follow
 * button, rating and avatar views by id and stores them in the holder's fields, and unbind clears
 * those fields again, so unbind may run only once after construction.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class FansAdapter$FansHolder_ViewBinding<T extends FansAdapter.FansHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansAdapter$FansHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming the field, if its view is missing or has another
    // type.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mMutualConcern = Utils.findRequiredViewAsType(source, R.id.mutual_concern, "field 'mMutualConcern'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", RatingBar.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_civ, "field 'photoImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNickName = null;
    target.mMutualConcern = null;
    target.mRank = null;
    target.photoImage = null;

    this.target = null;
  }
}
