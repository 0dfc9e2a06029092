/*
 * Intercepts every setText call and copies non-empty text into a SpannableStringBuilder.
 * EmojiHandler adds emoji image spans to that copy, sized to the current text size, before the
 * framework stores it.
 */
package emoji.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows emoji characters in its text as their local images, at the size of the
 * text.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text passes through unchanged. The builder is a copy, so the caller's text
        // gets no spans.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The text size is read on each setText, so changing it later does not resize emojis
            // already shown until text is set again.
            int textSize = (int) getTextSize();
            EmojiHandler.addEmojis(getContext(), builder, textSize, DynamicDrawableSpan.ALIGN_BASELINE, textSize);
            text = builder;
        }
        super.setText(text, type);
    }
}
