/*
 * Shows ZongheBean entries as a name and a rounded image, and tapping the image toggles that
 * entry's checked flag in the shared list. onBindViewHolder reads the flag to show or hide the
 * check overlay and to switch the label between bold blue and normal black. The click handler
 * calls notifyItemChanged so the row rebinds with the new state, and then tells the ItemClick
 * listener. The list is held by reference, so callers reading getList after taps see the toggled
 * flags. setList swaps the reference without notifying, so any refresh is up to the caller.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class ZongheAdapter extends RecyclerView.Adapter<ZongheAdapter.ZongheViewHolder>{

    /**
     * Backing list, read on every bind and changed by image taps; it is the same object the caller
     * passed in.
     */
    private List<ZongheBean> list;
    private Context context;

    public List<ZongheBean> getList() {
        return list;
    }

    public void setList(List<ZongheBean> list) {
        this.list = list;
    }

    public ZongheAdapter(List<ZongheBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ZongheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item XML's layout params but
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.zong_he_item_layout, parent, false);

        return new ZongheViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZongheViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        // The placeholder colour shows while the image loads, so a reused holder does not keep
        // showing the previous entry's picture.
        NbzGlide.with(context).load(list.get(position).getImageUrl()).placeholder(R.color.transparent_black).into(holder.circleImageView);
        // Both branches set visibility, colour and typeface because holders are reused, and any
        // attribute set in only one branch would carry over to the next row.
        if(list.get(position).isChecked()){
            holder.circleImageViewYes.setVisibility(View.VISIBLE);
            //加粗
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.textView.setTextColor(context.getResources().getColor(R.color.main_blue));

        }else{
            holder.circleImageViewYes.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner class, so the click handler can reach the adapter's list, itemClick and
     * notifyItemChanged.
     */
    public class ZongheViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private RoundRectImageView circleImageView;
        private RoundRectImageView circleImageViewYes;

        public ZongheViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.zonghe_item_text);
            circleImageView =  (RoundRectImageView)itemView.findViewById(R.id.zonghe_item_image);
            circleImageViewYes = (RoundRectImageView)itemView.findViewById(R.id.zonghe_item_image_yes);
            //设置圆角
            circleImageViewYes.setCorner(5);
            circleImageView.setCorner(5);
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag is toggled on the bean, not on a view, so the state survives
                    // scrolling because the next bind reads isChecked again.
                    list.get(getPosition()).setChecked(!list.get(getPosition()).isChecked());
                    // Rebinds this position, which is what actually updates the overlay and the
                    // text style.
                    notifyItemChanged(getPosition());
                    // The listener gets no position and is expected to read the selection from
                    // getList.
                    itemClick.onItemClick();
                }
            });
        }
    }

    /**
     * Called after every toggle, so it has to be set before any image is tapped.
     */
    private ItemClick itemClick;
    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }
    public interface ItemClick{
        void onItemClick();
    }

}
