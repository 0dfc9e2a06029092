/*
 * Wires the views of a PrivacyPolicyActivity layout into the activity's fields and routes taps on
 * the yinsi and xieyi rows to its onViewClicked method; unbind reverses all of it. The constructor
 * looks up every view from the given source view and fails if a required id is missing or has the
 * wrong type, and unbind may run only once, since a second call throws.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import emoji.widget.EmojiTextView;

public class PrivacyPolicyActivity_ViewBinding<T extends PrivacyPolicyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the yinsi row so unbind can detach the click listener it was given here.
   */
  private View view2131755534;

  private View view2131755535;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row: it holds the raw view both for casting into the target field
    // and for attaching the listener.
    View view;
    target.activityMineFaceIdTitle = Utils.findRequiredViewAsType(source, R.id.activity_mine_face_id_title, "field 'activityMineFaceIdTitle'", TextView.class);
    target.activityMineFaceIdTv = Utils.findRequiredViewAsType(source, R.id.activity_mine_face_id_tv, "field 'activityMineFaceIdTv'", EmojiTextView.class);
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", LinearLayout.class);
    view2131755534 = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while an earlier one is still
    // being dispatched; both rows share onViewClicked, which gets the tapped view so it can tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", LinearLayout.class);
    view2131755535 = view;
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
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.activityMineFaceIdTitle = null;
    target.activityMineFaceIdTv = null;
    target.yinsi = null;
    target.xieyi = null;

    // Listeners are removed so these views stop calling into the target once the binding is
    // cleared.
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755535.setOnClickListener(null);
    view2131755535 = null;

    this.target = null;
  }
}
