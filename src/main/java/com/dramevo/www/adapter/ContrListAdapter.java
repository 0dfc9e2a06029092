/*
 * Shows alarm records as rows, each showing whether the alarm is still unreceived or already
 * received and under maintenance, and lets the user act on it. onCreateViewHolder inflates
 * control_item and MyHolder binds its views. onBindViewHolder then fills them from the record at
 * the given position, choosing colours, texts and visible rows by the record's status. The action
 * button sends either a receive or a service request for the record's id; on success it shows a
 * toast and calls updateUi on the owning ControlListFragment. The list is read by position on
 * every bind and every click.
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
import com.dramevo.www.fragment.ControlListFragment;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.AlertorList;
import zenvavik.bean.SuccesBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ContrListAdapter extends RecyclerView.Adapter<ContrListAdapter.MyHolder> {
    Context context;
    /**
     * Records shown by the rows. The adapter keeps the caller's list and reads it directly, so its
     * size is the item count.
     */
    List<AlertorList> list;
    /**
     * Owner whose updateUi is called after a receive or maintenance request succeeds.
     */
    ControlListFragment controlListFragment;
    public ContrListAdapter(Context context, List<AlertorList> list,ControlListFragment controlListFragment) {
        this.context = context;
        this.list = list;
        this.controlListFragment=controlListFragment;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A TextView scrolls as a marquee only while it is selected. A repeat limit of -1 keeps it
        // scrolling without end, and the focus listener selects it again whenever focus changes.
        holder.tvReceiveContent.setSelected(true);
        holder.tvReceiveContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tvReceiveContent.setMarqueeRepeatLimit(-1);
        holder.tvReceiveContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((TextView)v).setSelected(true);
            }
        });

        // The "more" row is shown only when getTymore is positive.
        if (list.get(position).getTymore() > 0) {
            holder.llMore.setVisibility(View.VISIBLE);
        } else {
            holder.llMore.setVisibility(View.GONE);
        }
        holder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. The title passed on is
                // "name(number)": name "North" and number "12" give "North(12)". If either value
                // is null, an empty title is passed.
                if (list.get(position).getStaname() != null && list.get(position).getStanum() != null) {
                    TyMoreActivity.launcher(context, list.get(position).getId(), list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")");
                } else {
                    TyMoreActivity.launcher(context, list.get(position).getId(), "");
                }
            }
        });
        // This uses contains, not equals, so any status holding a "1" takes the unreceived branch,
        // even if it also holds a "2". The branch hides the maintenance and receive-time rows and
        // shows red text beside a red button labelled for immediate receipt.
        if (list.get(position).getStatus().contains("1")) {
            holder.llMaintaintime.setVisibility(View.GONE);
            holder.llReceivetime.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.red));
            // getWhtime() is parsed as minutes: 720 minutes is 12 hours. Without a time the alarm
            // count is shown.
            if (!TextUtils.isEmpty(list.get(position).getWhtime()) && Integer.parseInt(list.get(position).getWhtime()) >= (720)) {
                holder.tvContent.setText("超过12小时未接收");
            } else {
                // Example: an alert count of 3 shows "第3次报警，未接受", meaning third alarm, not
                // accepted.
                holder.tvContent.setText("第" + list.get(position).getAlertCount() + "次报警，未接受");
            }
            holder.tvCommit.setBackgroundResource(R.drawable.control_red);
            holder.tvReceiveState.setBackgroundResource(R.drawable.control_red);
            holder.tvCommit.setText("立即接收");
            holder.tvReceiveState.setText("未接收");
        } else if (list.get(position).getStatus().contains("2")) {
            // Received state: blue button and badge, the receive-time row shown, and the elapsed
            // maintenance time shown when getWhtime is present.
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.app_main_color));
            if (!TextUtils.isEmpty(list.get(position).getWhtime())) {
                holder.tvContent.setVisibility(View.VISIBLE);
                // getWhtime is whole minutes, split into hours and minutes. 135 gives 2 and 15,
                // shown as "2时15分". 45 gives 0 hours, so only "45分" is shown.
                int time = Integer.parseInt(list.get(position).getWhtime());
                int tableTime = time / 60;
                int minute = time % 60;
                if (tableTime == 0) {
                    holder.tvContent.setText("当前维护时长：" + minute + "分");
                } else {

                    holder.tvContent.setText("当前维护时长：" + tableTime + "时" + minute + "分");
                }
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            holder.llMaintaintime.setVisibility(View.GONE);
            holder.llReceivetime.setVisibility(View.VISIBLE);
            holder.tvCommit.setBackgroundResource(R.drawable.control_blue);
            holder.tvReceiveState.setBackgroundResource(R.drawable.control_blue);
            holder.tvCommit.setText("维护完成");
            holder.tvReceiveState.setText("已接收");
        }

        // The station name is set only when both name and number are present; otherwise it is
        // cleared.
        if (list.get(position).getStaname() != null && list.get(position).getStanum() != null) {
            // Records whose remark contains "天元" also show the type name after a dash, e.g.
            // "North(12) - X" for type name X.
            if(list.get(position).getRemark() != null && list.get(position).getRemark().contains("天元")){
                holder.stationName.setText(list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")"+" - "+list.get(position).getTypename());
            }else{
                holder.stationName.setText(list.get(position).getStaname() + "(" + list.get(position).getStanum() + ")");

            }
        } else {
            holder.stationName.setText("");
        }
        // With null content, the text view is left untouched.
        if (list.get(position).getContent() != null) {
            holder.tvReceiveContent.setText(list.get(position).getContent());
        }
        if (list.get(position).getAlarmTime() != null && !TextUtils.isEmpty(list.get(position).getAlarmTime())) {
        }
        // The alarm, accept and service times are set exactly as returned, null included.
        holder.tvWarningtime.setText(list.get(position).getAlarmTime());
        if (list.get(position).getAcceptTime() != null && !TextUtils.isEmpty(list.get(position).getAcceptTime())) {
        }
        holder.tvReceivetime.setText(list.get(position).getAcceptTime());
        if (list.get(position).getServiceTime() != null && !TextUtils.isEmpty(list.get(position).getServiceTime())) {
        }
        holder.tvMaintaintime.setText(list.get(position).getServiceTime());
        // The remark is shown as the alarm source only when it is non-null.
        if (list.get(position).getRemark() != null) {
            holder.tvWarningfrom.setText(list.get(position).getRemark());
        }
        holder.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read again at click time, from the position captured at bind time. A
                // status holding "1" sends a receive request; every other status sends a service
                // (maintenance done) request.
                if (list.get(position).getStatus().contains("1")) {
                    AutoLoginCall<Response<SuccesBean>> call = Services.monitoringService.recieve(list.get(position).getId());
                    call.enqueue(new ListenerCallback<Response<SuccesBean>>() {
                        @Override
                        public void onErrorResponse(InvocationError error) {

                        }

                        @Override
                        public void onResponse(Response response) {
                            // After the toast, the fragment's updateUi is called to refresh the
                            // list.
                            ToastUtils.showShortToast("接收成功");
                            controlListFragment.updateUi();
                        }
                    });
                } else {
                    AutoLoginCall<Response<SuccesBean>> call = Services.monitoringService.service(list.get(position).getId());
                    call.enqueue(new ListenerCallback<Response<SuccesBean>>() {
                        @Override
                        public void onErrorResponse(InvocationError error) {

                        }

                        @Override
                        public void onResponse(Response response) {
                            ToastUtils.showShortToast("维护完成");

                            controlListFragment.updateUi();
                        }
                    });
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the shared list.
        return list.size();
    }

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
            // Fills the @BindView fields through ContrListAdapter$MyHolder_ViewBinding, so every
            // one of these ids must exist in control_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
