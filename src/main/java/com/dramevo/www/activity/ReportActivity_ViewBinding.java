/*
 * Binds the seven reason rows of the report layout into ReportActivity's fields and routes clicks
 * on report_submit through a debounced listener to submit. The rows are looked up as plain Views,
 * so the activity must bind before it builds its row array. unbind nulls the rows and detaches the
 * submit listener, and may be called only once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View view2131756141;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mReasonVulgar = Utils.findRequiredView(source, R.id.report_reasonVulgar, "field 'mReasonVulgar'");
    target.mReasonAd = Utils.findRequiredView(source, R.id.report_reason1_ad, "field 'mReasonAd'");
    target.mReasonPolitics = Utils.findRequiredView(source, R.id.report_reason_politics, "field 'mReasonPolitics'");
    target.mReasonIllegal = Utils.findRequiredView(source, R.id.report_reason_illegal, "field 'mReasonIllegal'");
    target.mReasonFake = Utils.findRequiredView(source, R.id.report_reason_fake, "field 'mReasonFake'");
    target.mReasonUseless = Utils.findRequiredView(source, R.id.report_reason_useless_content, "field 'mReasonUseless'");
    target.mReasonCustomer = Utils.findRequiredView(source, R.id.report_reason_customer, "field 'mReasonCustomer'");
    view = Utils.findRequiredView(source, R.id.report_submit, "method 'submit'");
    view2131756141 = view;
    // DebouncingOnClickListener drops a click that follows another in the same frame, so a quick
    // double tap sends one report.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReasonVulgar = null;
    target.mReasonAd = null;
    target.mReasonPolitics = null;
    target.mReasonIllegal = null;
    target.mReasonFake = null;
    target.mReasonUseless = null;
    target.mReasonCustomer = null;

    // Removing the listener also releases its captured reference to the target.
    view2131756141.setOnClickListener(null);
    view2131756141 = null;

    this.target = null;
  }
}
