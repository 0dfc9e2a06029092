/*
 * Connects a NewRankClassAdapter.MyHoler to the views of its row. The constructor looks up each
 * required child of the row view by id, checks its type and stores it in the matching holder
 * field. unbind() sets those same six fields back to null and drops the target, and a binding can
 * be unbound only once.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class NewRankClassAdapter$MyHoler_ViewBinding<T extends NewRankClassAdapter.MyHoler> implements Unbinder {
  protected T target;

  @UiThread
  public NewRankClassAdapter$MyHoler_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error Butter Knife raises when the id is missing
    // or the view has another type.
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
    target.tvRankLoca = Utils.findRequiredViewAsType(source, R.id.tv_rank_loca, "field 'tvRankLoca'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvEmpirical = Utils.findRequiredViewAsType(source, R.id.tv_empirical, "field 'tvEmpirical'", TextView.class);
    target.newRankAll = Utils.findRequiredViewAsType(source, R.id.new_rank_all, "field 'newRankAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRankNum = null;
    target.tvRankName = null;
    target.tvRankLoca = null;
    target.tvClass = null;
    target.tvEmpirical = null;
    target.newRankAll = null;

    this.target = null;
  }
}
