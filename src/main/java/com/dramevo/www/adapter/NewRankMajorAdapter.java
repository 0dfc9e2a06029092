/*
 * Fills a RecyclerView with a major ranking, one row per RankListBean inflated from
 * new_rank_major_item_layout. The num given at construction picks one of two styles for every row,
 * covering the medal image, the score color and the top-three background. Rank, name, location and
 * score text come from the bean, and the signed-in user's row gets its own name color.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;

import java.util.List;

import zenvavik.bean.RankListBean;

public class NewRankMajorAdapter extends RecyclerView.Adapter<NewRankMajorAdapter.MyHoler> {
    Context context;
    /**
     * Style switch: 1 selects zy_qg, an orange score and the new_rank_item_cheng background, while
     * any other value selects zy_sj, a yellow score and new_rank_item_huang.
     */
    private int num;
    private List<RankListBean> list;

    public NewRankMajorAdapter(Context context, int num, List<RankListBean> list) {
        this.context=context;
        this.num=num;
        this.list=list;
    }

    @Override
    public MyHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHoler(LayoutInflater.from(context).inflate(R.layout.new_rank_major_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHoler holder, int position) {
        holder.tvRankNum.setText(list.get(position).getRankNum() + "");
        holder.tvRankName.setText(list.get(position).getName());
        holder.tvRankLoca.setText(list.get(position).getLocation());
        // The score is shown with the character 分 appended, so an integral of 120 reads 120分.
        holder.tvGrade.setText(list.get(position).getAccountIntegral() + "分");
        if (num == 1) {
            holder.ivMedal.setImageResource(R.drawable.zy_qg);
            holder.tvGrade.setTextColor(Color.parseColor("#FF6209"));
        } else {
            holder.ivMedal.setImageResource(R.drawable.zy_sj);
            holder.tvGrade.setTextColor(Color.parseColor("#FFC000"));
        }
        // Only positions 0 to 2 get a background, chosen by num, and later rows clear it so
        // recycled holders lose the highlight.
        if (position < 3) {
            if (num == 1) {
                holder.newRankAll.setBackground(context.getResources().getDrawable(R.drawable.new_rank_item_cheng));
            } else {
                holder.newRankAll.setBackground(context.getResources().getDrawable(R.drawable.new_rank_item_huang));
            }
        } else {
            holder.newRankAll.setBackground(null);
        }
        // The own row gets new_main_color and all others get new_font_dan, so colors are set on
        // every bind and never carried over from reuse.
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
     * Row view holder whose fields ButterKnife.bind fills through
     * NewRankMajorAdapter$MyHoler_ViewBinding.
     */
    public class MyHoler extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_medal)
        ImageView ivMedal;
        @BindView(R.id.tv_rank_num)
        TextView tvRankNum;
        @BindView(R.id.tv_rank_name)
        TextView tvRankName;
        @BindView(R.id.tv_rank_loca)
        TextView tvRankLoca;
        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.new_rank_all)
        LinearLayout newRankAll;
        public MyHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
