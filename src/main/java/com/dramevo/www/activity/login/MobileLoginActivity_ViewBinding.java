/*
 * Connects MobileLoginActivity's views to its fields and click handlers. The constructor looks up
 * each view by id in source, casts it to the field's type and stores it on target. For clickable
 * views it also installs a DebouncingOnClickListener that calls the matching method. The
 * view2131296599-style fields keep those clickable views so that unbind can detach their
 * listeners. unbind nulls every field on target and then target itself, so the object is bound
 * once in the constructor and can be unbound at most once.
 */
package com.dramevo.www.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MobileLoginActivity_ViewBinding<T extends MobileLoginActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null is the marker that the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the view wired to onGetVCode so unbind can remove its listener; each following view
   * field does the same for one clickable view.
   */
  private View view2131296599;

  private View view2131296600;

  private View view2131296601;

  private View view2131296605;

  private View view2131296606;

  private View view2131296608;

  private View view2131296609;

  private View view2131296611;

  @UiThread
  public MobileLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch fails here at bind time rather than as a null later.
    target.mLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitle'", TextView.class);
    target.mWelcomeTip = Utils.findRequiredViewAsType(source, R.id.welcome_tip, "field 'mWelcomeTip'", TextView.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.login_moblie_et, "field 'mMobileEt'", EditText.class);
    target.mVcodeEt = Utils.findRequiredViewAsType(source, R.id.login_vcode_et, "field 'mVcodeEt'", EditText.class);
    // Views with a click method are fetched untyped first, so the same instance can be cast into
    // the field and also kept in view2131296599; the description string names both the field and
    // the method for the error message.
    view = Utils.findRequiredView(source, R.id.login_moblie_get_vcode_tv, "field 'mGetVcodeTv' and method 'onGetVCode'");
    target.mGetVcodeTv = Utils.castView(view, R.id.login_moblie_get_vcode_tv, "field 'mGetVcodeTv'", TextView.class);
    view2131296599 = view;
    // DebouncingOnClickListener forwards to doClick and drops a further click that arrives before
    // the pending one has been handled, so a double tap does not call onGetVCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_moblie_clear_iv, "field 'mMobileClearView' and method 'onClear'");
    // mMobileClearView is typed as a plain View, so no cast is needed.
    target.mMobileClearView = view;
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onLogin'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.mLoginFeatures = Utils.findRequiredViewAsType(source, R.id.login_features, "field 'mLoginFeatures'", TextView.class);
    target.mOtherLoginContent = Utils.findRequiredViewAsType(source, R.id.other_login_content, "field 'mOtherLoginContent'", LinearLayout.class);
    target.mOtherLoginText = Utils.findRequiredViewAsType(source, R.id.other_login_text, "field 'mOtherLoginText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_protocol, "field 'mLoginProtocol' and method 'onUserProtocol'");
    target.mLoginProtocol = Utils.castView(view, R.id.login_protocol, "field 'mLoginProtocol'", TextView.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_protocol_two, "field 'loginProtocolTwo' and method 'yinsi'");
    target.loginProtocolTwo = Utils.castView(view, R.id.login_protocol_two, "field 'loginProtocolTwo'", TextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yinsi();
      }
    });
    // mIntercepterView has no click method, so it is neither kept in a view field nor given a
    // listener.
    target.mIntercepterView = Utils.findRequiredView(source, R.id.login_intercepter_view, "field 'mIntercepterView'");
    view = Utils.findRequiredView(source, R.id.login_weixin_sfiv, "field 'mLoginWeiXinTv' and method 'loginWinxin'");
    target.mLoginWeiXinTv = Utils.castView(view, R.id.login_weixin_sfiv, "field 'mLoginWeiXinTv'", ImageView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWinxin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq_sfiv, "field 'mLoginQQTv' and method 'loginQQ'");
    target.mLoginQQTv = Utils.castView(view, R.id.login_qq_sfiv, "field 'mLoginQQTv'", ImageView.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQQ();
      }
    });
    target.loginToFace = Utils.findRequiredViewAsType(source, R.id.activity_mobile_login_to_face, "field 'loginToFace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ready, "field 'ivReady' and method 'onViewClicked'");
    target.ivReady = Utils.castView(view, R.id.iv_ready, "field 'ivReady'", ImageView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.mLoginTitle = null;
    target.mWelcomeTip = null;
    target.mMobileEt = null;
    target.mVcodeEt = null;
    target.mGetVcodeTv = null;
    target.mMobileClearView = null;
    target.mLoginBtn = null;
    target.mLoginFeatures = null;
    target.mOtherLoginContent = null;
    target.mOtherLoginText = null;
    target.mLoginProtocol = null;
    target.loginProtocolTwo = null;
    target.mIntercepterView = null;
    target.mLoginWeiXinTv = null;
    target.mLoginQQTv = null;
    target.loginToFace = null;
    target.ivReady = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;

    // Cleared last, which arms the guard at the top for any later call.
    this.target = null;
  }
}
