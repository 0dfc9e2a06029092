/*
 * Shows a bottom-anchored input dialog whose text box accepts emoji, and switches between the soft
 * keyboard and an emoji panel. The host sets the hint, start mode, comment-layout flag and
 * listeners before showing; onViewCreated and onResume apply them. A child EmojiFragment sends
 * picks back through postEmoji, which inserts or deletes text in the focused box. Send hands the
 * raw text to the listener, then clears the box and hides the panel. Because the root view is
 * cached and reused, each later show runs onViewCreated again on the same views.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.utils.SoftKeyboardUtils;
import com.dramevo.www.utils.StringUtils;

import emoji.fragment.EmojiFragment;
import emoji.fragment.OnHostCallBack;
import emoji.widget.EmojiEditText;

public class DialogInputFragment extends DialogFragment implements View.OnClickListener, OnHostCallBack {

    private Context mContext;
    private View mRoot;
    private RelativeLayout mRootContainer;
    private ImageView mIvEmoji;
    public EmojiEditText mEtInput;
    public TextView mTvSend;
    private FrameLayout mEmojiContainer;
    /**
     * Runs the 50 ms delayed emoji-panel steps from onResume and toggleEmoji.
     */
    private Handler mHandler = new Handler();
    private OnSendClickListener mOnSendClickListener;
    /**
     * Read once per onResume; when true, the dialog opens on the emoji panel instead of the
     * keyboard.
     */
    private boolean mStartShowWithEmoji;
    private OnDismissListener mOnDismissListener;
    /**
     * Held by saveHint and applied in onViewCreated; null or empty leaves the layout's hint as it
     * is.
     */
    private String mHint;
    private String mCommentName;
    private long mCommendId;
    /**
     * Only checked in onViewCreated, so it must be set before the dialog is shown to take effect.
     */
    private boolean mShowCommentLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.InputDialogAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first show inflates the layout; later shows reuse the cached view, so typed text and
        // view state carry over between shows.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.dialog_input, container, false);
        } else {
            // A view can have only one parent, and returning it while still attached to the
            // previous dialog's container would throw when it is added again.
            if (mRoot.getParent() != null) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootContainer = (RelativeLayout) mRoot.findViewById(R.id.input_layout);
        mEtInput = (EmojiEditText) mRoot.findViewById(R.id.et_input_dialog);
        mTvSend = (TextView) mRoot.findViewById(R.id.tv_send);
        mEmojiContainer = (FrameLayout) mRoot.findViewById(R.id.fl_emoji_container);
        mIvEmoji = (ImageView) mRoot.findViewById(R.id.iv_emoji);
        mIvEmoji.setOnClickListener(this);
        mRootContainer.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mRoot.findViewById(R.id.ll_input).setSelected(true);
        if (mShowCommentLayout) {
            mRoot.findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
        }
        mIvEmoji.setSelected(false);
        mEmojiContainer.setVisibility(View.GONE);
        mEtInput.requestFocus();

        // A fresh EmojiFragment is added into the container on each onViewCreated. Commit is
        // scheduled rather than immediate, so the callback set just after it is in place before
        // the child runs.
        EmojiFragment emojiFragment = new EmojiFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fl_emoji_container, emojiFragment).commit();
        emojiFragment.setOnHostCallBack(this);
        setHint(mHint);
        // Tapping the text box closes the emoji panel so the keyboard can take its place.
        mEtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmojiContainer.setVisibility(View.GONE);
                mIvEmoji.setSelected(false);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Full width, and screen height minus the status bar, so the bottom-anchored window covers
        // everything below the status bar.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(mContext) - ScreenUtil.getStatusHeight(getActivity()));
        //必须在父Window创建后改变Dim
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;//Dialog黑影设置为0
        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 50 ms delay lets the dialog settle before toggleEmoji hides the keyboard.
        // toggleEmoji adds another 50 ms before the panel appears.
        if (mStartShowWithEmoji) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleEmoji();
                }
            }, 50);
        } else {
            mEtInput.requestFocus();
        }
    }

    public void setStartShowWithEmoji(boolean startShowWithEmoji) {
        mStartShowWithEmoji = startShowWithEmoji;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_layout:
                // input_layout is the root container, so a tap that no child consumes, such as on
                // the empty area around the input bar, closes the dialog.
                dismiss();
                break;
            case R.id.iv_emoji:
                toggleEmoji();
                break;
            case R.id.tv_send:
                if (mOnSendClickListener != null) {
                    // Sends the untrimmed text, unlike getInputContent. Without a listener,
                    // nothing is sent and the text and panel are left unchanged.
                    mOnSendClickListener.onSend(mEtInput.getText().toString());
                    clearEditText();
                    mEmojiContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void toggleEmoji() {
        // Panel hidden: hide the keyboard, then show the panel 50 ms later. Panel shown: hide it
        // and bring the keyboard back. The icon's selected state tracks the panel.
        if (mEmojiContainer.getVisibility() == View.GONE) {
            SoftKeyboardUtils.hideKeyboard(mEtInput);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEmojiContainer.setVisibility(View.VISIBLE);
                    mIvEmoji.setSelected(true);
                }
            }, 50);

        } else {
            mIvEmoji.setSelected(false);
            SoftKeyboardUtils.showKeyboard(mEtInput);
            mEmojiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the hint to the comment string after each dismiss. On the next show,
        // onViewCreated puts mHint back over it when mHint is non-empty.
        setHint(this.getResources().getString(R.string.comment));
        mEmojiContainer.setVisibility(View.GONE);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public String getInputContent() {
        String content = mEtInput.getText().toString();
        // Passes the text through StringUtils.deleteBothSpace before returning it. Send does not
        // do this.
        content = StringUtils.deleteBothSpace(content);
        return content;
    }


    public void setHint(String hint) {
        // Null or empty hints are ignored, so the previous hint stays.
        if (!TextUtils.isEmpty(hint)) {
            mEtInput.setHint(hint);
        }
    }

    public void saveHint(String hint) {
        this.mHint = hint;
    }

    /**
     * Only stored here; the host reads it back through the two getters.
     */
    public void setCommentInfo(String mCommentName, long mCommendId) {
        this.mCommentName = mCommentName;
        this.mCommendId = mCommendId;
    }

    public String getCommentName() {
        return mCommentName;
    }

    public long getmCommendId() {
        return mCommendId;
    }

    public void clearEditText() {
        mEtInput.setText("");
    }

    public void setmShowCommentLayout(boolean mShowCommentLayout) {
        this.mShowCommentLayout = mShowCommentLayout;
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void onSend(String data);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public void postEmoji(String emoji) {
        // Ignored before the view exists, or while the box lacks focus, so picks made while focus
        // is elsewhere are dropped.
        if (mEtInput != null && mEtInput.isFocused()) {
            // an empty emoji means delete
            if (TextUtils.isEmpty(emoji)) {
                mEtInput.backspace();
            } else {
                mEtInput.input(emoji);
            }
        }
    }
}
