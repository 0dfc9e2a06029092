/*
 * Single-method listener that receives one emoji as a string.
 */
package emoji.fragment;

public interface OnEmojiListener {

    void onEmoji(String emoji);

}
