/*
 * Shows a list of FileBean entries in a RecyclerView, one data_item row each, with title, type,
 * size and an icon loaded through Glide. The constructor keeps the caller's list by reference, so
 * the count and rows follow whatever that list holds when the view refreshes. Row taps go to an
 * optional OnItemClickListener with the code 1 and the bound position.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.bean.FileBean;
import com.dramevo.www.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyHolder> {

    /**
     * The empty list only exists until the constructor body replaces it with the argument.
     */
    List<FileBean> list=new ArrayList<>();
    Context context;
    OnItemClickListener onItemClickListener;
    /**
     * It may be set at any time; taps are ignored while it is null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DataAdapter(Context context, List<FileBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.data_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getTitle());
        holder.tvType.setText(list.get(position).getType());
        holder.tvSize.setText(list.get(position).getSize());
        Glide.with(context).load(list.get(position).getIconId()).into(holder.ivIcon);
        // The listener captures the position at bind time, and a row rebound after the list
        // changes gets a new listener with its new position.
        holder.dataLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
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
            TextView tvName;
            TextView tvType;
            TextView tvSize;
            ImageView ivIcon;
            LinearLayout dataLl;
        public MyHolder(View itemView) {
            super(itemView);
            ivIcon= (ImageView) itemView.findViewById(R.id.iv_data_icon);
            tvName= (TextView) itemView.findViewById(R.id.tv_data_name);
            tvType= (TextView) itemView.findViewById(R.id.tv_data_type);
            tvSize= (TextView) itemView.findViewById(R.id.tv_data_size);
            dataLl= (LinearLayout) itemView.findViewById(R.id.data_ll);
        }

    }
}
