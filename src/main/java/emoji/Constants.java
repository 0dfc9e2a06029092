/*
 * Emoji grid sizes; EmojiUtil pages its list by SYSTEM_PAGE_EMOJI_NUMBER.
 */
package emoji;

public class Constants {

    public static final int SYSTEM_COLUMN = 7;

    public static final int SYSTEM_PAGE_NUMBER = 28;

    public static final int SYSTEM_PAGE_EMOJI_NUMBER = 27;

}
