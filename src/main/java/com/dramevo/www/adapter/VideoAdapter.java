/*
 * Shows VideoBean thumbnails in a RecyclerView, one video_item row per entry. On each bind the
 * image height is set to a third of the screen width and the entry's path is loaded into it with
 * Glide. Taps are forwarded to an optional OnItemClickListener as onClick(1, position).
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.callback.OnItemClickListener;
import com.dramevo.www.utils.ScreenUtil;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyHolder> {
    List<VideoBean> list;
    Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional; while it is null, taps on a thumbnail do nothing.
     */
    OnItemClickListener onItemClickListener;

    public VideoAdapter(List<VideoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.ivVideo.getLayoutParams();
        int width = ScreenUtil.getScreen().width();
        // Integer division of the screen width; for example, a width of 1080 gives a height of 360
        // and 1000 gives 333.
        params.height = width / 3;
        holder.ivVideo.setLayoutParams(params);
        Glide.with(context).load(list.get(position).getPath()).into(holder.ivVideo);
        // A new listener is attached on each bind, so a recycled view reports the position of the
        // entry it was last bound to.
        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    // The first argument is always 1 here; the second is the position captured at
                    // bind time.
                    onItemClickListener.onClick(1,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo;
        public MyHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on each bind.
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }
}
