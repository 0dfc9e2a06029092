/*
 * Shows video entries as square thumbnails with a play icon. Each PhotoBean path holds an image
 * part and a video part separated by ';', and both are joined to a fixed host. Tapping the play
 * icon opens AliVcMediaPlayerActivity with the video address under "url" and "add" set to true.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.widget.SquareImageView;

import java.util.List;

public class InstrumentVideoAdapter extends RecyclerView.Adapter<InstrumentVideoAdapter.MyHolder> {
    Context context;
    private List<PhotoBean> list;


    public InstrumentVideoAdapter(Context context, List<PhotoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the base type, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String path = list.get(position).getPicPath();
        // path holds "image;video"
        if (path != null && path.contains(";")) {
            // The -1 limit keeps empty parts, so "a.jpg;" still yields two entries with an empty
            // second one; parts after a second ';' are ignored.
            String[] strDirPath = path.split(";", -1);
            String iamge = strDirPath[0];
            final String video = strDirPath[1];
            Glide.with(context).load("https://portal.example" +
                    iamge).into(holder.imageView);
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AliVcMediaPlayerActivity.class);
                    intent.putExtra("url", "https://portal.example" + video);
                    intent.putExtra("add", true);
                    context.startActivity(intent);
                }

            });
        }
        // The play icon is shown on every row, but rows whose path is null or lacks ';' get no
        // image load and no new click listener here.
        holder.ivPlay.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        SquareImageView ivPlay;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = (SquareImageView) itemView.findViewById(R.id.pic_iv);
            ivPlay = (SquareImageView) itemView.findViewById(R.id.iv_play);
        }
    }
}
