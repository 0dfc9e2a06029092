/*
 * Looks up each view of a TyMoreAdapter.MyHolder row inside a source view, stores it in the
 * holder's fields, and clears those fields again on unbind. The constructor resolves every id with
 * Utils.findRequiredViewAsType, or findRequiredView for the two plain View fields. Either call
 * fails when an id is absent, and the typed one also fails when the view has the wrong class, so
 * the row layout must contain all of these views. Binding and unbinding are paired once per
 * instance: unbind nulls every field and the stored target, and a second unbind call throws.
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

public class TyMoreAdapter$MyHolder_ViewBinding<T extends TyMoreAdapter.MyHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public TyMoreAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id cannot be found or has an
    // unexpected class.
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
    // view and view2 are declared as plain View, so they are found without a class check.
    target.view = Utils.findRequiredView(source, R.id.control_view, "field 'view'");
    target.view2 = Utils.findRequiredView(source, R.id.control_view2, "field 'view2'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time on the same binding reaches this throw, because the first call
    // cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the holder no longer refers to the
    // row's views after unbinding.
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
    target.view = null;
    target.view2 = null;
    target.llBottom = null;

    // Clearing the target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
