/*
 * Image view whose picture follows its state. Default, pressed and selected drawables, read from
 * XML attributes or passed to setStateDrawable, are combined into one StateListDrawable, which
 * replaces the image each time they change.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dramevo.www.R;

public class StateImageView extends ImageView {
	private Drawable mDefaultDrawable = null;

	private Drawable mPressedDrawable = null;
	
	private Drawable mSelectedDrawable = null;
	
	public StateImageView(Context context) {
		super(context);
		init(context, null);
	}

	public StateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public StateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 初始化
	 */
	private void init(Context context, AttributeSet attrs) {
		// Each drawable is read by its index in the StateImageView styleable array; a missing
		// attribute gives null, and that state is left out.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.StateImageView);

		mDefaultDrawable = a
				.getDrawable(1);
		mPressedDrawable = a
				.getDrawable(0);
		mSelectedDrawable = a
				.getDrawable(2);

		a.recycle();
		initStateDrawable();
	}


	/**
	 * Replaces all three drawables at once; passing null for one drops that state.
	 */
	public void setStateDrawable(Drawable normal, Drawable pressed, Drawable seleced) {
		mDefaultDrawable = normal;
		mPressedDrawable = pressed;
		mSelectedDrawable = seleced;
		initStateDrawable();
	}


	private void initStateDrawable() {
		StateListDrawable drawable = new StateListDrawable();

		// StateListDrawable uses the first entry whose states match, so selected wins over
		// pressed. The empty state set matches anything and must come last as the fallback.
		if (mSelectedDrawable != null) {
		    drawable.addState(new int[] {android.R.attr.state_selected},
		    		mSelectedDrawable);	
		}
		
		if (mPressedDrawable != null) {
		    drawable.addState(new int[] {android.R.attr.state_pressed},
		    		mPressedDrawable);	
		}
		
		if (mDefaultDrawable != null) {
		    drawable.addState(new int[] {},
		    		mDefaultDrawable);	
		}

		setImageDrawable(drawable);
	}

}
