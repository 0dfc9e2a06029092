/*
 * Connects ZxExamEndActivity's three view fields to the views with matching ids in a given view
 * tree, and clears them again on unbind(). The constructor must run on the UI thread, and unbind()
 * may only be called once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ZxExamEndActivity_ViewBinding<T extends ZxExamEndActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZxExamEndActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or is not of the
        // requested type.
        target.mActivityZxExamEndMiddleTv = Utils.findRequiredViewAsType(source, R.id.activity_zx_exam_end_middle_tv, "field 'mActivityZxExamEndMiddleTv'", TextView.class);
        target.mActivityZxExamEndCtb = Utils.findRequiredViewAsType(source, R.id.activity_zx_exam_end_ctb, "field 'mActivityZxExamEndCtb'", Button.class);
        target.mActivityZxExamEndOther = Utils.findRequiredViewAsType(source, R.id.activity_zx_exam_end_other, "field 'mActivityZxExamEndOther'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mActivityZxExamEndMiddleTv = null;
        target.mActivityZxExamEndCtb = null;
        target.mActivityZxExamEndOther = null;

        this.target = null;
    }
}
