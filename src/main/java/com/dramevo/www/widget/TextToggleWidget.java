/*
 * Two-option text switch: tapping the left or right label restyles both labels and reports side 1
 * or 2 to an optional listener. mCurrentSelect holds the same value and is set only by the two
 * private select methods. setCurrentSelect changes the look without calling the listener, and the
 * widget starts on the left side.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;

/**
 * 带有切换的文本toggle控件
 */
public class TextToggleWidget extends LinearLayout implements View.OnClickListener {

    private OnToggleClickListener mListener;
    /**
     * 1 means the left label is selected, 2 the right.
     */
    private int mCurrentSelect = 1;

    public interface OnToggleClickListener {
        public void onSelected(int witchSide);
    }

    private TextView mLeftTextView, mRightTextView;

    /**
     * This constructor delegates to the attribute constructor, so the layout is inflated and the
     * text views are set.
     */
    public TextToggleWidget(Context context) {
        this(context, null);
    }

    public TextToggleWidget(Context context , AttributeSet attrs){
        super(context , attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_text_toggle,this);
        mLeftTextView = (TextView) findViewById(R.id.text_toggle_0);
        mLeftTextView.setOnClickListener(this);
        mRightTextView = (TextView) findViewById(R.id.text_toggle_1);
        mRightTextView.setOnClickListener(this);

        selectLeft();
    }

    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    public void setCurrentSelect(int witchSide) {
        // Any value other than 1 selects the right side, so 0 or 3 behave like 2.
        if (witchSide == 1) {
            selectLeft();
        } else {
            selectRight();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click not from the left label counts as the right one; only the two labels carry
        // this listener.
        if (v.getId() == R.id.text_toggle_0) {
            selectLeft();
            if (mListener != null) {
                mListener.onSelected(1);
            }
        } else {
            selectRight();
            if (mListener != null) {
                mListener.onSelected(2);
            }
        }
    }

    /**
     * Passing null stops the callbacks; clicks still switch sides.
     */
    public void setToggleClickListner(OnToggleClickListener listener) {
        mListener = listener;
    }

    /**
     * Gives the left label the selected background and white text, and the right label the
     * unselected background and the switcher colour; selectRight is the mirror image.
     */
    private void selectLeft() {
        Drawable drawSelected = getResources().getDrawable(R.drawable.text_toggle_widget_left_bg_selected);
        Drawable drawUnselected = getResources().getDrawable(R.drawable.text_toggle_widget_right_bg_unselected);
        mRightTextView.setTextColor(getResources().getColor(R.color.special_column_switcher));
        mLeftTextView.setBackground(drawSelected);
        mRightTextView.setBackground(drawUnselected);
        mLeftTextView.setTextColor(Color.WHITE);
        mCurrentSelect = 1;
    }

    private void selectRight() {
        Drawable drawSelected = getResources().getDrawable(R.drawable.text_toggle_widget_right_bg_selected);
        Drawable drawUnselected = getResources().getDrawable(R.drawable.text_toggle_widget_left_bg_unselected);
        mLeftTextView.setTextColor(getResources().getColor(R.color.special_column_switcher));
        mRightTextView.setBackground(drawSelected);
        mLeftTextView.setBackground(drawUnselected);
        mRightTextView.setTextColor(Color.WHITE);
        mCurrentSelect = 2;
    }

}
