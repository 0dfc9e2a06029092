/*
 * Backs a grid of video thumbnails from PhotoBean paths, followed by one trailing "add video" cell
 * while the total stays within a limit (default 9, changed by setCount). Each getView call
 * inflates a fresh grid_item. Real entries get their thumbnail plus play and delete icons; the
 * trailing cell hides both icons and shows the addvideo drawable. Image taps go to
 * OnitemClickCallback with the position and current cell count, and delete taps go to
 * OnItemClickListener with the position.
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

public class VideoGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoBean> mList;
    /**
     * Largest number of cells, add cell included, before the add cell is dropped.
     */
    private int count1 = 9;
    private LayoutInflater inflater;
    OnItemClickListener onItemClickListener;
    /**
     * Both callbacks are optional; a null one turns its tap into a no-op.
     */
    OnitemClickCallback onitemClickCallback;

    public VideoGridViewAdapter(Context mContext, List<PhotoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setCount(int count) {
        this.count1 = count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnitemClickCallback(OnitemClickCallback onitemClickCallback) {
        this.onitemClickCallback = onitemClickCallback;
    }


    @Override
    public int getCount() {
        // one extra cell for the "add video" button, unless the limit is exceeded
        int count = mList == null ? 1 : mList.size() + 1;
        // With the default limit of 9, eight entries give 9 and show the add cell. Nine entries
        // give 10, which is above 9, so 9 cells are returned and the add cell disappears.
        if (count > count1) {
            return mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below mList.size() have an item; the trailing add cell has none.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a new cell and new listeners.
        View view = inflater.inflate(R.layout.grid_item, parent, false);
        SquareImageView iv = (SquareImageView) view.findViewById(R.id.pic_iv);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete_photo);
        ImageView ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        // The play icon starts visible and is hidden below only for the add cell.
        ivPlay.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickCallback != null) {
                    // getCount is read at tap time, so the receiver gets the cell count as it
                    // stands then.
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
        // Positions past the last entry can only be the add cell, because getCount adds at most
        // one extra cell.
        if (position < mList.size()) {
            String picUrl = mList.get(position).getPicPath();

            Glide.with(mContext).load(picUrl).into(iv);
        } else {
            ivDelete.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.addvideo);
        }
        return view;
    }

}
