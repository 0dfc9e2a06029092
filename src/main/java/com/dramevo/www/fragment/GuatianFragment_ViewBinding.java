/*
 * Binds the fragment's three annotated view fields to their layout views, failing fast if any view
 * is missing, and sets them back to null on unbind.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.gl.camera.CameraView;

public class GuatianFragment_ViewBinding<T extends GuatianFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuatianFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'glSurfaceView'", CameraView.class);
    target.glFragment = Utils.findRequiredViewAsType(source, R.id.gl_fragment, "field 'glFragment'", FrameLayout.class);
    target.virtualPredictWeather = Utils.findRequiredViewAsType(source, R.id.virtual_predict_weather, "field 'virtualPredictWeather'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.glSurfaceView = null;
    target.glFragment = null;
    target.virtualPredictWeather = null;

    this.target = null;
  }
}
