/*
 * Connects NengJianDuActivity's four view fields to views found under a given root, and clears
 * them on unbind.
 */
package com.dramevo.www.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.HoriDashLineView;
import com.fenmenix.iflowercamera.SimpleCamera;

public class NengJianDuActivity_ViewBinding<T extends NengJianDuActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all four views.
   */
  @UiThread
  public NengJianDuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.njd_simpleCamera, "field 'mCameraView'", SimpleCamera.class);
    target.mNjdTakePicture = Utils.findRequiredViewAsType(source, R.id.njd_take_picture, "field 'mNjdTakePicture'", ImageView.class);
    target.mNjdFlashMode = Utils.findRequiredViewAsType(source, R.id.njd_flashMode, "field 'mNjdFlashMode'", ImageView.class);
    target.mNjdSensorLayout = Utils.findRequiredViewAsType(source, R.id.njd_sensorLayout, "field 'mNjdSensorLayout'", HoriDashLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraView = null;
    target.mNjdTakePicture = null;
    target.mNjdFlashMode = null;
    target.mNjdSensorLayout = null;

    this.target = null;
  }
}
