/*
 * Binds image and video entries to cards with a cover, a play icon, the title, the description and
 * an author line. Each bind picks the cover source and the play icon from the bean's type. Images
 * load through NbzGlide with default_image as the placeholder. A click starts ShowImageActivity
 * with the extra "imageUrl", or AliVcMediaPlayerActivity with the extra "url"; both carry the
 * bean's fileUrl. The list is held by reference, so the caller notifies after changing it.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.ShowImageActivity;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.RoundRectImageView;

import java.util.List;

import zenvavik.bean.NewObserverTwoBottomZcBean;

/**
 * Video and image section of the observe home page (two columns). Type 1 is an image shown from
 * fileUrl; any other type shows the play icon over img. A tap opens the image viewer for type 1
 * and the player for type 0.
 */
public class NewVideoAdapter extends RecyclerView.Adapter<NewVideoAdapter.MyHolder> {
    private Context context;
    private List<NewObserverTwoBottomZcBean> list;

    public NewVideoAdapter(Context context, List<NewObserverTwoBottomZcBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.new_observer_adapter_two_bottom_yx, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final NewObserverTwoBottomZcBean bean = list.get(position);
        // The time view is always hidden in this section.
        holder.time.setVisibility(View.GONE);
        if (bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        if (bean.getDescription() != null) {
            holder.content.setText(bean.getDescription());
        }
        // "nick(prov-city)"; the brackets are left out when both places are null.
        StringBuilder stringBuilder = new StringBuilder("");
        if (bean.getNickName() != null) {
            stringBuilder.append(bean.getNickName());
        }
        if (bean.getUserProv() != null || bean.getUserCity() != null) {
            stringBuilder.append("(");
            if (bean.getUserProv() != null) {
                stringBuilder.append(bean.getUserProv());
            }
            if (bean.getUserCity() != null) {
                if (bean.getUserProv() != null) {
                    stringBuilder.append("-" + bean.getUserCity());
                } else {
                    stringBuilder.append(bean.getUserCity());
                }
            }
            stringBuilder.append(")");
        }
        holder.author.setText(stringBuilder.toString());
        // For type 1 the cover is fileUrl itself. For every other type it is the separate img
        // field, with the play icon shown over it. A null source skips the load.
        if (bean.getType() == 1) {
            holder.imageViewPlay.setVisibility(View.GONE);
            if (bean.getFileUrl() != null) {
                NbzGlide.with(context).placeholder(R.drawable.default_image).load(bean.getFileUrl()).into(holder.roundRectImageView);
            }
        } else {
            holder.imageViewPlay.setVisibility(View.VISIBLE);
            if (bean.getImg() != null) {
                NbzGlide.with(context).placeholder(R.drawable.default_image).load(bean.getImg()).into(holder.roundRectImageView);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 needs a non-empty fileUrl and type 0 only a non-null one. Any other type
                // shows the play icon but does nothing when tapped.
                if (bean.getType() == 1) {
                    if (bean.getFileUrl() != null && !bean.getFileUrl().equals("")) {
                        Intent intent = new Intent(context, ShowImageActivity.class);
                        intent.putExtra("imageUrl", bean.getFileUrl());
                        context.startActivity(intent);
                    }
                } else if (bean.getType() == 0) {
                    if (bean.getFileUrl() != null) {
                        Intent intent = new Intent(context, AliVcMediaPlayerActivity.class);
                        intent.putExtra("url", bean.getFileUrl());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are resolved once per inflated card and then reused on every bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundRectImageView roundRectImageView;
        ImageView imageViewPlay;
        TextView title;
        TextView content;
        TextView author;
        TextView time;

        public MyHolder(View itemView) {
            super(itemView);
            roundRectImageView = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_image);
            imageViewPlay = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_image_play);
            title = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_title);
            content = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_content);
            author = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_author);
            time = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_time);
        }
    }
}
