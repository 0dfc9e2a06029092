/*
 * Shows a list of point-change records in a RecyclerView, one row per bean, with its remark, its
 * creation time formatted against the current clock, and the amount signed by change type. The
 * list given to the constructor is kept by reference, so the caller changes rows by editing that
 * list and notifying the adapter. There is a single view type, so every row uses the same holder.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.TimeFormatUtils;

import java.util.List;

import zenvavik.bean.MineBonusPointsListBean;

/**
 * 我的积分adapter下面内容
 */
public class MineMyBonusPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked for a
     * position.
     */
    public List<MineBonusPointsListBean>  listBeans;

    public MineMyBonusPointsAdapter(List<MineBonusPointsListBean> listBeans){
        this.listBeans = listBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_bonus_points_bottom,parent, false);
        return new MineMyBonusPointsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding is skipped for a null or empty list; otherwise position is within range because
        // getItemCount returned this list's size.
        if(listBeans!=null&&listBeans.size()!=0){
                MineMyBonusPointsListViewHolder myBonusPointsListViewHolder = (MineMyBonusPointsListViewHolder) holder;
                myBonusPointsListViewHolder.title.setText(""+listBeans.get(position).getRemark());//设置目的
                // The time text is computed once, when the row is bound, so a row's shown age
                // stays fixed until it is bound again.
                String formatTimeStringV2 = TimeFormatUtils.getFormatTimeString(listBeans.get(position).getCreationTime(), System.currentTimeMillis());
                myBonusPointsListViewHolder.time.setText(formatTimeStringV2);//设置日期
                // Only changeType 1 gets "+"; any other value gets "-". For example, changeNum 5
                // with changeType 1 shows "+5", and with changeType 2 shows "-5".
                if(listBeans.get(position).getChangeType()==1){
                    myBonusPointsListViewHolder.bonus.setText("+"+listBeans.get(position).getChangeNum());//设置加积分
                }else {
                    myBonusPointsListViewHolder.bonus.setText("-"+listBeans.get(position).getChangeNum());///设置减积分

                }

        }
    }

    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }

    class MineMyBonusPointsListViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView time;
        private TextView bonus;

        public MineMyBonusPointsListViewHolder(View itemView) {
            super(itemView);
            this.title =(TextView) itemView.findViewById(R.id.item_activity_mine_my_bonus_title);
            this.time =(TextView) itemView.findViewById(R.id.item_activity_mine_my_bonus_time);
            this.bonus =(TextView) itemView.findViewById(R.id.item_activity_mine_my_bonus_bonus);

        }
    }



}
