/*
 * Binds the two views of the bonus points screen into its activity. The constructor looks up the
 * points count TextView and the content FrameLayout in the source view and stores them on the
 * target. unbind clears both fields and the target, so a second call throws.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

/**
 *我的 -- > 我的积分界面
 * <p>
 */

public class MineMyBonusPointsActivity_ViewBinding<T extends MineMyBonusPointsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineMyBonusPointsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mActivityItemMineMineBonusPointsNum = Utils.findRequiredViewAsType(source, R.id.activity_item_mine_mine_bonus_points_num, "field 'mActivityItemMineMineBonusPointsNum'", TextView.class);
    target.mActivityMineMyBonusContent = Utils.findRequiredViewAsType(source, R.id.activity_mine_my_bonus_content, "field 'mActivityMineMyBonusContent'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call fails instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityItemMineMineBonusPointsNum = null;
    target.mActivityMineMyBonusContent = null;

    this.target = null;
  }
}
