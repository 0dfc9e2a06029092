/*
 * Binds each view field of a ContrListAdapter.MyHolder to its view in the row layout by id, and
 * clears those fields again on unbind. The constructor does every lookup at once, so all fields
 * are set before the holder is used. unbind nulls the same nineteen fields and drops the target,
 * so the row's views are no longer reachable through the holder.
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

public class ContrListAdapter$MyHolder_ViewBinding<T extends ContrListAdapter.MyHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It is non-null from construction until unbind, and unbind
   * uses null here to mark that it has already run.
   */
  protected T target;

  @UiThread
  public ContrListAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails here at bind time
    // instead of leaving the field null. The quoted field name appears in that error.
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvReceiveContent = Utils.findRequiredViewAsType(source, R.id.tv_receive_content, "field 'tvReceiveContent'", TextView.class);
    target.tvReceiveState = Utils.findRequiredViewAsType(source, R.id.tv_receive_state, "field 'tvReceiveState'", TextView.class);
    target.tvWarningtime = Utils.findRequiredViewAsType(source, R.id.tv_warningtime, "field 'tvWarningtime'", TextView.class);
    target.llWarningtime = Utils.findRequiredViewAsType(source, R.id.ll_warningtime, "field 'llWarningtime'", LinearLayout.class);
    target.tvReceivetime = Utils.findRequiredViewAsType(source, R.id.tv_receivetime, "field 'tvReceivetime'", TextView.class);
    target.llReceivetime = Utils.findRequiredViewAsType(source, R.id.ll_receivetime, "field 'llReceivetime'", LinearLayout.class);
    target.tvMaintaintime = Utils.findRequiredViewAsType(source, R.id.tv_maintaintime, "field 'tvMaintaintime'", TextView.class);
    target.llMaintaintime = Utils.findRequiredViewAsType(source, R.id.ll_maintaintime, "field 'llMaintaintime'", LinearLayout.class);
    target.tvWarningfrom = Utils.findRequiredViewAsType(source, R.id.tv_warningfrom, "field 'tvWarningfrom'", TextView.class);
    target.llWarningfrom = Utils.findRequiredViewAsType(source, R.id.ll_warningfrom, "field 'llWarningfrom'", LinearLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call set target to null as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stationName = null;
    target.ivState = null;
    target.tvReceiveContent = null;
    target.tvReceiveState = null;
    target.tvWarningtime = null;
    target.llWarningtime = null;
    target.tvReceivetime = null;
    target.llReceivetime = null;
    target.tvMaintaintime = null;
    target.llMaintaintime = null;
    target.tvWarningfrom = null;
    target.llWarningfrom = null;
    target.tvPeople = null;
    target.llPeople = null;
    target.tvMore = null;
    target.llMore = null;
    target.tvContent = null;
    target.tvCommit = null;
    target.ll = null;

    // This is cleared last, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
