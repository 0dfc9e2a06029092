/*
 * ButterKnife view binding for IdentificationResultDialog. The constructor finds four views by id
 * in the source view and assigns them to the target's fields, and unbind() sets those fields back
 * to null. Utils.findRequiredViewAsType throws if a view is missing or has another type, and the
 * field name passed to it appears in that error.
 */
package com.dramevo.www.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class IdentificationResultDialog_ViewBinding<T extends IdentificationResultDialog> implements Unbinder {
    protected T target;

    @UiThread
    public IdentificationResultDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mDataLl = Utils.findRequiredViewAsType(source, R.id.identification_result_ll, "field 'mDataLl'", LinearLayout.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.identification_result_name_tv, "field 'mNameTv'", TextView.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.identification_result_score_tv, "field 'mScoreTv'", TextView.class);
        target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.identification_result_no_data_tv, "field 'mNoDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding is one-time: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDataLl = null;
        target.mNameTv = null;
        target.mScoreTv = null;
        target.mNoDataTv = null;

        // Drops the reference to the dialog, which also makes any later unbind() call fail at the
        // check above.
        this.target = null;
    }
}
