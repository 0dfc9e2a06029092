/*
 * Binds NearbyPlantsCardFragment's annotated view fields from an inflated view and wires its close
 * button to onCloseClicked. The constructor looks up each id as its declared type, and a missing
 * or mismatched view fails at bind time instead of later. unbind reverses the whole binding: it
 * nulls each field, removes the close listener and clears the target. Because target is cleared, a
 * second unbind throws.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.RoundRectBgTextView;

public class NearbyPlantsCardFragment_ViewBinding<T extends NearbyPlantsCardFragment> implements Unbinder {
  /**
   * Non-null while the binding is live. Cleared at the end of unbind, which is what detects a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View closeView;

  @UiThread
  public NearbyPlantsCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_lauout, "field 'questionLayout'", LinearLayout.class);
    target.questionPhotoCiv = Utils.findRequiredViewAsType(source, R.id.question_photo_civ, "field 'questionPhotoCiv'", CircleImageView.class);
    target.questionNameTv = Utils.findRequiredViewAsType(source, R.id.question_name_tv, "field 'questionNameTv'", TextView.class);
    target.questionUserTypeTv = Utils.findRequiredViewAsType(source, R.id.question_user_type_tv, "field 'questionUserTypeTv'", RoundRectBgTextView.class);
    target.questionUserHonorTv = Utils.findRequiredViewAsType(source, R.id.question_user_honor_tv, "field 'questionUserHonorTv'", RoundRectBgTextView.class);
    target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date_tv, "field 'questionDateTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.question_content_tv, "field 'mQuestionContentTv'", LinkTouchTextView.class);
    target.questionAnswerNumberTv = Utils.findRequiredViewAsType(source, R.id.question_answer_number_tv, "field 'questionAnswerNumberTv'", TextView.class);
    target.mQuestionLaudNumberTv = Utils.findRequiredViewAsType(source, R.id.question_belaud_number_tv, "field 'mQuestionLaudNumberTv'", TextView.class);
    target.mQuestionAnswerLauout = Utils.findRequiredViewAsType(source, R.id.question_answer_lauout, "field 'mQuestionAnswerLauout'", LinearLayout.class);
    target.mQuestionLaudLl = Utils.findRequiredViewAsType(source, R.id.question_belaud_ll, "field 'mQuestionLaudLl'", LinearLayout.class);
    target.mQuestionCollectLl = Utils.findRequiredViewAsType(source, R.id.question_collect_ll, "field 'mQuestionCollectLl'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", RelativeLayout.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    // Found as a plain View, not stored on the fragment, since only its click is needed.
    closeView = Utils.findRequiredView(source, R.id.nearby_plants_card_close, "method 'onCloseClicked'");
    // The debouncing listener drops rapid repeated clicks, so a double tap does not call dismiss
    // twice.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionLayout = null;
    target.questionPhotoCiv = null;
    target.questionNameTv = null;
    target.questionUserTypeTv = null;
    target.questionUserHonorTv = null;
    target.questionDateTv = null;
    target.mQuestionContentTv = null;
    target.questionAnswerNumberTv = null;
    target.mQuestionLaudNumberTv = null;
    target.mQuestionAnswerLauout = null;
    target.mQuestionLaudLl = null;
    target.mQuestionCollectLl = null;
    target.cardLayout = null;
    target.questionImage = null;

    // Removing the listener drops its reference to the fragment, so the view no longer calls into
    // it.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
