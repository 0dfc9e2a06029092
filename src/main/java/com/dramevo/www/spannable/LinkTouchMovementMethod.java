/*
 * Keeps one pressed span per gesture in mPressedSpan and hit-tests each DOWN and MOVE against the
 * text layout. The click itself is left to LinkMovementMethod's onTouchEvent, which is called only
 * at the end of a gesture that stayed on its span.
 */
package com.dramevo.www.spannable;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement method for TouchableSpan: the span under the finger is drawn pressed while it is
 * held, released when the finger moves off it, and clicked when the finger is lifted on it.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private TouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        // getAction is not masked, so multi-touch pointer events fall into the last branch and end
        // the press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                // Selecting the span's range highlights it while it is held.
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                        spannable.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
            // Moving onto plain text or onto another span cancels the press; it does not come back
            // if the finger returns.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                // Only a gesture whose press survived reaches the superclass, which clicks on the
                // up event.
                super.onTouchEvent(textView, spannable, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
        }
        textView.invalidate();
        // Always consumes the event, so the TextView does no other touch handling.
        return true;
    }

    private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // Converts view coordinates to layout coordinates: a touch at x = 50 with 10 pixels of
        // left padding and no scroll gives x = 40.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();

        android.text.Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Offsets past the end of the line's text do not count as a touch on the last span.
        if (x > layout.getLineRight(line)) {
            return null;
        }

        // A zero-length range returns the spans covering off; when several cover it, the first one
        // wins.
        TouchableSpan[] link = spannable.getSpans(off, off, TouchableSpan.class);
        TouchableSpan touchedSpan = null;
        if (link.length > 0) {
            touchedSpan = link[0];
        }
        return touchedSpan;
    }
}
