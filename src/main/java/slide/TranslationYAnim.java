/*
 * Animation that moves a view vertically from a start translationY to an end one.
 * setTranslationParam must be called before the animation runs, or no view moves.
 */
package slide;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TranslationYAnim extends Animation {

    private float mSrcTranslationY;

    private float mDestTranslationY;

    private View mTarget;

    public void setTranslationParam(View target, float srcTranslationY, float destTranslationY) {
        this.mTarget = target;
        this.mSrcTranslationY = srcTranslationY;
        this.mDestTranslationY = destTranslationY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (mTarget != null) {
            // Linear blend: with src 0, dest 200 and interpolatedTime 0.25 this sets 50.
            ViewCompat.setTranslationY(mTarget, mSrcTranslationY + (mDestTranslationY - mSrcTranslationY) * interpolatedTime);
        }
    }

}
