/*
 * Maps emoji between code points and drawable resources named emoji_ plus lowercase hex, and
 * splits a fixed, ordered list of those drawables into pages. getDrawableResId and getUnicode
 * convert in opposite directions through resource names, while newString turns a code point into
 * text. getPageNumber and getPageDrawableResIds both read the static list, so they must agree on
 * the page size from Constants.
 */
package emoji;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtil {

    private static final String DRAWABLE_PREFIX = "emoji_";

    // 所有资源Id
    private final static List<Integer> mEmojiResIds;

    static {
        // Insertion order fixes each emoji's place: list index n lands on page n / 27 at slot n %
        // 27, so the 52 entries fill page 0 and 25 slots of page 1.
        mEmojiResIds = new ArrayList<>();
        mEmojiResIds.add(R.drawable.emoji_1f604);
        mEmojiResIds.add(R.drawable.emoji_1f603);
        mEmojiResIds.add(R.drawable.emoji_1f60a);
        mEmojiResIds.add(R.drawable.emoji_263a);
        mEmojiResIds.add(R.drawable.emoji_1f609);
        mEmojiResIds.add(R.drawable.emoji_1f60d);
        mEmojiResIds.add(R.drawable.emoji_1f618);
        mEmojiResIds.add(R.drawable.emoji_1f60e);
        mEmojiResIds.add(R.drawable.emoji_1f61a);
        mEmojiResIds.add(R.drawable.emoji_1f61c);
        mEmojiResIds.add(R.drawable.emoji_1f61d);
        mEmojiResIds.add(R.drawable.emoji_1f633);
        mEmojiResIds.add(R.drawable.emoji_1f601);
        mEmojiResIds.add(R.drawable.emoji_1f614);
        mEmojiResIds.add(R.drawable.emoji_1f60c);
        mEmojiResIds.add(R.drawable.emoji_1f612);
        mEmojiResIds.add(R.drawable.emoji_1f61e);
        mEmojiResIds.add(R.drawable.emoji_1f623);
        mEmojiResIds.add(R.drawable.emoji_1f622);
        mEmojiResIds.add(R.drawable.emoji_1f602);
        mEmojiResIds.add(R.drawable.emoji_1f62d);
        mEmojiResIds.add(R.drawable.emoji_1f62a);
        mEmojiResIds.add(R.drawable.emoji_1f625);
        mEmojiResIds.add(R.drawable.emoji_1f630);
        mEmojiResIds.add(R.drawable.emoji_1f613);
        mEmojiResIds.add(R.drawable.emoji_1f628);
        mEmojiResIds.add(R.drawable.emoji_1f631);
        mEmojiResIds.add(R.drawable.emoji_1f620);
        mEmojiResIds.add(R.drawable.emoji_1f621);
        mEmojiResIds.add(R.drawable.emoji_1f616);
        mEmojiResIds.add(R.drawable.emoji_1f637);
        mEmojiResIds.add(R.drawable.emoji_1f632);
        mEmojiResIds.add(R.drawable.emoji_1f47f);
        mEmojiResIds.add(R.drawable.emoji_1f624);
        mEmojiResIds.add(R.drawable.emoji_1f60f);
        mEmojiResIds.add(R.drawable.emoji_1f4a6);
        mEmojiResIds.add(R.drawable.emoji_1f44d);
        mEmojiResIds.add(R.drawable.emoji_1f44e);
        mEmojiResIds.add(R.drawable.emoji_1f44c);
        mEmojiResIds.add(R.drawable.emoji_270c);
        mEmojiResIds.add(R.drawable.emoji_2764);
        mEmojiResIds.add(R.drawable.emoji_1f41b);
        mEmojiResIds.add(R.drawable.emoji_1f339);
        mEmojiResIds.add(R.drawable.emoji_1f33a);
        mEmojiResIds.add(R.drawable.emoji_1f335);
        mEmojiResIds.add(R.drawable.emoji_1f334);
        mEmojiResIds.add(R.drawable.emoji_1f319);
        mEmojiResIds.add(R.drawable.emoji_2600);
        mEmojiResIds.add(R.drawable.emoji_2601);
        mEmojiResIds.add(R.drawable.emoji_26a1);
        mEmojiResIds.add(R.drawable.emoji_1f381);
        mEmojiResIds.add(R.drawable.emoji_1f4b0);
    }

    /**
     * 根据Emoji Code查找该Emoji Code在本地资源的所在位置
     * <p/>
     * 命名规则：emoji_ + 表情Emoji Unicode，如 U+1F601的图片命名为：emoji_1f601
     */
    public static int getDrawableResId(Context context, int unicode) {
        if (context != null) {
            // Integer.toHexString yields lowercase hex without leading zeros, matching the names
            // above; getIdentifier returns 0 when no such drawable exists, the same value as for a
            // null context.
            return context.getResources().getIdentifier(DRAWABLE_PREFIX + Integer.toHexString(unicode), "drawable", context.getPackageName());
        }
        return 0;
    }

    /**
     * 根据Emoji Resource 获取本地资源对应的unicode 码
     */
    public static int getUnicode(Context context, int resId) {
        int unicode = 0;
        if (context != null) {
            // An id with no resource makes getResourceName throw Resources.NotFoundException.
            String resourceNmame = context.getResources().getResourceName(resId);
            // getResourceName returns package:type/entry, and the hex after the first emoji_ is
            // parsed, so a name ending in drawable/emoji_1f4a6 yields 0x1f4a6. A non-hex tail
            // throws NumberFormatException, and a name without the prefix returns 0.
            if (!TextUtils.isEmpty(resourceNmame) && resourceNmame.contains(DRAWABLE_PREFIX)) {
                int start = resourceNmame.indexOf(DRAWABLE_PREFIX) + DRAWABLE_PREFIX.length();
                int end = resourceNmame.length();
                unicode = Integer.parseInt(resourceNmame.substring(start, end), 16);
            }
        }
        return unicode;
    }

    /**
     * 给定汉字的代码，如果是增补区域汉字，需得到两个字符，需调用此方法得到对应字符串。
     */
    public final static String newString(int codePoint) {
        // Code points up to 0xFFFF fit in one char; larger ones such as 0x1F604 become a surrogate
        // pair of two chars, and a value above 0x10FFFF makes Character.toChars throw
        // IllegalArgumentException.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    public static int[] getPageDrawableResIds(int page) {
        // page must lie between 0 and getPageNumber() - 1. Page 1 gives start 27 and remainSize
        // 25, so a 25-slot array. Page 2 would give remainSize -2, and the allocation throws
        // NegativeArraySizeException.
        int start = page * Constants.SYSTEM_PAGE_EMOJI_NUMBER;
        int remainSize = mEmojiResIds.size() - start;
        int[] ids;
        if (remainSize >= Constants.SYSTEM_PAGE_EMOJI_NUMBER) {
            ids = new int[Constants.SYSTEM_PAGE_EMOJI_NUMBER];
        } else {
            ids = new int[remainSize];
        }

        int i = 0;
        // Copies consecutive ids from start, unboxing each Integer into the primitive array.
        while (i < ids.length) {
            ids[i] = mEmojiResIds.get(start + i);
            i++;
        }
        return ids;
    }

    public static int getPageNumber() {
        int recordSize = mEmojiResIds.size();
        // Ceiling division: 52 / 27 is 1 with remainder 25, so one extra page makes 2; an empty
        // list gives 0.
        return recordSize / Constants.SYSTEM_PAGE_EMOJI_NUMBER + (recordSize % Constants.SYSTEM_PAGE_EMOJI_NUMBER > 0 ? 1 : 0);
    }

}
