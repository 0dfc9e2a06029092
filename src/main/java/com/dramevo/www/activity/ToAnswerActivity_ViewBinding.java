/*
 * Binds the views of a ToAnswerActivity to its fields and wires three debounced click handlers,
 * following ButterKnife's Unbinder contract. The constructor looks up every view in the source
 * view by id and fails with an error naming the field if a view is missing or of the wrong type.
 * unbind reverses all of it. The three clicked views are kept in fields so unbind can detach their
 * listeners. The target field is the shared state that records whether the binding is still live.
 */
package com.dramevo.www.activity;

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
import com.dramevo.www.widget.KeyBoardFrameLayout;
import com.dramevo.www.widget.KeyboardView;
import com.dramevo.www.widget.NestGridView;
import com.dramevo.www.widget.PasteFormatEditText;

public class ToAnswerActivity_ViewBinding<T extends ToAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry the three click handlers (location row, visibility row, send button), kept so
   * unbind can clear their listeners; they stay set until unbind.
   */
  private View view2131296740;

  private View view2131296742;

  private View view2131296747;

  @UiThread
  public ToAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_keyBoardView, "field 'mKeyboardView'", KeyboardView.class);
    // Uses findRequiredView and then castView, not findRequiredViewAsType, because this view is
    // both a field and a click source; the description names both uses, so a missing view reports
    // either one.
    view = Utils.findRequiredView(source, R.id.answer_location_ll, "field 'mLocationLl' and method 'toLocation'");
    target.mLocationLl = Utils.castView(view, R.id.answer_location_ll, "field 'mLocationLl'", LinearLayout.class);
    view2131296740 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap on the location row calls toLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLocation();
      }
    });
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.answer_location_tv, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_visible_rl, "field 'mVisibleRl' and method 'toVisible'");
    target.mVisibleRl = Utils.castView(view, R.id.answer_visible_rl, "field 'mVisibleRl'", RelativeLayout.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisible();
      }
    });
    target.mVisibleIv = Utils.findRequiredViewAsType(source, R.id.answer_visible_iv, "field 'mVisibleIv'", ImageView.class);
    target.mAnswerWhiteBack = Utils.findRequiredView(source, R.id.answer_white, "field 'mAnswerWhiteBack'");
    target.mKeyBoardFrameLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_root, "field 'mKeyBoardFrameLayout'", KeyBoardFrameLayout.class);
    target.mAnswerLl = Utils.findRequiredViewAsType(source, R.id.keyboard_contentContainerLl, "field 'mAnswerLl'", LinearLayout.class);
    target.mAnswerBack = Utils.findRequiredView(source, R.id.answer_back, "field 'mAnswerBack'");
    target.mImagesGv = Utils.findRequiredViewAsType(source, R.id.answer_images_gv, "field 'mImagesGv'", NestGridView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.answer_content_et, "field 'mContentEt'", PasteFormatEditText.class);
    // The send button has no field in the target; it is looked up only to attach toAnswer.
    view = Utils.findRequiredView(source, R.id.keyboard_sendBtn, "method 'toAnswer'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAnswer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching released views; setting target to null
    // at the end is the marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mKeyboardView = null;
    target.mLocationLl = null;
    target.mLocationTv = null;
    target.mVisibleRl = null;
    target.mVisibleIv = null;
    target.mAnswerWhiteBack = null;
    target.mKeyBoardFrameLayout = null;
    target.mAnswerLl = null;
    target.mAnswerBack = null;
    target.mImagesGv = null;
    target.mContentEt = null;

    // The anonymous listeners hold target, so detaching them keeps the activity from staying
    // reachable through these views.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;

    this.target = null;
  }
}
