/*
 * Binds ModifyActivity's fields to views found in the source view. Clicks on both clear icons go
 * to clearName through debouncing listeners. Both clickable views are also kept in fields so
 * unbind can remove their listeners; unbind then nulls every bound field and the target, and a
 * second call throws.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import emoji.widget.EmojiEditText;

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the name clear icon.
   */
  private View view2131755499;

  private View view2131755502;

  @UiThread
  public ModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameContainer = Utils.findRequiredView(source, R.id.modify_nameContainer, "field 'mNameContainer'");
    target.mNickNameEditText = Utils.findRequiredViewAsType(source, R.id.modify_nameEditText, "field 'mNickNameEditText'", EditText.class);
    // Looked up as a plain View because the target field is typed View; the signature icon is cast
    // to ImageView instead.
    view = Utils.findRequiredView(source, R.id.modify_nameClearImageView, "field 'mClearNameView' and method 'clearName'");
    target.mClearNameView = view;
    view2131755499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearName();
      }
    });
    target.mModifySignatureEditText = Utils.findRequiredViewAsType(source, R.id.modify_signatureEditText, "field 'mModifySignatureEditText'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.modify_signatureClearImageView, "field 'mModifySignatureClearImageView' and method 'clearName'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.mModifySignatureClearImageView = Utils.castView(view, R.id.modify_signatureClearImageView, "field 'mModifySignatureClearImageView'", ImageView.class);
    view2131755502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearName();
      }
    });
    target.mModifySignatureContainer = Utils.findRequiredViewAsType(source, R.id.modify_signatureContainer, "field 'mModifySignatureContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameContainer = null;
    target.mNickNameEditText = null;
    target.mClearNameView = null;
    target.mModifySignatureEditText = null;
    target.mModifySignatureClearImageView = null;
    target.mModifySignatureContainer = null;

    // Removing the listeners drops their reference to the target, so the views no longer call into
    // the activity.
    view2131755499.setOnClickListener(null);
    view2131755499 = null;
    view2131755502.setOnClickListener(null);
    view2131755502 = null;

    this.target = null;
  }
}
