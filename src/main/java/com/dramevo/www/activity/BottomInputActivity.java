/*
 * Builds a screen whose subclass content is inflated into a container above a tappable comment
 * bar. onCreate calls initIntentData before setContentView, so no view exists during that call.
 * Both showInputDialog variants record the comment type and go through openInputDialog, which
 * reuses or rebuilds the dialog according to needFragment, passes it the hint and target id, and
 * shows it unless it is already added. On send, empty input gets a toast; otherwise onSendClick
 * runs, where the subclass reads getInputContent and getCommentType, and the dialog is then
 * dismissed.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.fragment.DialogInputFragment;
import com.dramevo.www.utils.ToastUtils;

/**
 * Titled screen with a comment bar at the bottom. A tap on the bar (or showInputDialog) opens
 * DialogInputFragment; its send button hands over to onSendClick, where getCommentType tells a
 * comment on the page's subject (0) from a reply to a comment (1, target in mDialogInputFragment).
 */
public abstract class BottomInputActivity extends TitledActivityV2 {

    private static final String INPUT_DIALOG_TAG = "BottomInputActivity.input";

    /**
     * Comment on the page's subject.
     */
    private static final int COMMENT_TYPE_SUBJECT = 0;
    /**
     * Reply to the comment held by mDialogInputFragment.getmCommendId().
     */
    private static final int COMMENT_TYPE_REPLY = 1;

    protected DialogInputFragment mDialogInputFragment;

    private ViewGroup mContentContainer;
    private TextView mBottomInputTv;
    /**
     * Starts at COMMENT_TYPE_SUBJECT and is overwritten by each showInputDialog call, so it always
     * reflects the most recent opening.
     */
    private int mCommentType = COMMENT_TYPE_SUBJECT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        setContentView(R.layout.activity_bottom_input);
        mContentContainer = (ViewGroup) findViewById(R.id.bottom_input_content);
        mBottomInputTv = (TextView) findViewById(R.id.bottom_input_tv);
        mBottomInputTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
    }

    /**
     * Reads what the subclass needs from the intent; runs before any view is created.
     */
    protected abstract void initIntentData();

    /**
     * true keeps one input dialog for the whole screen, so a draft stays between openings; false
     * opens a fresh dialog each time.
     */
    protected abstract boolean needFragment();

    /**
     * Called when the input dialog's send button is tapped with non-empty text.
     */
    protected abstract void onSendClick();

    /**
     * Inflates the subclass layout into the area above the comment bar.
     */
    protected void addView(@LayoutRes int layoutResID) {
        getLayoutInflater().inflate(layoutResID, mContentContainer, true);
    }

    /**
     * Opens the input to comment on the page's subject.
     */
    public void showInputDialog() {
        mCommentType = COMMENT_TYPE_SUBJECT;
        // A subject comment passes 0 as the target comment id.
        openInputDialog(getString(R.string.comment), 0);
    }

    /**
     * Opens the input to reply to a comment.
     *
     * @param hint      e.g. "Reply to name"
     * @param commentId id of the comment replied to
     */
    public void showInputDialog(String hint, long commentId) {
        mCommentType = COMMENT_TYPE_REPLY;
        openInputDialog(hint, commentId);
    }

    private void openInputDialog(String hint, long commentId) {
        // With needFragment true, the first opening builds the dialog and later ones reuse it with
        // its text. With false, every opening builds a new dialog with a new listener.
        if (mDialogInputFragment == null || !needFragment()) {
            mDialogInputFragment = new DialogInputFragment();
            mDialogInputFragment.setOnSendClickListener(new DialogInputFragment.OnSendClickListener() {
                @Override
                public void onSend(String data) {
                    // The dialog clears its text right after this returns, so the content is read
                    // (through getInputContent) while it is still there.
                    if (TextUtils.isEmpty(getInputContent())) {
                        ToastUtils.showShortToast(R.string.answer_not_empty);
                        return;
                    }
                    // onSendClick runs before dismiss, while getInputContent can still read the
                    // dialog's text.
                    onSendClick();
                    mDialogInputFragment.dismiss();
                }
            });
        }
        mDialogInputFragment.setCommentInfo(hint, commentId);
        // The saved hint is applied each time the dialog view is created.
        mDialogInputFragment.saveHint(hint);
        // A dialog that is already showing only takes the new hint and target; it is not shown a
        // second time.
        if (!mDialogInputFragment.isAdded()) {
            mDialogInputFragment.show(getSupportFragmentManager(), INPUT_DIALOG_TAG);
        }
    }

    /**
     * @return 0 for a comment on the page's subject, otherwise a reply to a comment
     */
    protected int getCommentType() {
        return mCommentType;
    }

    /**
     * The text in the input dialog, trimmed at both ends.
     */
    protected String getInputContent() {
        // Usable only once openInputDialog has created mDialogInputFragment, which is null before
        // the first opening.
        return mDialogInputFragment.getInputContent();
    }

    /**
     * Turns the comment bar on or off, e.g. off when the subject failed to load.
     */
    public void setBottomInputEnable(boolean enable) {
        mBottomInputTv.setEnabled(enable);
    }
}
