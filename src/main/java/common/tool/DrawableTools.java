/*
 * Returns a tinted copy of a drawable, using either a colour state list or a single colour. Both
 * overloads take the same path, and a null drawable yields null.
 */
package common.tool;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable工具类
 */

public class DrawableTools {

    public static Drawable tintDrawable(Drawable drawable,ColorStateList colorStateList){
        Drawable newDrawable = null;
        if(drawable != null){
            Drawable.ConstantState state = drawable.getConstantState();
            // A fresh instance from the constant state is wrapped and mutated, so the tint does
            // not reach the caller's drawable. With no constant state, the passed drawable itself
            // is wrapped.
            newDrawable = state != null ? state.newDrawable() : drawable;
            newDrawable = DrawableCompat.wrap(newDrawable).mutate();
            DrawableCompat.setTintList(newDrawable, colorStateList);
        }
        return newDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable,int color){
        Drawable newDrawable = null;
        if(drawable != null){
            Drawable.ConstantState state = drawable.getConstantState();
            newDrawable = state != null ? state.newDrawable() : drawable;
            newDrawable = DrawableCompat.wrap(newDrawable).mutate();
            DrawableCompat.setTint(newDrawable, color);
        }
        return newDrawable;
    }
}
