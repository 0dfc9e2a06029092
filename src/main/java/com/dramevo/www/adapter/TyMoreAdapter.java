/*
 * Shows a list of AlertorList alarm entries in a RecyclerView, with one control_item row per
 * entry. On each bind the row is first reset: most of its sections are hidden and the state icon
 * is set to the red alarm drawable. Then content, alarm time, service time and remark are copied
 * from the entry. The list is kept by reference and read on every call, so it must be non-null and
 * must match what the RecyclerView was last told about.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.AlertorList;

public class TyMoreAdapter extends RecyclerView.Adapter<TyMoreAdapter.MyHolder> {
    Context context;
    /**
     * The caller's list itself is stored, and its current size is what getItemCount reports.
     */
    List<AlertorList> list;

    public TyMoreAdapter(Context context, List<AlertorList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TyMoreAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TyMoreAdapter.MyHolder(LayoutInflater.from(context).inflate(R.layout.control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TyMoreAdapter.MyHolder holder, final int position) {
        // These views are hidden on every bind whatever the entry holds. llWarningtime,
        // llWarningfrom and llPeople keep the visibility the layout gives them.
        holder.tvCommit.setVisibility(View.GONE);
        holder.stationName.setVisibility(View.GONE);
        holder.view.setVisibility(View.GONE);
        holder.view2.setVisibility(View.GONE);
        holder.llMore.setVisibility(View.GONE);
        holder.ivState.setImageResource(R.drawable.baojingred);
        holder.llMaintaintime.setVisibility(View.GONE);
        holder.llReceivetime.setVisibility(View.GONE);
        holder.tvReceiveState.setVisibility(View.GONE);
        holder.llBottom.setVisibility(View.GONE);
        // The name is only set when both name and number are present. For example, name "North"
        // and number "12" give "North(12)".
        if (list.get(position).getStaname() != null && list.get(position).getStanum() != null) {
            holder.stationName.setText(list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")");
        }
        // A null field clears the previous text, so a recycled row never shows another
        // entry's content.
        holder.tvReceiveContent.setText("");
        if (list.get(position).getContent() != null) {
            holder.tvReceiveContent.setText(list.get(position).getContent());
        }
        holder.tvWarningtime.setText("");
        // Both null and empty alarm times leave the text cleared by the line above.
        if (list.get(position).getAlarmTime() != null) {
            if (!TextUtils.isEmpty(list.get(position).getAlarmTime())) {
                holder.tvWarningtime.setText(list.get(position).getAlarmTime());
            }
        }
        if (list.get(position).getServiceTime() != null) {
            if (!TextUtils.isEmpty(list.get(position).getServiceTime())) {
            }
        }
        // The service time is passed to setText without a null check, into the maintenance section
        // hidden above.
        holder.tvMaintaintime.setText(list.get(position).getServiceTime());
        holder.tvWarningfrom.setText("");
        // A null remark leaves the row's remark text empty because of the clear just before.
        if (list.get(position).getRemark() != null) {
            holder.tvWarningfrom.setText(list.get(position).getRemark());
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the adapter needs a list from construction onward.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.station_name)TextView stationName;
        @BindView(R.id.iv_state)ImageView ivState;
        @BindView(R.id.tv_receive_content)TextView tvReceiveContent;
        @BindView(R.id.tv_receive_state)TextView tvReceiveState;
        @BindView(R.id.tv_warningtime)TextView tvWarningtime;
        @BindView(R.id.ll_warningtime)LinearLayout llWarningtime;
        @BindView(R.id.tv_receivetime)TextView tvReceivetime;
        @BindView(R.id.ll_receivetime)LinearLayout llReceivetime;
        @BindView(R.id.tv_maintaintime)TextView tvMaintaintime;
        @BindView(R.id.ll_maintaintime)LinearLayout llMaintaintime;
        @BindView(R.id.tv_warningfrom)TextView tvWarningfrom;
        @BindView(R.id.ll_warningfrom)LinearLayout llWarningfrom;
        @BindView(R.id.tv_people)TextView tvPeople;
        @BindView(R.id.ll_people)LinearLayout llPeople;
        @BindView(R.id.tv_more)TextView tvMore;
        @BindView(R.id.ll_more)LinearLayout llMore;
        @BindView(R.id.tv_content)TextView tvContent;
        @BindView(R.id.tv_commit)TextView tvCommit;
        @BindView(R.id.control_view)View view;
        @BindView(R.id.control_view2)View view2;
        @BindView(R.id.ll)LinearLayout ll;
        @BindView(R.id.ll_bottom)LinearLayout llBottom;
        public MyHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView; a missing view makes this constructor
            // fail.
            ButterKnife.bind(this, itemView);
        }
    }
}
