/*
 * Connects a NewRankMajorAdapter.MyHoler to its row views. The constructor finds each required
 * child by id, checks that it is the declared ImageView, TextView or LinearLayout, and stores it
 * in the holder. unbind() nulls all six fields and the target so the holder stops referencing the
 * views.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class NewRankMajorAdapter$MyHoler_ViewBinding<T extends NewRankMajorAdapter.MyHoler> implements Unbinder {
  protected T target;

  @UiThread
  public NewRankMajorAdapter$MyHoler_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if iv_medal is absent from the inflated layout.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
    target.tvRankLoca = Utils.findRequiredViewAsType(source, R.id.tv_rank_loca, "field 'tvRankLoca'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.newRankAll = Utils.findRequiredViewAsType(source, R.id.new_rank_all, "field 'newRankAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a second call fails instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMedal = null;
    target.tvRankNum = null;
    target.tvRankName = null;
    target.tvRankLoca = null;
    target.tvGrade = null;
    target.newRankAll = null;

    this.target = null;
  }
}
