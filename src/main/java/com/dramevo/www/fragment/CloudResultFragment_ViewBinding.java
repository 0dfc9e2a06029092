/*
 * Butter Knife view binding for CloudResultFragment, created when the fragment calls
 * ButterKnife.bind in onCreateView. The constructor looks up each required view by id, casts it,
 * and writes it into the fragment's fields. It also installs debounced click listeners on the two
 * back buttons, which call back() and backTwo(). unbind, called from the fragment's onDestroy,
 * nulls those fields and removes the listeners. A second unbind call throws IllegalStateException.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

import common.ui.widget.spinkit.SpinKitView;

public class CloudResultFragment_ViewBinding<T extends CloudResultFragment> implements Unbinder {

    /**
     * Non-null until unbind; unbind uses it to detect a repeated call.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the listener installed on this view.
     */
    private View backIvClickView;

    private View backIvTwoClickView;

    @UiThread
    public CloudResultFragment_ViewBinding(T target, View source) {

        this.target = target;
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);

        target.srcResult = Utils.findRequiredViewAsType(source, R.id.src_result, "field 'srcResult'", ImageView.class);

        // The view is found once and then cast, so the same instance becomes both the field and
        // the click source. The description string names the field and method in the error raised
        // when the id is absent.
        View view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'back'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);

        this.backIvClickView = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so a quick double tap calls
        // back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.back_iv_two, "field 'backIvTwo' and method 'backTwo'");
        target.backIvTwo = Utils.castView(view, R.id.back_iv_two, "field 'backIvTwo'", ImageView.class);

        this.backIvTwoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backTwo();
            }
        });

        target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);

        target.cloudResultLayout = Utils.findRequiredViewAsType(source, R.id.cloud_result_layout, "field 'cloudResultLayout'", LinearLayout.class);

        target.mMsgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'mMsgView'", FrameLayout.class);

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fd_loadingView, "field 'mLoadingView'", SpinKitView.class);

        target.mStepView = Utils.findRequiredViewAsType(source, R.id.showStep, "field 'mStepView'", TextView.class);

        target.mDiscernFailLayout = Utils.findRequiredViewAsType(source, R.id.discern_fail_layout, "field 'mDiscernFailLayout'", FrameLayout.class);

        target.mDiscernFail = Utils.findRequiredViewAsType(source, R.id.discern_fail, "field 'mDiscernFail'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this one so that the fields and listeners are
     * still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before clearing, so any later
        // call fails the null check.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.share = null;
        target.srcResult = null;
        target.backIv = null;
        target.backIvTwo = null;
        target.resultLayout = null;
        target.cloudResultLayout = null;
        target.mMsgView = null;
        target.mLoadingView = null;
        target.mStepView = null;
        target.mDiscernFailLayout = null;
        target.mDiscernFail = null;


        // Detaching the listeners ensures the views no longer call into a fragment whose fields
        // have been cleared.
        this.backIvClickView.setOnClickListener(null);
        this.backIvClickView = null;
        this.backIvTwoClickView.setOnClickListener(null);
        this.backIvTwoClickView = null;
    }
}
