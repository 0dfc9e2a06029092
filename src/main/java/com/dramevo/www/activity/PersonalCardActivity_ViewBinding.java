/*
 * Butter Knife binding for PersonalCardActivity. The constructor fills six view fields from the
 * layout and wires back_btn to target.back(). unbind clears those fields and detaches the click
 * listener.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

public class PersonalCardActivity_ViewBinding<T extends PersonalCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from this same view.
   */
  private View view2131755520;

  @UiThread
  public PersonalCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view has another type.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRatingBar'", RatingBar.class);
    target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'mFollowNum'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'mFansNum'", TextView.class);
    target.mMutualConcern = Utils.findRequiredViewAsType(source, R.id.mutual_concern, "field 'mMutualConcern'", TextView.class);
    view2131755520 = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so back is not
    // triggered several times by one burst of taps.
    view2131755520.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNickName = null;
    target.mRatingBar = null;
    target.mFollowNum = null;
    target.mFansNum = null;
    target.mMutualConcern = null;

    // Removing the listener drops the anonymous class, which holds the activity through the
    // captured target.
    view2131755520.setOnClickListener(null);
    view2131755520 = null;

    this.target = null;
  }
}
