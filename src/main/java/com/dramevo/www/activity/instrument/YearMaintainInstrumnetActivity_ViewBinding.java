/*
 * Binds YearMaintainInstrumnetActivity's view fields from its layout and sets up its clickable
 * views. Five views (task list, commit, the two result options and "more") get debounced listeners
 * that all call target.onViewClicked(View). So the activity has to branch on the clicked view's id
 * to choose between, for example, picking a result and committing. unbind clears every field and
 * detaches those five listeners, after which the target's view fields are null.
 */
package com.dramevo.www.activity.instrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.MyGridView;

public class YearMaintainInstrumnetActivity_ViewBinding<T extends YearMaintainInstrumnetActivity> implements Unbinder {
  protected T target;

  /**
   * The task-list view, kept for unbind.
   */
  private View view2131296548;

  /**
   * The commit view, kept for unbind.
   */
  private View view2131296448;

  /**
   * The first result option row, kept for unbind.
   */
  private View view2131296565;

  /**
   * The second result option row, kept for unbind.
   */
  private View view2131296566;

  /**
   * The "more" view, kept for unbind.
   */
  private View view2131296549;

  /**
   * Every lookup here is required; a missing id or a wrong view type throws, so the layout must
   * match all these fields.
   */
  @UiThread
  public YearMaintainInstrumnetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_task_list, "field 'tvTaskList' and method 'onViewClicked'");
    target.tvTaskList = Utils.castView(view, R.id.tv_task_list, "field 'tvTaskList'", TextView.class);
    view2131296548 = view;
    // The debounced listener keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same method with the view that was clicked.
        target.onViewClicked(p0);
      }
    });
    target.tvTaskNow = Utils.findRequiredViewAsType(source, R.id.tv_task_now, "field 'tvTaskNow'", TextView.class);
    target.tvTaskNext = Utils.findRequiredViewAsType(source, R.id.tv_task_next, "field 'tvTaskNext'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivFault = Utils.findRequiredViewAsType(source, R.id.iv_fault, "field 'ivFault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131296448 = view;
    // A commit tap goes through the same handler as every other click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llExplanClick = Utils.findRequiredViewAsType(source, R.id.ll_explan_click, "field 'llExplanClick'", LinearLayout.class);
    // The photo and video grids are bound as MyGridView, so the layout must use that class for
    // those ids.
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", MyGridView.class);
    target.llExplan = Utils.findRequiredViewAsType(source, R.id.ll_explan, "field 'llExplan'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.gvVideo = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gvVideo'", MyGridView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Tapping either result row goes to the same handler, which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second result row, found as a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.ll_fault, "field 'llFault' and method 'onViewClicked'");
    target.llFault = Utils.castView(view, R.id.ll_fault, "field 'llFault'", LinearLayout.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvEtnum = Utils.findRequiredViewAsType(source, R.id.tv_etnum, "field 'tvEtnum'", TextView.class);
    // The "more" view is clickable like the others and is found the same way.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInstrumentName = Utils.findRequiredViewAsType(source, R.id.tv_instrument_name, "field 'tvInstrumentName'", TextView.class);
    target.listRecycle = Utils.findRequiredViewAsType(source, R.id.list_recycle, "field 'listRecycle'", RecyclerView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // videoView is stored as a plain View, so no type is checked.
    target.videoView = Utils.findRequiredView(source, R.id.video_view, "field 'videoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null.
    target.tvTaskList = null;
    target.tvTaskNow = null;
    target.tvTaskNext = null;
    target.tvStationName = null;
    target.tvName = null;
    target.tvExplain = null;
    target.ivRight = null;
    target.ivFault = null;
    target.tvCommit = null;
    target.llExplanClick = null;
    target.gvPhoto = null;
    target.llExplan = null;
    target.llPhoto = null;
    target.tvVideoName = null;
    target.gvVideo = null;
    target.llVideo = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llRight = null;
    target.llFault = null;
    target.etRemarks = null;
    target.tvEtnum = null;
    target.tvMore = null;
    target.tvInstrumentName = null;
    target.listRecycle = null;
    target.llList = null;
    target.scrollView = null;
    target.videoView = null;

    // The five kept references are the only way left to reach the clickable views, since the
    // target's fields were cleared above.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;

    // Marks this binding as cleared.
    this.target = null;
  }
}
