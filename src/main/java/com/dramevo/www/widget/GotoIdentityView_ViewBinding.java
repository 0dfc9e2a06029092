/*
 * ButterKnife binding for GotoIdentityView. The constructor finds the four children in the source
 * view by id and assigns them to the target's package-private fields, and unbind clears those
 * fields and the target reference.
 */
package com.dramevo.www.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class GotoIdentityView_ViewBinding<T extends GotoIdentityView> implements Unbinder {
  protected T target;

  @UiThread
  public GotoIdentityView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when an id is missing or the view
    // has a different type.
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
    target.mTvUploadFail = Utils.findRequiredViewAsType(source, R.id.tv_upload_fail, "field 'mTvUploadFail'", TextView.class);
    target.mLlUploadSucess = Utils.findRequiredViewAsType(source, R.id.ll_upload_sucess, "field 'mLlUploadSucess'", LinearLayout.class);
    target.mTvToSee = Utils.findRequiredViewAsType(source, R.id.tv_to_see, "field 'mTvToSee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLoading = null;
    target.mTvUploadFail = null;
    target.mLlUploadSucess = null;
    target.mTvToSee = null;

    this.target = null;
  }
}
