/*
 * Binds a list of MessageBean to rows of item_message_list. Each row shows a type tag, the
 * content, the sending unit and the formatted creation time. A tap passes the message id to
 * MessageContentActivity.launch. The list is held by reference, so whoever changes it must notify
 * the adapter for rows to update.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.MessageContentActivity;
import com.dramevo.www.utils.DateUtils;

import java.util.List;

import zenvavik.bean.MessageBean;

/**
 * Notice and news messages; a tap opens the message's content.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyHolder> {
    /**
     * Used both to inflate rows and to start the content screen from a click, so it must be able
     * to start activities.
     */
    Context context;
    List<MessageBean> list;

    public MessageListAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Declared final so the click listener built below captures this row's message. The
        // listener is replaced on every bind, so a recycled row always opens the message now bound
        // to it.
        final MessageBean message = list.get(position);
        // Same tags as the message flipper on the workstation page; other types keep the layout
        // defaults.
        switch (message.getType()) {
            case 1:
                holder.tvType.setText("通知");
                holder.tvType.setBackgroundResource(R.drawable.message_bg2);
                break;
            case 2:
                holder.tvType.setText("资讯");
                holder.tvType.setBackgroundResource(R.drawable.message_bg3);
                break;
        }
        holder.tvContent.setText(message.getContent());
        holder.tvUnit.setText(message.getUnit());
        // createTime is turned into display text by DateUtils.getDate before it reaches the view.
        holder.tvTime.setText(DateUtils.getDate(message.getCreateTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageContentActivity.launch(context, message.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the list passed to the constructor must not be null.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvContent;
        TextView tvUnit;
        TextView tvTime;

        public MyHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.message_type);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
