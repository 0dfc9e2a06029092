/*
 * Vertical LinearLayout that shows a text view clipped to a maximum number of lines, with a toggle
 * text view that expands it to all lines or collapses it back. Both children are looked up by id
 * in onFinishInflate, so they must already be in place when inflation finishes. Line counts exist
 * only after layout, so onMeasure runs resetUI once for each new text to decide whether the toggle
 * shows and which limit applies. Clicking the toggle flips mExpanded and notifies the listener.
 * The view starts GONE and becomes visible only when setText gets non-empty text.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;

/**
 * Expandable TextView
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Used when the maxCollapsedLines attribute is absent.
     */
    private static final int MAX_COLLAPSED_LINES = 8;

    /**
     * callback interface
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand state has changed
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    protected TextView mExpandableTv;
    protected TextView mCollapseTv;
    private int mMaxCollapsedLines;
    private boolean mExpanded = false;
    private OnExpandStateChangeListener mOnExpandStateChangeListener;
    /**
     * Stays true from setText until a measure pass finds laid-out text, so resetUI runs once per
     * text instead of on every measure.
     */
    private boolean isFirstLayout = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setOrientation(int orientation) {
        // The text and toggle are stacked, so horizontal orientation throws.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Expanding sets the limit to the current line count: 12 lines with a limit of 8 shows all
        // 12, and collapsing goes back to 8.
        mExpanded = !mExpanded;
        mCollapseTv.setText(mExpanded ? R.string.collapse : R.string.expand_more);

        if (mExpanded) {
            mExpandableTv.setMaxLines(mExpandableTv.getLineCount());
        } else {
            mExpandableTv.setMaxLines(mMaxCollapsedLines);
        }

        if (mOnExpandStateChangeListener != null) {
            mOnExpandStateChangeListener.onExpandStateChanged(mExpandableTv, mExpanded);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Set callback to listen to expand/collapse events
     *
     * @param onExpandStateChangeListener callback
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener onExpandStateChangeListener) {
        this.mOnExpandStateChangeListener = onExpandStateChangeListener;
    }

    /**
     * Set the TextView's text content
     *
     * @param text String to display
     */
    public void setText(@Nullable CharSequence text) {
        // Resetting isFirstLayout makes the next measure recheck whether the new text needs the
        // toggle. mExpanded is cleared so new text starts collapsed, but the label and line limit
        // change only in that later resetUI. The view must already have layout params.
        isFirstLayout = true;
        mExpandableTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        mExpanded = false;
    }

   /**
    * Applies the state at once through resetUI without notifying the listener; text at or under
    * the limit is left unchanged.
    */
   public void setExpand(boolean mExpanded){
       this.mExpanded=mExpanded;
       resetUI();
   }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getLayout is null until the text view has been measured, and the line count is
        // meaningful only after that.
        if (isFirstLayout && mExpandableTv.getLayout() != null) {
            resetUI();
            isFirstLayout = false;
        }
    }

    private void resetUI() {
        // With 10 lines and a limit of 8, the toggle shows and the collapsed state keeps 8 lines;
        // with 5 lines it is hidden and the line limit is left as it was.
        if (mExpandableTv.getLineCount() > mMaxCollapsedLines) {
            mCollapseTv.setVisibility(View.VISIBLE);
            mCollapseTv.setText(mExpanded ? R.string.collapse : R.string.expand_more);
            mExpandableTv.setMaxLines(mExpanded ? mExpandableTv.getLineCount() : mMaxCollapsedLines);
        } else {
            mCollapseTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text that's currently being displayed. This will return an empty string if setText(null) is called
     *
     * @return String
     */
    @Nullable
    public CharSequence getText() {
        // Returns "" before the children have been found.
        return mExpandableTv == null ? "" : mExpandableTv.getText();
    }

    /**
     * Reads the limit from attributes, recycles the typed array right away, forces vertical
     * orientation and hides the view until text arrives.
     */
    private void init(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // read attributes
        mMaxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);
    }

    /**
     * Both ids must exist in the inflated children. resetUI runs here before any text has been
     * set.
     */
    private void findViews() {
        mExpandableTv = (TextView) findViewById(R.id.expandable_text);
        mCollapseTv = (TextView) findViewById(R.id.expand_collapse);
        mCollapseTv.setOnClickListener(this);
        resetUI();
    }

    public void setMovementMethod(LinkMovementMethod linkMovementMethod) {
        mExpandableTv.setMovementMethod(linkMovementMethod);
    }
}
