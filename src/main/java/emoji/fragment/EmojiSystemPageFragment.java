/*
 * Builds one page of the emoji grid from an int array of drawable ids passed in through the
 * arguments by newInstance. Once the activity is created, each id becomes a clickable ImageView
 * placed in an AverageGridLayout at row index / 7, column index % 7, and a backspace cell is added
 * at index 27. Tapping an emoji looks up its code point through EmojiUtil and posts the resulting
 * string to the host callback; tapping backspace posts null. Without arguments, no cells are
 * added.
 */
package emoji.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import emoji.EmojiUtil;
import emoji.R;
import emoji.widget.AverageGridLayout;

public class EmojiSystemPageFragment extends Fragment {

    private static final String TAG = EmojiSystemPageFragment.class.getName();

    private static final String BUNDLE_ICONS = TAG + ".BUNDLE_ICONS";

    private View root = null;
    private OnHostCallBack mOnHostCallBack;
    private AverageGridLayout mEmojiPageGL;
    private int[] mEmojiconDrawableResIds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_emoji_page, container, false);
        return root;
    }

    /**
     * The field is read at click time, so a callback set after the page is built still takes
     * effect; with none set, taps do nothing.
     */
    protected void setOnHostCallBack(OnHostCallBack onHostCallBack) {
        mOnHostCallBack = onHostCallBack;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEmojiPageGL = (AverageGridLayout) root.findViewById(R.id.emoji_page_gridLayout);
        Bundle bundle = getArguments();
        // Only a fragment created through newInstance carries arguments; a null array inside them
        // also leaves the grid empty.
        if (bundle != null) {
            mEmojiconDrawableResIds = bundle.getIntArray(BUNDLE_ICONS);
            // 初始化ui
            initUI();
        }
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        if (mEmojiconDrawableResIds != null) {
            for (int i = 0, icon, length = mEmojiconDrawableResIds.length; i < length; i++) {
                icon = mEmojiconDrawableResIds[i];
                addEmojiUI(icon, i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the drawable id set in addEmojiUI, so one listener shape
                        // serves every cell without extra state.
                        int resId = (int) v.getTag();
                        int unicode = EmojiUtil.getUnicode(getContext(), resId);
                        // A zero result is skipped, so nothing is posted for that cell.
                        if (unicode != 0) {
                            if (mOnHostCallBack != null) {
                                mOnHostCallBack.postEmoji(EmojiUtil.newString(unicode));
                            }
                        }
                    }
                });
            }
            // 添加删除emoji按钮
            addEmojiUI(R.drawable.backspace, 27).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHostCallBack != null) {
                        mOnHostCallBack.postEmoji(null);
                    }
                }
            });
        }
    }

    private ImageView addEmojiUI(int resId, int i) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setTag(resId);
        // Seven cells per row: index 9 gives row 1, column 2.
        int row = i / 7;
        int col = i % 7;
        layoutEmojiUI(imageView, row, col);
        return imageView;
    }

    private void layoutEmojiUI(ImageView imageView, int row, int col) {
        // getDimension returns pixels as a float; the cast drops the fraction, so 40.5 becomes 40.
        int size = (int) getResources().getDimension(R.dimen.emoji_size);
        int padding = (int) getResources().getDimension(R.dimen.emoji_padding);
        AverageGridLayout.LayoutParams params = new AverageGridLayout.LayoutParams(size, size);
        params.columnNumber = col;
        params.rowNumber = row;
        params.layoutGravity = AverageGridLayout.ChildGravity.CENTER;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setClickable(true);
        imageView.setBackgroundResource(R.drawable.emoji_press_back_selector);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mEmojiPageGL.addView(imageView, params);
    }

    public static EmojiSystemPageFragment newInstance(int[] emojiconDrawableResIds) {
        EmojiSystemPageFragment fragment = new EmojiSystemPageFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray(BUNDLE_ICONS, emojiconDrawableResIds);
        fragment.setArguments(bundle);
        return fragment;
    }
}
