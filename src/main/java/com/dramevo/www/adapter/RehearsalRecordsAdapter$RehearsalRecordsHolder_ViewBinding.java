/*
 * Connects the four views of a rehearsal-record row to the matching fields of its holder and later
 * clears them. The constructor looks up each view by id in the row's view and assigns it. unbind()
 * then nulls those fields and the stored target, so a second call throws.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

@SuppressWarnings("unchecked")
public class RehearsalRecordsAdapter$RehearsalRecordsHolder_ViewBinding<T extends RehearsalRecordsAdapter.RehearsalRecordsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RehearsalRecordsAdapter$RehearsalRecordsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is the text the library reports if the id is missing from the
    // row or the view has another type.
    target.mItemRehearsalRecordsCheckbox = Utils.findRequiredViewAsType(source, R.id.item_rehearsal_records_checkbox, "field 'mItemRehearsalRecordsCheckbox'", CheckBox.class);
    target.mItemRehearsalRecordsIamgeview = Utils.findRequiredViewAsType(source, R.id.item_rehearsal_records_iamgeview, "field 'mItemRehearsalRecordsIamgeview'", ImageView.class);
    target.mItemRehearsalRecordsTextView = Utils.findRequiredViewAsType(source, R.id.item_rehearsal_records_tv, "field 'mItemRehearsalRecordsTextView'", TextView.class);
    target.mItemRehearsalRecordsTime = Utils.findRequiredViewAsType(source, R.id.item_rehearsal_records_time, "field 'mItemRehearsalRecordsTime'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A holder can be unbound only once; the cleared target is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemRehearsalRecordsCheckbox = null;
    target.mItemRehearsalRecordsIamgeview = null;
    target.mItemRehearsalRecordsTextView = null;
    target.mItemRehearsalRecordsTime = null;

    // Dropping the target lets the holder be collected even while this binder is still referenced.
    this.target = null;
  }
}
