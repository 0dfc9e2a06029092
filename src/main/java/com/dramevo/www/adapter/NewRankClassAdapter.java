/*
 * Fills a RecyclerView with a class ranking, one row per RankListBean inflated from
 * new_rank_calss_item_layout. Each bind writes the rank, name, location, level and integral, and
 * colors the level and integral by level band. It gives the first three rows a highlight
 * background and marks the signed-in user's own row by comparing user ids with AccountCenter. The
 * list is kept by reference, so changes the caller makes to it appear only after the adapter is
 * notified.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;

import java.util.List;

import zenvavik.bean.RankListBean;

/**
 * 新的班级排行
 *
 */
public class NewRankClassAdapter extends RecyclerView.Adapter<NewRankClassAdapter.MyHoler> {

    /**
     * Used both to inflate rows and to read drawables and colors while binding.
     */
    Context context;
    private List<RankListBean> list;

    public NewRankClassAdapter(Context context, List<RankListBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public MyHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, which does that
        // itself.
        return new MyHoler(LayoutInflater.from(context).inflate(R.layout.new_rank_calss_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHoler holder, int position) {
        // Appending an empty string turns the number into a String before it is shown.
        holder.tvRankNum.setText(list.get(position).getRankNum() + "");
        holder.tvRankName.setText(list.get(position).getName());
        holder.tvRankLoca.setText(list.get(position).getLocation());
        holder.tvClass.setText("Lv" + list.get(position).getLevelNum());
        holder.tvEmpirical.setText(list.get(position).getAccountIntegral() + "");

        // Levels fall into bands: below 9, then 9–10, 11–12, 13–14, 15–16, 17–18 and 19–20. For
        // example, level 12 fails the first two tests and takes the third color. A level of 21 or
        // more matches no branch and sets no color here.
        if (list.get(position).getLevelNum() < 9) {
            holder.tvClass.setTextColor(Color.parseColor("#0070FF"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#0070FF"));
        } else if (list.get(position).getLevelNum() > 8 && list.get(position).getLevelNum() < 11) {
            holder.tvClass.setTextColor(Color.parseColor("#38BEE8"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#38BEE8"));
        } else if (list.get(position).getLevelNum() > 10 && list.get(position).getLevelNum() < 13) {
            holder.tvClass.setTextColor(Color.parseColor("#9FD549"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#9FD549"));
        } else if (list.get(position).getLevelNum() > 12 && list.get(position).getLevelNum() < 15) {
            holder.tvClass.setTextColor(Color.parseColor("#E9C149"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#E9C149"));
        } else if (list.get(position).getLevelNum() > 14 && list.get(position).getLevelNum() < 17) {
            holder.tvClass.setTextColor(Color.parseColor("#FF6209"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#FF6209"));
        } else if (list.get(position).getLevelNum() > 16 && list.get(position).getLevelNum() < 19) {
            holder.tvClass.setTextColor(Color.parseColor("#FF4242"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#FF4242"));
        } else if (list.get(position).getLevelNum() > 18 && list.get(position).getLevelNum() < 21) {
            holder.tvClass.setTextColor(Color.parseColor("#AB5BFF"));
            holder.tvEmpirical.setTextColor(Color.parseColor("#AB5BFF"));
        }

        // Positions 0, 1 and 2 get the highlight, and all others clear the background so a
        // recycled row does not keep it.
        if (position < 3) {
                holder.newRankAll.setBackground(context.getResources().getDrawable(R.drawable.new_rank_item));
        } else {
            holder.newRankAll.setBackground(null);
        }
        // Both branches set the colors, so a holder reused from the user's own row goes back to
        // the plain font color.
        if (AccountCenter.getInstance().getUserId() == list.get(position).getUserId()) {
            holder.tvRankName.setTextColor(context.getResources().getColor(R.color.new_main_color));
            holder.tvRankLoca.setTextColor(context.getResources().getColor(R.color.new_main_color));
        } else {
            holder.tvRankName.setTextColor(context.getResources().getColor(R.color.new_font_dan));
            holder.tvRankLoca.setTextColor(context.getResources().getColor(R.color.new_font_dan));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's child views, and ButterKnife.bind fills these fields through
     * NewRankClassAdapter$MyHoler_ViewBinding when the holder is built.
     */
    public class MyHoler extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank_num)
        TextView tvRankNum;
        @BindView(R.id.tv_rank_name)
        TextView tvRankName;
        @BindView(R.id.tv_rank_loca)
        TextView tvRankLoca;
        @BindView(R.id.tv_class)
        TextView tvClass;
        @BindView(R.id.tv_empirical)
        TextView tvEmpirical;
        @BindView(R.id.new_rank_all)
        LinearLayout newRankAll;
        public MyHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
