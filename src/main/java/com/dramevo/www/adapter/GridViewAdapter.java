/*
 * Feeds a grid of picked photos, each loaded from its path with Glide and shown with a delete
 * icon, followed by one add tile while the count stays below the limit from setCount, 9 by
 * default. Taps on a picture or on the add tile go to onitemClickCallback with the position and
 * the current count. Taps on a delete icon go to onItemClickListener with the position.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.adapter.callback.OnItemClickListener;
import com.dramevo.www.adapter.callback.OnitemClickCallback;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.widget.SquareImageView;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    Context mContext;
    private List<PhotoBean> mList;


    public GridViewAdapter(Context mContext, List<PhotoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数量
     *
     * @param count
     */
    public void setCount(int count) {
        // Upper bound on tiles; it applies the next time the grid asks for its count.
        count1 = count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;
    /**
     * 上传 回调
     *
     * @param onitemClickCallback
     */
    public void setOnitemClickCallback(OnitemClickCallback onitemClickCallback) {
        this.onitemClickCallback = onitemClickCallback;
    }

    OnitemClickCallback onitemClickCallback;
    //设置数量
    private int count1 = 9;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // Adds one slot for the add tile, then drops it once that would exceed count1: with count1
        // at 9, 5 photos give 6 tiles, while 9 photos give 9 tiles and no add tile.
        int n = (mList == null) ? 1 : mList.size() + 1;
        return n > count1 ? mList.size() : n;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused.
        convertView = inflater.inflate(R.layout.grid_item, parent, false);
        SquareImageView iv = (SquareImageView) convertView.findViewById(R.id.pic_iv);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_photo);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickCallback != null) {
                    onitemClickCallback.onClick(position, getCount());
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        // Positions past the photo list can only be the add tile, which hides the delete icon and
        // shows the add image.
        if (position < mList.size()) {
            String picUrl = mList.get(position).getPicPath();
            Glide.with(mContext).load(picUrl).into(iv);

        } else {
            ivDelete.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.addvideo);
        }
        return convertView;
    }
}
