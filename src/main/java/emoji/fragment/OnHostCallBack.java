/*
 * Receives emoji strings from the pages; backspace sends null.
 */
package emoji.fragment;

public interface OnHostCallBack {
    void postEmoji(String emoji);
}
