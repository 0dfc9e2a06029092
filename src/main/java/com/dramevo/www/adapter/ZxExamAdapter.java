/*
 * Lists ZongheBean entries as a rounded image with a caption and reports taps on the image to an
 * ItemClick listener. The listener receives the adapter position and the bean's id. Unlike the
 * selectable adapter built on the same bean, it keeps no selection state: binding only sets the
 * text and the image. setList replaces the reference without notifying RecyclerView.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.RoundRectImageView;

import java.util.List;

import zenvavik.bean.ZongheBean;

public class ZxExamAdapter extends RecyclerView.Adapter<ZxExamAdapter.ZxExamViewHolder>{

    private Context context;
    private List<ZongheBean> list;

    public ZxExamAdapter(Context context, List<ZongheBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<ZongheBean> getList() {
        return list;
    }

    public void setList(List<ZongheBean> list) {
        this.list = list;
    }

    @Override
    public ZxExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the item's own layout params apply while RecyclerView does the
        // attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.zuan_xiang_item_layout, parent, false);
        return new ZxExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZxExamViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        // The placeholder covers the loading time, so a reused holder does not show the previous
        // entry's image.
        NbzGlide.with(context).load(list.get(position).getImageUrl()).placeholder(R.color.transparent_black).into(holder.circleImageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Registers the listener each image tap calls; it must be set before the first tap.
     */
    public void setOnClickListner(ItemClick itemClick){
        this.itemClick = itemClick;
    }
    public interface ItemClick{
        void item(int position, long id);
    }

    private ItemClick itemClick;

    public class ZxExamViewHolder extends RecyclerView.ViewHolder{
        private RoundRectImageView circleImageView;
        private TextView textView;
        public ZxExamViewHolder(View itemView) {
            super(itemView);
            circleImageView = (RoundRectImageView)itemView.findViewById(R.id.zuan_xiang_item_image);
            textView = (TextView)itemView.findViewById(R.id.zuan_xiang_item_text);
            circleImageView.setCorner(5);
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the id belongs to the bean this
                    // holder shows now, even after it was rebound to another row.
                    itemClick.item(getPosition(), list.get(getPosition()).getId());
                }
            });
        }
    }
}
