/*
 * ButterKnife binding for `LookCloudFragment`. The constructor finds the camera, flash and
 * keep-screen-on views by id, assigns them to the fragment's fields, and attaches a debounced
 * click on the flash view that calls `changeSplashMode`. `unbind` nulls those fields and removes
 * the click listener, and calling it a second time throws `IllegalStateException`. The fragment
 * creates this binding in `onCreateView` and unbinds it in `onDestroy`.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.fenmenix.iflowercamera.SimpleCamera;

public class LookCloudFragment_ViewBinding<T extends LookCloudFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the flash view so that `unbind` can detach its click listener.
     */
    private View view2131755938;

    @UiThread
    public LookCloudFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.simpleCamera, "field 'mCameraView'", SimpleCamera.class);
        // The same view fills the field and carries the click. The required-view lookup fails with
        // the given description if the id is missing.
        View view = Utils.findRequiredView(source, R.id.flashMode, "field 'mFlashModeImageView' and method 'changeSplashMode'");
        target.mFlashModeImageView = Utils.castView(view, R.id.flashMode, "field 'mFlashModeImageView'", ImageView.class);
        view2131755938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSplashMode();
            }
        });
        target.mKeepScreenOnView = Utils.findRequiredViewAsType(source, R.id.rl_keep_screen_on, "field 'mKeepScreenOnView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // `target` is null after the first unbind, so a repeated call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCameraView = null;
        target.mFlashModeImageView = null;
        target.mKeepScreenOnView = null;

        view2131755938.setOnClickListener(null);
        view2131755938 = null;

        this.target = null;
    }
}
