/*
 * Carousel of rounded cover images. For each page it inflates the video swipe layout and adds it
 * to the container. It then sizes the image from the screen width, loads the bean's URL through
 * NbzGlide, and reports a tap by page position to the inherited item click listener.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramevo.www.R;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.ScreenUtil;

import zenvavik.bean.ViewPagerSwipeBean;

/**
 * 播放视频的轮播图
 */

public class TrainVideoSwipeView extends ViewPagerSwipeLayout {


    public TrainVideoSwipeView(@NonNull Context context) {
        super(context);
    }

    public TrainVideoSwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getSwipeView(int position, ViewPagerSwipeBean swipeBean, ViewGroup mContainer) {
        RelativeLayout mRootView = (RelativeLayout) RelativeLayout.inflate(getContext(), R.layout.swipe_video_layout, null);
        RoundRectImageView imageView = (RoundRectImageView) mRootView.findViewById(R.id.iv_swipe_video);
        imageView.setCorner(10);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener is read at click time, so one set after the page is built still receives
        // the tap.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(position);
                }
            }
        });
        // The page attaches itself to the container here and is also returned to the caller.
        mContainer.addView(mRootView);
        //按屏幕宽度设置图片尺寸
        int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreen().width();
        layoutParams.height = (int) (width / 345.0f * 194);
        imageView.setLayoutParams(layoutParams);
        NbzGlide.with(getContext()).load(swipeBean.getUrl()).into(imageView);
        return mRootView;
    }


}
