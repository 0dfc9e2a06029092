/*
 * A BottomSheetDialog subclass with no behaviour of its own: both constructors only pass the
 * context, and the theme if given, to the BottomSheetDialog constructors.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;

/**
 * Bottom sheet dialog for the question analysis and dissent sheets; callers set the content and
 * the peek height of its behaviour themselves.
 */
public class StrongBottomSheetDialog extends BottomSheetDialog {

    public StrongBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public StrongBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }
}
