/*
 * Binds the two counter TextViews of `ConcernPersonFragment` from its inflated view by id and
 * type, and clears them again on unbind. Constructing the binding fills the fields. `unbind` may
 * run only once, since a second call finds `target` null and throws `IllegalStateException`.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ConcernPersonFragment_ViewBinding<T extends ConcernPersonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConcernPersonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.followPerson = Utils.findRequiredViewAsType(source, R.id.follow_person, "field 'followPerson'", TextView.class);
    target.fansPerson = Utils.findRequiredViewAsType(source, R.id.fans_person, "field 'fansPerson'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followPerson = null;
    target.fansPerson = null;

    // Clearing `target` is what makes a second unbind throw.
    this.target = null;
  }
}
