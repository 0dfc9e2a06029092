/*
 * The constructor looks up iv, iv_instrument and ll_message in source and stores them on the
 * fragment, keeping the two clickable views so that unbind can remove their debouncing listeners.
 * unbind clears the fields and listeners and throws IllegalStateException if it is called again.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

/**
 * ButterKnife binding for NewObServerFragmentTwo: the message and instrument buttons route their
 * clicks to onViewClicked(View).
 */
public class NewObServerFragmentTwo_ViewBinding<T extends NewObServerFragmentTwo> implements Unbinder {
  protected T target;

  /**
   * The view for R.id.iv, kept only so that unbind can clear its listener.
   */
  private View ivView;

  private View ivInstrumentView;

  @UiThread
  public NewObServerFragmentTwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time, naming the quoted field, if the layout lacks the id,
    // so a layout change that drops it fails at once.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instrument, "field 'ivInstrument' and method 'onViewClicked'");
    target.ivInstrument = Utils.castView(view, R.id.iv_instrument, "field 'ivInstrument'", ImageView.class);
    ivInstrumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Not clickable; it is bound only as a field.
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.ivInstrument = null;
    target.llMessage = null;

    ivView.setOnClickListener(null);
    ivView = null;
    ivInstrumentView.setOnClickListener(null);
    ivInstrumentView = null;

    // Cleared last, so a second unbind fails the null check above.
    this.target = null;
  }
}
