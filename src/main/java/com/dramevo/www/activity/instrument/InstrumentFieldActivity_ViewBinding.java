/*
 * Connects InstrumentFieldActivity's four view fields, including the HFRecyclerView, to the views
 * with matching ids, and nulls them on unbind(). Binding happens once in the constructor, and
 * unbind() can run only once per instance.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import ptr.ptrview.HFRecyclerView;

public class InstrumentFieldActivity_ViewBinding<T extends InstrumentFieldActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InstrumentFieldActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
        target.stationType = Utils.findRequiredViewAsType(source, R.id.station_type, "field 'stationType'", TextView.class);
        target.instumnetTypeName = Utils.findRequiredViewAsType(source, R.id.instumnet_type_name, "field 'instumnetTypeName'", TextView.class);
        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all four views.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", HFRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a repeated unbind() because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stationName = null;
        target.stationType = null;
        target.instumnetTypeName = null;
        target.recycler = null;

        this.target = null;
    }
}
