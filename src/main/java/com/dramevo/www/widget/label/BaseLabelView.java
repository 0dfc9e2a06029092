/*
 * Turns a list of data items into child label views laid out horizontally, with subclasses
 * supplying how each view is created, bound and sized. Views are kept in a pool that setLabels and
 * addLable top up before rebuilding every child through updateUI. The notify methods patch single
 * views in place without a full rebuild. Each child's tag holds its index, and a click passes that
 * index to the registered OnItemClickListener.
 */
package com.dramevo.www.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevo.www.widget.AutoNextLineLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
public abstract class BaseLabelView<T> extends AutoNextLineLinearLayout {

    /**
     * Pool of label views where index i is bound to data item i; generateViews only grows it and
     * only notifyItemRemove shrinks it, so it can hold more views than there are items.
     */
    protected List<View> mLabelViews = new ArrayList<>();

    /**
     * setLabels replaces this with the caller's own list object, so later addLable or clearLable
     * calls change that same list.
     */
    protected List<T> mLabelData = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    /**
     * Takes effect through setEnabled only when a view is bound in updateUI or notifyItemAdd.
     */
    protected boolean mIsItemClickable = true;

    public BaseLabelView(Context context) {
        this(context, null);
    }

    public BaseLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The list must be non-null, because updateUI reads its size; every child is removed and
     * rebound.
     */
    public void setLabels(List<T> codes) {
        mLabelData = codes;
        sort();
        updateUI();
    }

    /**
     * Appends the item and then rebuilds all labels, not just the new one.
     */
    public void addLable(T t) {
        if (null == mLabelData) {
            mLabelData = new ArrayList<>();
        }
        mLabelData.add(t);
        updateUI();
    }

    /**
     * Only the data is emptied; the views stay on screen until the next rebuild.
     */
    public void clearLable() {
        if (null != mLabelData) {
            mLabelData.clear();
        }
    }

    protected void sort() {
        if (mLabelData != null) {

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void notifyItemChange(int position) {
        // The position must also be valid in mLabelData, because only the pool size is checked.
        if (mLabelViews.size() > position) {
            View view = mLabelViews.get(position);
            initLabelView(view, mLabelData.get(position));
        }
    }

    /**
     * The data list is not changed here; the caller removes the item from mLabelData.
     */
    public void notifyItemRemove(int position) {
        if (mLabelViews.size() > position) {
            View removeView = mLabelViews.remove(position);
            removeView(removeView);
            // Renumbers the tags after the gap so clicks report the new indexes; removing index 1
            // of four views gives the old views 2 and 3 the tags 1 and 2.
            for (int i = position; i < mLabelViews.size(); i++) {
                mLabelViews.get(i).setTag(i);
            }
        }
    }

    /**
     * The position comes from lastIndexOf, so it is the last equal item. The new view is appended to
     * the pool but read back at that position, so the item is expected to sit at the end of
     * mLabelData.
     */
    public void notifyItemAdd(T t) {
        int position = mLabelData.lastIndexOf(t);
        mLabelViews.add(generateLabelView());
        View view = mLabelViews.get(position);
        initLabelView(view, mLabelData.get(position));
        addView(view, position, generateLabelViewParam());
        view.setTag(position);
        view.setEnabled(mIsItemClickable);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v, (int) v.getTag());
                }
            }
        });
    }

    /**
     * Rebinds each item to its pooled view without re-adding it, so the pool must already hold at
     * least as many views as there are items.
     */
    public void notifyDataSetChange() {
        for (int i = 0; i < mLabelData.size(); i++) {
            View view = mLabelViews.get(i);
            initLabelView(view, mLabelData.get(i));
        }
    }

    /**
     * 更新ui
     */
    private void updateUI() {
        // All children are detached first, because Android's addView throws if a pooled view still
        // has a parent.
        removeAllViews();
        generateViews();
        for (int i = 0; i < mLabelData.size(); i++) {
            View view = mLabelViews.get(i);
            initLabelView(view, mLabelData.get(i));
            addView(view, i, generateLabelViewParam());
            // The tag carries the index that the click listener passes on; notifyItemRemove
            // renumbers the tags after the removed view.
            view.setTag(i);
            view.setEnabled(mIsItemClickable);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
    }

    /**
     * 生成view
     */
    private void generateViews() {
        // Creates only the shortfall: with 3 pooled views and 5 items, needNewNumber is 2. Surplus
        // views stay in the pool for reuse.
        if (mLabelData.size() > 0 && mLabelViews.size() < mLabelData.size()) {
            int needNewNumber = mLabelData.size() - mLabelViews.size();
            for (int i = 0; i < needNewNumber; i++) {
                mLabelViews.add(generateLabelView());
            }
        }
    }

    /**
     * Views that are already bound keep their enabled state until they are bound again.
     */
    protected void setItemClickable(boolean clickable) {
        mIsItemClickable = clickable;
    }

    protected abstract View generateLabelView();

    protected abstract void initLabelView(View view, T data);

    protected abstract LinearLayout.LayoutParams generateLabelViewParam();

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
