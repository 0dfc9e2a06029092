/*
 * Shows a ranking list in a RecyclerView, one row per entry of the given list, in list order. Each
 * bind fills name, score, time and a location label, and colors the current account's row
 * differently from the others. The first three positions get an image badge, while later rows show
 * their 1-based rank number. Each position branch sets both visibility and typeface, so recycled
 * rows don't keep the styling of an earlier position.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.widget.MyTextView;

import java.util.List;

import zenvavik.bean.Ranklist;
import zenvavik.bean.UserDetailInfo;

/**
 * Holds the caller's list reference directly, so changes to that list appear only after the caller
 * notifies the adapter.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.MyHolder> {
     Context context;
    List<Ranklist.RankListBean> list;
    public RankingAdapter(Context context,List<Ranklist.RankListBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.ranking_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        // The name color is chosen only when account details exist, and the match is by user id.
        UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
        if(userDetailInfo!=null) {
            if (userDetailInfo.getId().longValue() == list.get(position).getUserId()) {
                holder.tvName.setTextColor(Color.parseColor("#0070FF"));
            } else {
                holder.tvName.setTextColor(Color.parseColor("#39455B"));
            }
        }
        // The score is concatenated into a string because setText(int) would look it up as a
        // string resource id.
        holder.tvNum.setText(""+list.get(position).getScore());
        holder.tvTime.setText(list.get(position).getMinutes()+"分"+list.get(position).getSeconds()+"秒");
        // The most specific non-empty region wins: district, then city, then province. If all are
        // null or empty, the label is just the fixed suffix.
        String local="";
         if(list.get(position).getDistrict()!=null&&!TextUtils.isEmpty(list.get(position).getDistrict())){
             local=list.get(position).getDistrict();
         }else if(list.get(position).getCity()!=null&&!TextUtils.isEmpty(list.get(position).getCity())){
             local=list.get(position).getCity();
         }else if(list.get(position).getProvince()!=null&&!TextUtils.isEmpty(list.get(position).getProvince())){
             local=list.get(position).getProvince();
         }
        holder.tvFrom.setText(local+"气象局");

        // Positions 0 to 2 get a bold name and location and an image badge in place of the number.
        // For example, position 3 shows "4" in normal type.
        if(position==0){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvFrom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setImageResource(R.drawable.jiangbei);
        }else if(position==1){
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvFrom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setImageResource(R.drawable.yinpai);
        }else if(position==2){
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvFrom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setImageResource(R.drawable.tongpai);
        }else{
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvFrom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.tvRank.setText((position+1)+"");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are package-visible so the binding class can assign them. ButterKnife.bind fills them
     * from itemView in the constructor.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank)
        ImageView ivRank;
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.tv_name)
        MyTextView tvName;
        @BindView(R.id.tv_from)
        MyTextView tvFrom;
        @BindView(R.id.tv_num)
        MyTextView tvNum;
        @BindView(R.id.tv_time)
        MyTextView tvTime;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
