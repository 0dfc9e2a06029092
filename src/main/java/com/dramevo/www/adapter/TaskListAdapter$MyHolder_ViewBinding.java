/*
 * Connects each view field of a TaskListAdapter.MyHolder to its child in an inflated row view, and
 * later releases those references. The constructor resolves every field at once, so a missing id
 * or a view of the wrong type fails while the holder is being built rather than on first use.
 * unbind clears the same fields and then drops the holder, so it can run only once per binding.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class TaskListAdapter$MyHolder_ViewBinding<T extends TaskListAdapter.MyHolder> implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a binding is known to be
   * cleared.
   */
  protected T target;

  @UiThread
  public TaskListAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is not found; viewTop and
    // viewBottom are bound as plain View, so they get no type check.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", ImageView.class);
    target.ivSmall = Utils.findRequiredViewAsType(source, R.id.iv_small, "field 'ivSmall'", ImageView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.taskRecycle = Utils.findRequiredViewAsType(source, R.id.task_recycle, "field 'taskRecycle'", RecyclerView.class);
    target.tvContentStart = Utils.findRequiredViewAsType(source, R.id.tv_content_start, "field 'tvContentStart'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", RelativeLayout.class);
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.ivBig = null;
    target.ivSmall = null;
    target.viewBottom = null;
    target.tvContent = null;
    target.tvTime = null;
    target.taskRecycle = null;
    target.tvContentStart = null;
    target.tvTimeStart = null;
    target.llEnd = null;
    target.rlStart = null;

    // Clearing this last lets the holder be collected and makes any later unbind fail the check
    // above.
    this.target = null;
  }
}
