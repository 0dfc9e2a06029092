/*
 * Binds the required TextView activity_ability_top of an AbilityActivity into mActivityAbilityTop
 * when constructed, and clears it on unbind. A missing view makes the constructor throw, and a
 * second unbind throws IllegalStateException.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class AbilityActivity_ViewBinding<T extends AbilityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AbilityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mActivityAbilityTop = Utils.findRequiredViewAsType(source, R.id.activity_ability_top, "field 'mActivityAbilityTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityAbilityTop = null;

    this.target = null;
  }
}
