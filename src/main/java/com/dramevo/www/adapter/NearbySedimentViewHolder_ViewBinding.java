/*
 * Fills the four annotated views of NearbySedimentViewHolder by id, using lookups that fail when a
 * view is missing or has the wrong type. unbind sets those fields back to null. Each binding can
 * be cleared only once.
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

public class NearbySedimentViewHolder_ViewBinding<T extends NearbySedimentViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public NearbySedimentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nearbySedimentUsername = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_username, "field 'nearbySedimentUsername'", TextView.class);
    target.nearbySedimentClose = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_close, "field 'nearbySedimentClose'", ImageView.class);
    target.nearbySedimentDate = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_date, "field 'nearbySedimentDate'", TextView.class);
    target.nearbySedimentTitle = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_title, "field 'nearbySedimentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.nearbySedimentUsername = null;
    target.nearbySedimentClose = null;
    target.nearbySedimentDate = null;
    target.nearbySedimentTitle = null;

    this.target = null;
  }
}
