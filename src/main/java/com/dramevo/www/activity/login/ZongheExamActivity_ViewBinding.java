/*
 * Binds the views of ZongheExamActivity: the constructor looks up each annotated field's view by
 * id in the given source view and assigns it to the target, and unbind sets those fields back to
 * null. Each lookup goes through findRequiredViewAsType with the field's name, so a missing id or
 * a view of another type fails at bind time instead of on first use. The binding holds the target
 * until unbind, which may be called only once.
 */
package com.dramevo.www.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ZongheExamActivity_ViewBinding<T extends ZongheExamActivity> implements Unbinder {
  /**
   * Held so that unbind can reach the fields; it is null after unbind, which is how a second call
   * is detected.
   */
  protected T target;

  @UiThread
  public ZongheExamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mZongHeExamRecylerview = Utils.findRequiredViewAsType(source, R.id.zong_he_exam_recylerview, "field 'mZongHeExamRecylerview'", RecyclerView.class);
    target.mZongheExamNum = Utils.findRequiredViewAsType(source, R.id.zonghe_exam_num, "field 'mZongheExamNum'", TextView.class);
    target.mZongheExamAbilityLy = Utils.findRequiredViewAsType(source, R.id.zonghe_exam_ability_ly, "field 'mZongheExamAbilityLy'", LinearLayout.class);
    target.mZongheBeginYijianLy = Utils.findRequiredViewAsType(source, R.id.zonghe_begin_yijian_ly, "field 'mZongheBeginYijianLy'", LinearLayout.class);
    target.mZongHeNanyiAImage = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_a_img, "field 'mZongHeNanyiAImage'", ImageView.class);
    target.mZongheBeginExamButton = Utils.findRequiredViewAsType(source, R.id.zonghe_begin_exam_button, "field 'mZongheBeginExamButton'", Button.class);
    target.mZongHeNanyiBImg = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_b_img, "field 'mZongHeNanyiBImg'", ImageView.class);
    target.mZongHeNanyiCImg = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_c_img, "field 'mZongHeNanyiCImg'", ImageView.class);
    target.mZongHeNanyiDImg = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_d_img, "field 'mZongHeNanyiDImg'", ImageView.class);
    target.mZongheExamNumLy = Utils.findRequiredViewAsType(source, R.id.zonghe_exam_num_ly, "field 'mZongheExamNumLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZongHeExamRecylerview = null;
    target.mZongheExamNum = null;
    target.mZongheExamAbilityLy = null;
    target.mZongheBeginYijianLy = null;
    target.mZongHeNanyiAImage = null;
    target.mZongheBeginExamButton = null;
    target.mZongHeNanyiBImg = null;
    target.mZongHeNanyiCImg = null;
    target.mZongHeNanyiDImg = null;
    target.mZongheExamNumLy = null;

    // Releases the activity from this binding and marks it as unbound for the check above.
    this.target = null;
  }
}
