/*
 * Binds five required views from the activity's layout into fields of the target
 * QuizDetailActivity and clears them again on unbind. The constructor must run after the layout is
 * set, because each lookup throws if its id is missing or the view has another type. unbind may
 * then be called exactly once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.PasteFormatEditText;

import common.ui.widget.LoadStateView;

import ptr.ptrview.TipHFRecyclerViewFl;

public class QuizDetailActivity_ViewBinding<T extends QuizDetailActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public QuizDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.question_detail_loadStateView, "field 'mLoadStateView'", LoadStateView.class);
    target.mQuestionDetailTipHFRecyclerViewFl = Utils.findRequiredViewAsType(source, R.id.question_detail_tipHFRecyclerViewFl, "field 'mQuestionDetailTipHFRecyclerViewFl'", TipHFRecyclerViewFl.class);
    target.mQuestionOperateBar = Utils.findRequiredViewAsType(source, R.id.question_detail_bottom, "field 'mQuestionOperateBar'", LinearLayout.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.answer_content_et, "field 'mContentEt'", PasteFormatEditText.class);
    target.mReplayLayout=Utils.findRequiredViewAsType(source,R.id.replay_layout,"field 'mReplayLayout'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mQuestionDetailTipHFRecyclerViewFl = null;
    target.mQuestionOperateBar = null;
    target.mContentEt = null;
    target.mReplayLayout = null;

    this.target = null;
  }
}
