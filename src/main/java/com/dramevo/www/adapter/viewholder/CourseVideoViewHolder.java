/*
 * Turns a list of courses into swipe-pager pages, sizes the pager from the screen width, and opens
 * a training web page for the tapped course. setData builds one ViewPagerSwipeBean per CourseInfo
 * in list order, so the pager position given to the click listener indexes straight back into the
 * same list.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.activity.WebTwoActivity;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.TrainVideoSwipeView;
import com.dramevo.www.widget.ViewPagerSwipeLayout;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.ViewPagerSwipeBean;

public class CourseVideoViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TrainVideoSwipeView mSwipeLayout;

    public CourseVideoViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        mSwipeLayout = itemView.findViewById(R.id.vp_swipe_course);
    }

    public void setData(final List<CourseInfo> infoList) {
        // A null or empty list returns before anything changes, so a recycled holder keeps its
        // previous pages and click listener.
        if (infoList == null || infoList.size() == 0)
            return;

        List<ViewPagerSwipeBean> swipeBeans = new ArrayList<ViewPagerSwipeBean>();
        for (CourseInfo c : infoList) {
            // Missing cover info gives an empty image URL instead of a null dereference.
            String imgUrl = c.getCoverInfo() == null ? "" : c.getCoverInfo().getMediumUrl();
            swipeBeans.add(new ViewPagerSwipeBean(c.getTitle(), imgUrl, c.getId(), c.getCover()));
        }
        mSwipeLayout.setData(swipeBeans);

        ViewGroup.LayoutParams layoutParams = mSwipeLayout.getLayoutParams();
        //设置宽度为屏幕宽度
        int width = ScreenUtil.getScreen().width();
        layoutParams.width = width;
        // The height is the width minus 30 dp, scaled by 212/345. For a 1080-pixel screen where 30
        // dp is 90 pixels, (1080 - 90) / 345 * 212 = 608.3, which the cast cuts to 608.
        layoutParams.height = (int) ((width - ScreenUtil.dip2px(mContext, 30)) / 345f * 212);
        mSwipeLayout.setLayoutParams(layoutParams);

        mSwipeLayout.setOnItemClickListener(new ViewPagerSwipeLayout.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes infoList directly, because the swipe beans were built one
                // per course in the same order.
                WebTwoActivity.launchWithTrain(mContext, mSwipeLayout.getResources().getString(R.string.tran_title), infoList.get(position));
            }
        });
    }
}
