/*
 * Shows a list of alarm records as RecyclerView rows, one control_item row per list entry.
 * onCreateViewHolder inflates a row and MyHolder binds its fields to that row's views.
 * onBindViewHolder then fills in the row and shows or hides parts of it from the record at that
 * position. The adapter keeps the list it was given, so the row count follows that list's current
 * size. Tapping the "more" area opens TyMoreActivity with the record's id and a station title.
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
import com.dramevo.www.activity.TyMoreActivity;
import com.dramevo.www.fragment.ControlHistoryDetailListFragment;

import java.util.List;

import zenvavik.bean.AlertorList;

public class ContrHistoryDetatilListAdapter extends RecyclerView.Adapter<ContrHistoryDetatilListAdapter.MyHolder> {
    /**
     * The records shown, indexed by adapter position; each bind and each click reads from it
     * again.
     */
    List<AlertorList> list;
    Context context;
    ControlHistoryDetailListFragment controlListFragment;

    public ContrHistoryDetatilListAdapter(Context context, List<AlertorList> list, ControlHistoryDetailListFragment controlListFragment) {
        this.context = context;
        this.list = list;
        this.controlListFragment = controlListFragment;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the row's layout params resolve against it.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The commit view is hidden on every bind, so no row ever shows it.
        holder.tvCommit.setVisibility(View.GONE);
        /**判断是否已经提交更多*/
        if (list.get(position).getTymore() > 0) {
            // Both branches set visibility because a recycled holder keeps the state from the
            // record it showed before.
            holder.llMore.setVisibility(View.VISIBLE);
        } else {
            holder.llMore.setVisibility(View.GONE);
        }
        // The listener captures the position of this bind and reads the list only when clicked; a
        // station named A with number 7 gives the title "A(7)".
        holder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (list.get(position).getStaname() != null && list.get(position).getStanum() != null) {
                    TyMoreActivity.launcher(context, list.get(position).getId(), list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")");
                } else {
                    TyMoreActivity.launcher(context, list.get(position).getId(), "");
                }

            }
        });
        /**如果为未处理 显示的状态*/
        if (list.get(position).getStatus().contains("4")) {
            holder.llMaintaintime.setVisibility(View.GONE);
            holder.llPeople.setVisibility(View.GONE);
            holder.ivState.setImageResource(R.drawable.baojingred);
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_gray));
            holder.tvContent.setText("未维护，自动关闭");
            holder.tvReceiveState.setBackgroundResource(R.drawable.control_gray);
            holder.tvReceiveState.setText("已关闭");
        } else if (list.get(position).getStatus().contains("3")) {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_green));
            holder.llPeople.setVisibility(View.VISIBLE);
            if (list.get(position).getMaintainernick() != null) {
                holder.tvPeople.setText(list.get(position).getMaintainernick());
            }
            holder.ivState.setImageResource(R.drawable.wanchegn);
            // The duration is split by 60: 135 gives 2 and 15, shown as "2时15分", while 45 gives 0
            // and 45 and drops the first part, showing "45分".
            int shi = list.get(position).getDuration() / 60;
            int fen = list.get(position).getDuration() % 60;
            if (shi == 0) {
                holder.tvContent.setText("维护总时长：" + fen + "分");
            } else {
                holder.tvContent.setText("维护总时长：" + shi + "时" + fen + "分");
            }
            holder.llMaintaintime.setVisibility(View.VISIBLE);
            // This visibility is not final, because the accept-time check below shows or hides the
            // same row again.
            holder.llReceivetime.setVisibility(View.VISIBLE);
            holder.tvReceiveState.setBackgroundResource(R.drawable.control_green);
            holder.tvReceiveState.setText("已维护");
        }
        /**显示名称*/
        if (list.get(position).getStaname() != null && list.get(position).getStanum() != null) {

            // A remark containing 天元 adds the type name, so A, 7 and type T give "A(7) - T".
            if (list.get(position).getRemark() != null && list.get(position).getRemark().contains("天元")) {
                holder.stationName.setText(list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")" + " - " + list.get(position).getTypename());

            } else {
                holder.stationName.setText(list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")");

            }
        }
        if (list.get(position).getContent() != null) {
            holder.tvReceiveContent.setText(list.get(position).getContent());
        }
        if (list.get(position).getAlarmTime() != null && !TextUtils.isEmpty(list.get(position).getAlarmTime())) {
            holder.tvWarningtime.setText(list.get(position).getAlarmTime());

        }
        // Visibility of the receive-time row depends only on whether an accept time is present,
        // whatever branch the status took above.
        if (list.get(position).getAcceptTime() != null && !TextUtils.isEmpty(list.get(position).getAcceptTime())) {
            holder.llReceivetime.setVisibility(View.VISIBLE);
            holder.tvReceivetime.setText(list.get(position).getAcceptTime());

        } else {
            holder.llReceivetime.setVisibility(View.GONE);
        }
        if (list.get(position).getServiceTime() != null && !TextUtils.isEmpty(list.get(position).getServiceTime())) {
        }
        // The text is set whether or not a service time exists, so a null value shows an empty
        // field.
        holder.tvMaintaintime.setText(list.get(position).getServiceTime());

        if (list.get(position).getRemark() != null) {
            holder.tvWarningfrom.setText(list.get(position).getRemark());

        }
    }

    @Override
    public int getItemCount() {
        // Matches the number of records, so an empty list shows no rows.
        return list.size();
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign and
     * clear them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.station_name)
        TextView stationName;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.tv_receive_content)
        TextView tvReceiveContent;
        @BindView(R.id.tv_receive_state)
        TextView tvReceiveState;
        @BindView(R.id.tv_warningtime)
        TextView tvWarningtime;
        @BindView(R.id.ll_warningtime)
        LinearLayout llWarningtime;
        @BindView(R.id.tv_receivetime)
        TextView tvReceivetime;
        @BindView(R.id.ll_receivetime)
        LinearLayout llReceivetime;
        @BindView(R.id.tv_maintaintime)
        TextView tvMaintaintime;
        @BindView(R.id.ll_maintaintime)
        LinearLayout llMaintaintime;
        @BindView(R.id.tv_warningfrom)
        TextView tvWarningfrom;
        @BindView(R.id.ll_warningfrom)
        LinearLayout llWarningfrom;
        @BindView(R.id.tv_people)
        TextView tvPeople;
        @BindView(R.id.ll_people)
        LinearLayout llPeople;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.ll_more)
        LinearLayout llMore;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_commit)
        TextView tvCommit;
        @BindView(R.id.ll)
        LinearLayout ll;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView through the matching binding class before
            // the holder is used in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
