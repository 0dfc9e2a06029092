/*
 * Builds an input bar with an emoji text field, an emoji toggle icon, a send button and an emoji
 * pane that hosts an EmojiFragment. The fragment reports picked emoji through postEmoji, which
 * forwards them to the OnEmojiListener. Clicks on the icon switch between the system keyboard and
 * the emoji pane through a SystemKeyBoardCallBack that the host must set. When the pane opens it
 * is sized to the stored keyboard height, and toggleKeyBoard reports every open or close to the
 * expand listener. The send button is enabled only while the trimmed text is non-empty.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.controller.InputMethodBaseController;

import emoji.fragment.EmojiFragment;
import emoji.fragment.OnEmojiListener;
import emoji.fragment.OnHostCallBack;
import emoji.widget.EmojiEditText;

/**
 * Description or usage:表情键盘控件KeyboardView（主要包括键盘与键盘中的表情）
 */

public class KeyboardView extends LinearLayout implements OnHostCallBack {
    private View root;
    private EmojiEditText mEmojiEt;
    private TextView mSendTv;
    private ImageView mEmojiIv;
    private OnEmojiListener mOnEmojiListener;
    private LinearLayout mInputPaneLl;
    private LinearLayout mEmojiPaneLl;
    private OnKeyBoardExpandListener mOnKeyBoardExpandListener;

    /**
     * Chooses which controls showLayer shows: ONLY_EMOJI keeps just the emoji icon, and DEFAULT
     * shows all three and focuses the text field.
     */
    public enum LATER_TYPE {
        ONLY_EMOJI,
        DEFAULT
    }

    public KeyboardView(Context context) {
        super(context);
        initView();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        root = inflate(getContext(), R.layout.view_input_panel, this);
        mEmojiEt = root.findViewById(R.id.input_panel_editText);
        mEmojiIv = root.findViewById(R.id.input_panel_emoji);
        mSendTv = root.findViewById(R.id.input_panel_sendBtn);
        mInputPaneLl = root.findViewById(R.id.input_penalContainer);
        mEmojiPaneLl = root.findViewById(R.id.emoji_pane_ll);

        Context context = getContext();
        // Below API 19 the text field gets a plain white background.
        if (Build.VERSION.SDK_INT < 19) {
            mEmojiEt.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        //添加表情面板
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            // The emoji fragment is looked up by its container id first, so a second KeyboardView
            // in the same activity reuses an existing fragment instead of adding another one, and
            // that reused fragment is given this view as its host callback.
            Fragment fragment = fragmentManager.findFragmentById(R.id.emoji_pane_ll);
            if (fragment == null) {
                fragment = new EmojiFragment();
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.emoji_pane_ll, fragment).commit();
            }
            if (fragment instanceof EmojiFragment) {
                ((EmojiFragment) fragment).setOnHostCallBack(this);
            }
        }

        // The pane starts closed at height 0. During construction no expand listener can have been
        // set yet, so this call notifies nobody.
        toggleKeyBoard(0, false); //默认隐藏
        initListener();
    }

    private void initListener() {
        mEmojiIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a SystemKeyBoardCallBack the icon does nothing. With one, three cases
                // apply: an open system keyboard is hidden; an open emoji pane hands over to the
                // system keyboard; otherwise the emoji pane is opened.
                if (mSystemKeyBoardCallBack != null) {
                    int keyBoardHeight = getKeyBoardHeight();
                    int customKeyBoardBarHeight = getBarHeight();
                    if (mSystemKeyBoardCallBack.isShowSystemKeyBoard()) {
                        mSystemKeyBoardCallBack.hideSystemKeyBoard();
                    } else if (isShowKeyBoard()) {
                        mSystemKeyBoardCallBack.showSystemKeyBoard();
                    } else {
                        toggleKeyBoard(keyBoardHeight, true);
                        showEmojiIv(true);
                        View parent = (View) getParent();
                        // The parent layout is adjusted only when this view sits directly inside a
                        // KeyBoardFrameLayout, using the pane height plus the bar height.
                        if (parent instanceof KeyBoardFrameLayout)
                            InputMethodBaseController.adjustDisplayOfKeyBoard((KeyBoardFrameLayout) parent, keyBoardHeight, customKeyBoardBarHeight, false, true, true);
                    }
                }
            }
        });
        mEmojiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only text leaves the send button disabled and
                // unselected.
                mSendTv.setSelected(!TextUtils.isEmpty(s.toString().trim()));
                mSendTv.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void showLayer(LATER_TYPE type) {
        if (type.equals(LATER_TYPE.ONLY_EMOJI)) {
            mEmojiEt.setVisibility(View.GONE);
            mEmojiIv.setVisibility(View.VISIBLE);
            mSendTv.setVisibility(View.GONE);
        } else {
            mEmojiEt.setVisibility(View.VISIBLE);
            mEmojiIv.setVisibility(View.VISIBLE);
            mSendTv.setVisibility(View.VISIBLE);
            mEmojiEt.requestFocus();
        }

    }

    public void setOnEmojiListener(OnEmojiListener mOnEmojiListener) {
        this.mOnEmojiListener = mOnEmojiListener;
    }

    public EmojiEditText getEmojiEt() {
        return mEmojiEt;
    }

    public TextView getSendTv() {
        return mSendTv;
    }

    /**
     * Host-supplied control of the system soft keyboard; the emoji icon's click handler relies on
     * it for every decision.
     */
    public interface SystemKeyBoardCallBack {

        void showSystemKeyBoard();

        void hideSystemKeyBoard();

        boolean isShowSystemKeyBoard();
    }

    private SystemKeyBoardCallBack mSystemKeyBoardCallBack;

    public void setSystemKeyBoardCallBack(SystemKeyBoardCallBack systemKeyBoardCallBack) {
        mSystemKeyBoardCallBack = systemKeyBoardCallBack;
    }

    public interface OnKeyBoardExpandListener {
        void onChange(boolean show);
    }

    public void setOnKeyBoardExpandListener(OnKeyBoardExpandListener onKeyBoardExpandListener) {
        this.mOnKeyBoardExpandListener = onKeyBoardExpandListener;
    }

    /**
     * The dimension is truncated to whole pixels.
     */
    public int getBarHeight() {
        return (int) getResources().getDimension(R.dimen.input_send_bar);
    }

    /**
     * Uses the stored keyboard height; a stored value of 0 means none is known, so the default
     * dimension is used instead.
     */
    public int getKeyBoardHeight() {
        int keyboardHeight = DataCenter.getInstance().getKeyboardHeight();
        if (keyboardHeight == 0) {
            keyboardHeight = (int) getResources().getDimension(R.dimen.default_keyboard_height);
        }
        return keyboardHeight;
    }

    public void showEmojiIv(boolean isKeyBoardIcon) {
        if (mEmojiIv != null)
            mEmojiIv.setSelected(isKeyBoardIcon);
    }

    /**
     * Reports whether the emoji pane is open, not the system keyboard.
     */
    public boolean isShowKeyBoard() {
        return mEmojiPaneLl.getVisibility() == View.VISIBLE;
    }

    //隐藏显示键盘
    public void toggleKeyBoard(int height, boolean show) {
        // Sets the pane height before its visibility, so an opening pane lays out at the requested
        // height. The expand listener is told every time, even when the state does not change.
        if (mEmojiPaneLl != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmojiPaneLl.getLayoutParams();
            layoutParams.height = height;
            mEmojiPaneLl.setLayoutParams(layoutParams);
            mEmojiPaneLl.setVisibility(show ? VISIBLE : GONE);
            if (mOnKeyBoardExpandListener != null)
                mOnKeyBoardExpandListener.onChange(show);
        }
    }

    /**
     * Called by the EmojiFragment for each picked emoji; it is dropped when no listener is set.
     */
    @Override
    public void postEmoji(String unicode) {
        if (this.mOnEmojiListener != null) {
            mOnEmojiListener.onEmoji(unicode);
        }
    }
}
