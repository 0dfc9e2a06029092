/*
 * Wires MaintainInstrumentDetailActivity's view fields to the views in its layout, and later
 * releases them. The constructor looks up each view by resource id and stores it in the target's
 * field. Three views (task list, more, commit) also get click listeners that all call the same
 * target.onViewClicked(View). unbind clears every field and detaches those three listeners, so it
 * must run once, after the constructor.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

/**
 * Holds the target and the three clickable views so that unbind can undo exactly what the
 * constructor set.
 */
public class MaintainInstrumentDetailActivity_ViewBinding<T extends MaintainInstrumentDetailActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  protected T target;

  /**
   * The task-list view, kept so its click listener can be removed in unbind.
   */
  private View view2131296548;

  /**
   * The "more" view, kept for the same reason.
   */
  private View view2131296549;

  /**
   * The commit view, kept for the same reason.
   */
  private View view2131296448;

  /**
   * Each required lookup throws if the view is missing or has the wrong type, so the layout must
   * contain every id used here.
   */
  @UiThread
  public MaintainInstrumentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llExplanClick = Utils.findRequiredViewAsType(source, R.id.ll_explan_click, "field 'llExplanClick'", LinearLayout.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvTaskNext = Utils.findRequiredViewAsType(source, R.id.tv_task_next, "field 'tvTaskNext'", TextView.class);
    target.tvMaintainTime = Utils.findRequiredViewAsType(source, R.id.tv_maintain_time, "field 'tvMaintainTime'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvRound = Utils.findRequiredViewAsType(source, R.id.tv_round, "field 'tvRound'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.llExplan = Utils.findRequiredViewAsType(source, R.id.ll_explan, "field 'llExplan'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    // For the clickable views the view is found first as a plain View, then cast, so the same
    // reference can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_task_list, "field 'tvTaskList' and method 'onViewClicked'");
    target.tvTaskList = Utils.castView(view, R.id.tv_task_list, "field 'tvTaskList'", TextView.class);
    view2131296548 = view;
    // ButterKnife's debouncing listener drops extra clicks that come in quick succession, so a
    // double tap causes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method with the clicked view, so the activity
        // must tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhotoName = Utils.findRequiredViewAsType(source, R.id.tv_photo_name, "field 'tvPhotoName'", TextView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    // photoView and view are stored as plain View, so no cast is checked.
    target.photoView = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.photoRecycle = Utils.findRequiredViewAsType(source, R.id.photo_recycle, "field 'photoRecycle'", RecyclerView.class);
    target.videoRecycle = Utils.findRequiredViewAsType(source, R.id.video_recycle, "field 'videoRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its view references; after this, code in the
    // activity that touches these fields sees null.
    target.llExplanClick = null;
    target.tvPerson = null;
    target.tvTeam = null;
    target.llGroup = null;
    target.tvTaskNext = null;
    target.tvMaintainTime = null;
    target.tvRecord = null;
    target.tvResult = null;
    target.tvRound = null;
    target.tvExplain = null;
    target.llExplan = null;
    target.tvName = null;
    target.tvStationName = null;
    target.tvTaskList = null;
    target.tvMore = null;
    target.tvCommit = null;
    target.tvPhotoName = null;
    target.tvVideoName = null;
    target.photoView = null;
    target.view = null;
    target.llPhoto = null;
    target.llVideo = null;
    target.photoRecycle = null;
    target.videoRecycle = null;

    // The kept references are still valid here even though the target's fields were just cleared,
    // so the listeners can be detached.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;

    // Marks this binding as cleared.
    this.target = null;
  }
}
