/*
 * Fills PublishActivity's view fields from the inflated layout and makes a tap on the location row
 * call toLocation; unbind reverses both. Every lookup is required, so the constructor fails if the
 * layout lacks any of the six ids or a view has a different type, and unbind may run only once,
 * since a second call throws.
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
import com.dramevo.www.widget.KeyBoardFrameLayout;
import com.dramevo.www.widget.KeyboardView;
import com.dramevo.www.widget.NestGridView;
import com.dramevo.www.widget.PasteFormatEditText;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the location row so unbind can remove the click listener set on it.
   */
  private View view2131755551;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPublishContentEt = Utils.findRequiredViewAsType(source, R.id.publish_content_et, "field 'mPublishContentEt'", PasteFormatEditText.class);
    target.mPublishImagesGv = Utils.findRequiredViewAsType(source, R.id.publish_images_gv, "field 'mPublishImagesGv'", NestGridView.class);
    // Looked up as a plain View first because it serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.publish_location_ll, "field 'mPublishLocationLl' and method 'toLocation'");
    target.mPublishLocationLl = Utils.castView(view, R.id.publish_location_ll, "field 'mPublishLocationLl'", LinearLayout.class);
    view2131755551 = view;
    // Debounced so a tap arriving while an earlier one is still being dispatched is ignored and
    // does not start the address picker a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLocation();
      }
    });
    target.mPublishLocationTv = Utils.findRequiredViewAsType(source, R.id.publish_location_tv, "field 'mPublishLocationTv'", TextView.class);
    target.mKeyBoardFrameLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_root, "field 'mKeyBoardFrameLayout'", KeyBoardFrameLayout.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_keyBoardView, "field 'mKeyboardView'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mPublishContentEt = null;
    target.mPublishImagesGv = null;
    target.mPublishLocationLl = null;
    target.mPublishLocationTv = null;
    target.mKeyBoardFrameLayout = null;
    target.mKeyboardView = null;

    // The listener is removed before the target is dropped, so the row no longer calls into the
    // activity.
    view2131755551.setOnClickListener(null);
    view2131755551 = null;

    this.target = null;
  }
}
