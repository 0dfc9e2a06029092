/*
 * Binds LoginIsFaceActivity's view fields and click handlers to the views found under a source
 * view, and releases them in unbind. The constructor looks up each id and casts it to the field's
 * type. For the four clickable views it also keeps the view and attaches a listener that forwards
 * to the matching activity method. unbind clears the fields, removes those listeners and drops the
 * target, so it can succeed only once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class LoginIsFaceActivity_ViewBinding<T extends LoginIsFaceActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can remove the click listeners attached to them.
   */
  private View loginToFaceBtnView;
  private View loginFaceProtocolView;
  private View loginFaceWeixinView;
  private View loginFaceQqView;

  @UiThread
  public LoginIsFaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the field's description when the id is absent from the layout,
    // so a missing view surfaces at bind time rather than on first use.
    target.mActivityLoginFaceText = Utils.findRequiredViewAsType(source, R.id.activity_login_face_text, "field 'mActivityLoginFaceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_to_face_btn, "field 'mLoginToFaceBtn' and method 'onLogin'");
    target.mLoginToFaceBtn = Utils.castView(view, R.id.login_to_face_btn, "field 'mLoginToFaceBtn'", Button.class);
    loginToFaceBtnView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next frame, so a
    // quick double tap calls onLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_face_protocol, "field 'mLoginFaceProtocol' and method 'onUserProtocol'");
    target.mLoginFaceProtocol = Utils.castView(view, R.id.login_face_protocol, "field 'mLoginFaceProtocol'", TextView.class);
    loginFaceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocol();
      }
    });
    target.mOtherFaceLoginText = Utils.findRequiredViewAsType(source, R.id.other_face_login_text, "field 'mOtherFaceLoginText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_face_weixin_sfiv, "field 'mLoginFaceWeixinSfiv' and method 'loginWinxin'");
    target.mLoginFaceWeixinSfiv = Utils.castView(view, R.id.login_face_weixin_sfiv, "field 'mLoginFaceWeixinSfiv'", ImageView.class);
    loginFaceWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWinxin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_face_qq_sfiv, "field 'mLoginFaceQqSfiv' and method 'loginQQ'");
    target.mLoginFaceQqSfiv = Utils.castView(view, R.id.login_face_qq_sfiv, "field 'mLoginFaceQqSfiv'", ImageView.class);
    loginFaceQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityLoginFaceText = null;
    target.mLoginToFaceBtn = null;
    target.mLoginFaceProtocol = null;
    target.mOtherFaceLoginText = null;
    target.mLoginFaceWeixinSfiv = null;
    target.mLoginFaceQqSfiv = null;

    // The stored views are used here rather than the target's fields, because those fields were
    // nulled just above.
    loginToFaceBtnView.setOnClickListener(null);
    loginToFaceBtnView = null;
    loginFaceProtocolView.setOnClickListener(null);
    loginFaceProtocolView = null;
    loginFaceWeixinView.setOnClickListener(null);
    loginFaceWeixinView = null;
    loginFaceQqView.setOnClickListener(null);
    loginFaceQqView = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
