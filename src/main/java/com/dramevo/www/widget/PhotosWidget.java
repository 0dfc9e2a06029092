/*
 * Shows the pictures of a list row as a grid of square thumbnails. setImageInfo keeps one
 * ImageView child per picture, up to nine, and starts their loads; setImagesCapacity decides how
 * many of them are visible and so which layout is used. onMeasure and onLayout share
 * getShownCount, getColumnCount and getCellSize, so the measured height and the child positions
 * always agree. The static conversions let a RecyclerView adapter give rows with different picture
 * counts their own view types.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramevo.www.utils.NbzGlide;

import java.util.List;

import zenvavik.bean.nest.PictureInfo;

/**
 * Grid of up to nine square photo thumbnails. The capacity is how many of the pictures are shown:
 * one picture is shown large, two or four go in two columns, other counts in three columns. There
 * is one ImageView child per picture (up to nine), so child i is picture i; children past the
 * capacity stay hidden. A tap on a thumbnail reports the grid, the view and its index.
 */
public class PhotosWidget extends ViewGroup {

    private static final int MAX_PHOTOS = 9;
    private static final int SPACING_DP = 4;

    /**
     * Stays within 0 to MAX_PHOTOS because every setter clamps it; it starts at nine, so every
     * loaded child is shown until a capacity is set.
     */
    private int mCapacity = MAX_PHOTOS;
    private final int mSpacing;
    private OnPhotoClickListener mPhotoClickListener;

    public PhotosWidget(Context context) {
        this(context, null);
    }

    public PhotosWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Truncated to whole pixels, for example 4dp at density 3.0 gives 12px and at 1.5 gives
        // 6px.
        mSpacing = (int) (SPACING_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Recycler view type for a row with this many thumbnails, so rows with different photo
     * layouts do not share holders. The values are 0 to 9.
     */
    public static int convertToViewType(int thumbnailCount) {
        // Counts outside the range are clamped, for example 12 gives 9 and -1 gives 0, so each row
        // maps to one of ten view types.
        return Math.max(0, Math.min(MAX_PHOTOS, thumbnailCount));
    }

    /**
     * Capacity for a view type from convertToViewType.
     */
    public static int convertToCapacity(int viewType) {
        return Math.max(0, Math.min(MAX_PHOTOS, viewType));
    }

    public void setImagesCapacity(int capacity) {
        // Visibility is refreshed before the layout request so that children past the new capacity
        // are already GONE when they are measured.
        mCapacity = Math.max(0, Math.min(MAX_PHOTOS, capacity));
        updateVisibility();
        requestLayout();
    }

    public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
        mPhotoClickListener = photoClickListener;
    }

    /**
     * Shows the small picture of each info as its thumbnail. That url is also stored as the
     * thumbnail loading url, so the photo viewer can start from the image already loaded.
     */
    public void setImageInfo(List<PictureInfo> pictureInfos) {
        // A null list counts as empty and removes every child; more than nine pictures are cut to
        // the first nine.
        int count = pictureInfos == null ? 0 : Math.min(MAX_PHOTOS, pictureInfos.size());
        // Children are removed only from the end and, in the next loop, added only at the end, so
        // child i keeps the click index i it was created with.
        while (getChildCount() > count) {
            View child = getChildAt(getChildCount() - 1);
            NbzGlide.clear(child);
            removeViewAt(getChildCount() - 1);
        }
        // Passing the current child count as the index ties each new view's click position to the
        // slot it fills.
        while (getChildCount() < count) {
            addView(createPhotoView(getChildCount()));
        }
        for (int i = 0; i < count; i++) {
            PictureInfo info = pictureInfos.get(i);
            info.setThumbnailLoadingUrl(info.getSmallUrl());
            NbzGlide.with(getContext()).loadThumbnail(info.getSmallUrl()).centerCrop().into((ImageView) getChildAt(i));
        }
        updateVisibility();
        requestLayout();
    }

    /**
     * Cancels the thumbnail loads and lets go of the images held by the children.
     */
    public void clearImagesCache() {
        for (int i = 0; i < getChildCount(); i++) {
            NbzGlide.clear(getChildAt(i));
        }
    }

    /**
     * The position is captured when the view is created and never changes, which holds only
     * because children are added and removed at the end of the list.
     */
    private ImageView createPhotoView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhotoClickListener != null) {
                    mPhotoClickListener.onPhotoClick(PhotosWidget.this, v, position);
                }
            }
        });
        return imageView;
    }

    private void updateVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only visibility changes here; children past the capacity keep their loaded image and
            // come back if the capacity is raised.
            getChildAt(i).setVisibility(i < mCapacity ? VISIBLE : GONE);
        }
    }

    private int getShownCount() {
        // Capacity can be higher than the number of loaded children, for example capacity 9 with
        // three pictures shows three.
        return Math.min(mCapacity, getChildCount());
    }

    private int getColumnCount(int shown) {
        if (shown == 1) {
            return 1;
        }
        // Two and four pictures use two columns to form a 1x2 or 2x2 block; three, five to nine
        // use three columns, for example seven gives rows of 3, 3 and 1.
        return (shown == 2 || shown == 4) ? 2 : 3;
    }

    /**
     * Width of one cell; a single picture takes two thirds of the width, every other layout uses
     * the three-column cell. For example 300px wide with 4px spacing gives cells of 97px.
     */
    private int getCellSize(int width, int shown) {
        // The cell is always based on three columns, so with two columns the grid is narrower than
        // the content width: 300px with 4px spacing gives cells of 97px, and a 2x2 block spans
        // 198px.
        int cell = (width - 2 * mSpacing) / 3;
        if (shown == 1) {
            // One picture spans two cells plus the gap between them: 97 * 2 + 4 = 198px.
            cell = cell * 2 + mSpacing;
        }
        return Math.max(0, cell);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no width, for example in a horizontal scroll, the screen width is
        // used so that cells still have a size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int shown = getShownCount();
        int cell = getCellSize(contentWidth, shown);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < shown; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = 0;
        if (shown > 0) {
            int columns = getColumnCount(shown);
            int rows = (shown + columns - 1) / columns;
            // Rounds the row count up, for example five pictures in three columns give two rows
            // and a height of 2 * 97 + 4 = 198px; with nothing shown the height is only the
            // padding.
            height = rows * cell + (rows - 1) * mSpacing;
        }
        // resolveSize keeps the computed height unless the parent's spec forces or limits it.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shown = getShownCount();
        if (shown == 0) {
            return;
        }
        int columns = getColumnCount(shown);
        int cell = getCellSize(r - l - getPaddingLeft() - getPaddingRight(), shown);
        for (int i = 0; i < shown; i++) {
            // The column is the index modulo the column count and the row is the index divided by
            // it, so four pictures fill positions (0,0), (1,0), (0,1), (1,1).
            int left = getPaddingLeft() + (i % columns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(ViewGroup parent, View view, int position);
    }
}
