/*
 * Connects a MapWarnLayout's two text views and one image view to views found by id in a source
 * view, and clears those fields again on unbind.
 */
package com.dramevo.www.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MapWarnLayout_ViewBinding<T extends MapWarnLayout> implements Unbinder {
  protected T target;

  @UiThread
  public MapWarnLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if an id is missing or has another view type, so a
    // layout without any of these views fails at construction.
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tvDeviceInfo'", TextView.class);
    target.ivMapWranIv = Utils.findRequiredViewAsType(source, R.id.iv_map_wran_iv, "field 'ivMapWranIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvErrorInfo = null;
    target.tvDeviceInfo = null;
    target.ivMapWranIv = null;

    this.target = null;
  }
}
