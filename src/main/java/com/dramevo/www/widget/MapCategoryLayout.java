/*
 * Builds a row of five map mode icons tagged 0 to 4: location, temperature, rain, wind and
 * picture. Clicks report the clicked view id to OnTabSelectedListener. Location, temperature and
 * rain act as one exclusive group. Picture toggles on its own. Wind only reports a selection and
 * changes no highlight here. The host can clear an icon's highlight through changeItemState.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;

/**
 * Description or usage：地图导航切换
 */

public class MapCategoryLayout extends FrameLayout {
    @BindView(R.id.iv_map_category_location)
    ImageView mapLocation;
    @BindView(R.id.iv_map_category_temprature)
    ImageView mapTemprature;
    @BindView(R.id.iv_map_category_rain)
    ImageView mapRain;
    @BindView(R.id.iv_map_category_wind)
    ImageView mapWind;
    @BindView(R.id.iv_map_category_picture)
    ImageView mapPicture;
    private Context mContext;
    private OnTabSelectedListener mOnTabSelectedListener;
    private int mCurrentIndex;
    private ImageView mCurrentView;

    public MapCategoryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.map_category_layout, this);
        ButterKnife.bind(view);
        mCurrentView = mapLocation;
        mCurrentView.setSelected(true);
        mapLocation.setTag(0);
        mapTemprature.setTag(1);
        mapRain.setTag(2);
        mapWind.setTag(3);
        mapPicture.setTag(4);
    }

    @OnClick({R.id.iv_map_category_location, R.id.iv_map_category_temprature, R.id.iv_map_category_rain
            , R.id.iv_map_category_wind, R.id.iv_map_category_picture})
    public void onClick(View view) {
        // The index and, at the end, mCurrentView are updated even when no listener is set, but
        // highlights change only when a listener exists.
        mCurrentIndex = (int) view.getTag();
        if (mOnTabSelectedListener != null) {
            // Picture flips its own highlight: turning off reports onReSelected(id, false),
            // turning on reports onSelected.
            if (mCurrentIndex == 4) { //图片
                view.setSelected(!view.isSelected());
                if (!view.isSelected()) {  //是否选中
                    mOnTabSelectedListener.onReSelected(view.getId(), view.isSelected());
                } else {
                    mOnTabSelectedListener.onSelected(view.getId());
                }
            } else if (mCurrentIndex == 3) { //风
                mOnTabSelectedListener.onSelected(view.getId());
            } else if (mCurrentIndex == 1 || mCurrentIndex == 2 || mCurrentIndex == 0) { //定位、温度、降雨
                // The previous icon loses its highlight unless it is picture. After picture or
                // wind, all three group icons are cleared. Example: wind was current and rain is
                // clicked, so wind and the whole group are cleared, then rain is selected and
                // onSelected is reported.
                if (mCurrentView != null) {
                    if (mCurrentView != mapPicture) {
                        mCurrentView.setSelected(false);
                    }
                    if (mCurrentView == mapPicture || mCurrentView == mapWind) { //之前选中的是图片或风
                        mapLocation.setSelected(false);
                        mapRain.setSelected(false);
                        mapTemprature.setSelected(false);
                    }
                }
                view.setSelected(true);
                // A repeat click on the current group icon reports onReSelected with true, since
                // it was just selected.
                if(mCurrentView==view){ //当前view重复点击
                    mOnTabSelectedListener.onReSelected(view.getId(), mCurrentView.isSelected());
                }else {
                    mOnTabSelectedListener.onSelected(view.getId());
                }
            }
        }
        // Every click becomes the current view, including picture and wind, which decides how the
        // next group click clears highlights.
        mCurrentView = (ImageView) view;
    }

    /**
     * The index is a child position in the inflated root row. A position with no child leaves the
     * old icon deselected and still current. The child must be an ImageView for the cast.
     */
    public void setCurrentItem(int index) {
        mCurrentIndex = index;
        if (mCurrentView != null)
            mCurrentView.setSelected(false);
        View currentItem = getItemByIndex(index);
        if (currentItem != null) {
            currentItem.setSelected(true);
            mCurrentView = (ImageView) currentItem;
        }
    }

    public View getItemByIndex(int index) {
        LinearLayout root = (LinearLayout) getChildAt(0);
        View item = root.getChildAt(index);
        return item;
    }

    public ImageView getCurrentView() {
        return mCurrentView;
    }

    /**
     * Clears the highlight of the icon with this id and drops the current view, so the next group
     * click clears nothing beforehand.
     */
    public void changeItemState(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setSelected(false);
            if (!view.isSelected()) {
                mCurrentView = null;
            }
        }

    }

    public void showLocationItem(boolean selected) {
        mapLocation.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onSelected(int id);

        void onReSelected(int id, boolean isSelected);
    }
}
