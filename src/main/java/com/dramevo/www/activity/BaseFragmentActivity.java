/*
 * Holds a per-screen alias and a flag that finish reads. Subclasses set the alias through setAlias
 * and can turn off the default exit transition through setIsNeedFinishAnim.
 */
package com.dramevo.www.activity;

import android.support.v7.app.AppCompatActivity;

import com.dramevo.www.R;

/**
 * Base of the app's screens: keeps the page's alias (its name for statistics) and plays the
 * screen transition when it finishes, unless a subclass plays its own.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private String mAlias;
    private boolean mIsNeedFinishAnim = true;

    /**
     * An alias taken from the title does not replace one the screen set itself.
     */
    public void setAlias(String alias, boolean fromTitle) {
        // setAlias("A", false) followed by setAlias("B", true) keeps "A"; with no alias yet, a
        // title-derived one is taken.
        if (!fromTitle || mAlias == null) {
            mAlias = alias;
        }
    }

    public void setIsNeedFinishAnim(boolean isNeedFinishAnim) {
        mIsNeedFinishAnim = isNeedFinishAnim;
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied right after super.finish, so it replaces the default animation
        // of this exit.
        if (mIsNeedFinishAnim) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}
