/*
 * Editable field in which every insertion, whether typed, pasted or set, is passed to
 * EmojiHandler. EmojiHandler puts image spans over the inserted characters. input and backspace
 * let an outside emoji panel edit the text the way a keyboard would. Text inserted through input
 * is therefore converted the same way as typed text.
 */
package emoji.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that shows emoji characters as their local images, at the size of the text. The emoji
 * panel types into it with input and deletes with backspace.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only the inserted stretch is scanned; the text is the view's own spannable buffer.
        if (text instanceof Spannable && lengthAfter > 0) {
            // The text size in pixels serves as both the emoji size and the text size used for
            // centring.
            int textSize = (int) getTextSize();
            EmojiHandler.appendEmojis(getContext(), (Spannable) text, start, start + lengthAfter,
                    textSize, DynamicDrawableSpan.ALIGN_BASELINE, textSize);
        }
    }

    /**
     * Replaces the selection, or inserts at the cursor, with the given text.
     */
    public void input(String str) {
        // getSelectionStart returns -1 when there is no selection, so it is clamped to 0, which
        // inserts at the start. Start and end are ordered because a selection made backwards has
        // its start after its end.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // Replacing the editable fires onTextChanged, which adds the emoji spans for str.
        getText().replace(Math.min(start, end), Math.max(start, end), str);
    }

    /**
     * Deletes like the keyboard's delete key, so a two-char emoji goes in one step.
     */
    public void backspace() {
        // A down and an up event are both sent so the view's key handling sees a complete press
        // and removes text as it would for the real key.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
