/*
 * Binds the six view fields of RankingAdapter.MyHolder to the row's views by id, and clears them
 * again on unbind. findRequiredViewAsType fails with a message naming the field when a view is
 * missing or has another type. A second unbind call throws because target is already null.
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
import com.dramevo.www.widget.MyTextView;

public class RankingAdapter$MyHolder_ViewBinding<T extends RankingAdapter.MyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RankingAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", MyTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", MyTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRank = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvFrom = null;
    target.tvNum = null;
    target.tvTime = null;

    // Clearing target marks the binding as released, which the null check above relies on.
    this.target = null;
  }
}
