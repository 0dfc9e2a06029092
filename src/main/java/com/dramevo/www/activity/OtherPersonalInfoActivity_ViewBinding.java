/*
 * Butter Knife binding that fills the activity's six view fields from the inflated layout when
 * ButterKnife.bind runs. unbind clears those fields again.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class OtherPersonalInfoActivity_ViewBinding<T extends OtherPersonalInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherPersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or its view has a
    // different type. So the layout must contain all six ids with matching view classes.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mPersonalName'", TextView.class);
    target.mMedal = Utils.findRequiredViewAsType(source, R.id.medal, "field 'mMedal'", ImageView.class);
    target.mMedalName = Utils.findRequiredViewAsType(source, R.id.medal_name, "field 'mMedalName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mPostsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_listRecyclerView, "field 'mPostsListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mPersonalName = null;
    target.mMedal = null;
    target.mMedalName = null;
    target.mRatingBar = null;
    target.mPostsListRecyclerView = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}
