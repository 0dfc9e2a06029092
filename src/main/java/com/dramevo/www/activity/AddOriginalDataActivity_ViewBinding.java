/*
 * Connects an AddOriginalDataActivity to its layout. The constructor looks up each required view
 * by id into the activity's fields. For the eight clickable views, it also keeps the view in a
 * private field and sends clicks through a debouncing listener to onViewClicked, which must tell
 * them apart by the view passed in. unbind nulls every activity field, removes those eight
 * listeners and drops the target, so each binding instance can be unbound only once. A view that
 * is missing from the layout or of the wrong type makes the constructor throw.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class AddOriginalDataActivity_ViewBinding<T extends AddOriginalDataActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field holds one clickable view so that unbind can still detach its listener
   * after the activity's own field has been nulled.
   */
  private View view2131296433;

  private View view2131296438;

  private View view2131296442;

  private View view2131296443;

  private View view2131296445;

  private View view2131296446;

  private View view2131296447;

  private View view2131296448;

  @UiThread
  public AddOriginalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: it is fetched untyped, cast into the activity
    // field, then kept in its private field.
    View view;
    target.tvDataType = Utils.findRequiredViewAsType(source, R.id.tv_data_type, "field 'tvDataType'", TextView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the missing view.
    view = Utils.findRequiredView(source, R.id.data_type_rl, "field 'dataTypeRl' and method 'onViewClicked'");
    target.dataTypeRl = Utils.castView(view, R.id.data_type_rl, "field 'dataTypeRl'", RelativeLayout.class);
    view2131296433 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked has to
        // switch on p0's id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDataName = Utils.findRequiredViewAsType(source, R.id.tv_data_name, "field 'tvDataName'", TextView.class);
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data_size, "field 'tvDataSize'", TextView.class);
    target.ivDataIcon = Utils.findRequiredViewAsType(source, R.id.iv_data_icon, "field 'ivDataIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_data, "field 'tvAddData' and method 'onViewClicked'");
    target.tvAddData = Utils.castView(view, R.id.tv_add_data, "field 'tvAddData'", TextView.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_data, "field 'ivDeleteData' and method 'onViewClicked'");
    target.ivDeleteData = Utils.castView(view, R.id.iv_delete_data, "field 'ivDeleteData'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_data, "field 'cvData' and method 'onViewClicked'");
    target.cvData = Utils.castView(view, R.id.cv_data, "field 'cvData'", CardView.class);
    view2131296447 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDataType = null;
    target.tvQuestionType = null;
    target.dataTypeRl = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.tvIntroduce = null;
    target.etIntroduce = null;
    target.ivAddVideo = null;
    target.tvDataName = null;
    target.tvDataSize = null;
    target.ivDataIcon = null;
    target.ivPlay = null;
    target.ivDelete = null;
    target.tvUpload = null;
    target.tvAddData = null;
    target.ivDeleteData = null;
    target.cvData = null;
    target.tvCommit = null;

    // Each listener holds the final target, so leaving a listener attached would keep the activity
    // reachable from its views after unbind.
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;

    this.target = null;
  }
}
