/*
 * Supplies one page per entry in the image list: each page is a new PhotoImageView that fills the
 * pager and loads its url through NbzGlide, scaled to fit the view, and is removed from the
 * container again when the pager lets the page go.
 */
package com.dramevo.www.widget.photoadd;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.deform.PhotoImageView;

import java.util.List;

/**
 * 大图浏览的适配器：每页一张可缩放的图片
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        this.mImgList = imgList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return mImgList == null ? 0 : mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough to match
        // them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoImageView imageView = new PhotoImageView(mContext);
        imageView.enable();
        // A new view is created for each page each time, and the image is scaled to fit inside it
        // rather than cropped.
        NbzGlide.with(mContext).load(mImgList.get(position)).fitCenter().into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the adapter keeps no reference to it, so a page that comes
        // back is built again.
        container.removeView((View) object);
    }

}
