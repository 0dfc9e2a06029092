/*
 * Scans a Spannable one code point at a time and attaches an EmojiSpan over each code point in a
 * fixed emoji set for which EmojiUtil returns a positive drawable id. addEmojis covers the whole
 * text; appendEmojis covers start to end, end exclusive.
 */
package emoji.widget;

import android.content.Context;
import android.text.Spannable;

import emoji.EmojiSpan;
import emoji.EmojiUtil;

class EmojiHandler {

    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize) {
        if (text == null) return;

        int textLength = text.length();
        appendEmojis(context, text, 0, textLength, emojiSize, emojiAlignment, textSize);
    }

    public static void appendEmojis(Context context, Spannable text
            , int start, int end, int emojiSize, int emojiAlignment, int textSize) {
        if (text == null) return;

        // start should fall on a code point boundary, and end must not exceed the text length, or
        // codePointAt throws.
        int index = start;
        int length = end;
        while (index < length) {
            // Get next codePoint.
            int codePoint = Character.codePointAt(text, index);

            // Index just past the chars that make up this code point.
            int next = index + Character.charCount(codePoint);

            if (isEmojiCharacter(codePoint)) {
                int resourceId = EmojiUtil.getDrawableResId(context, codePoint);
                if (resourceId > 0) {
                    EmojiSpan span = new EmojiSpan(context, resourceId, emojiSize, emojiAlignment, textSize);
                    // A supplementary code point such as 0x1F600 takes two chars, so the span
                    // covers index to index + 2; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
                    // either edge out of it.
                    text.setSpan(span, index, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Move index to the codePoint we haven't yet examined.
            index = next;
        }
    }

    private static boolean isEmojiCharacter(int codePoint) {
        // Matches five single values and the range 0x1F319 to 0x1F637, inclusive.
        return codePoint == 0x263A  ||
                codePoint == 0x270C ||
                codePoint == 0x263A ||
                codePoint == 0x2600 ||
                codePoint == 0x2601 ||
                codePoint == 0x26A1 ||
                (codePoint >= 0x1F319 && codePoint <= 0x1F637);
    }
}
