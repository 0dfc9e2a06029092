/*
 * Fills the four view fields of AllTeamAdapter.MyHolder from an item view and clears them again.
 * The constructor finds each view by id and type, and fails with the quoted field name if the view
 * is missing or of another class. unbind nulls the fields and the target, so calling it a second
 * time throws.
 */
package com.dramevo.www.adapter.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class AllTeamAdapter$MyHolder_ViewBinding<T extends AllTeamAdapter.MyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllTeamAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamRecycler = Utils.findRequiredViewAsType(source, R.id.team_recycler, "field 'teamRecycler'", RecyclerView.class);
    target.recyclertwo = Utils.findRequiredViewAsType(source, R.id.recyclertwo, "field 'recyclertwo'", RecyclerView.class);
    target.llStation = Utils.findRequiredViewAsType(source, R.id.ll_station, "field 'llStation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamName = null;
    target.teamRecycler = null;
    target.recyclertwo = null;
    target.llStation = null;

    this.target = null;
  }
}
