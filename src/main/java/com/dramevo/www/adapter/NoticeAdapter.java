/*
 * Lists notice messages in a RecyclerView, inflating item_notice_layout for each row. Each row
 * shows the message's target text as a title, then either the picture at its target URL or its
 * plain text, never both. Tapping the row opens WebActivity with the message's action.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.WebActivity;
import com.dramevo.www.utils.NbzGlide;

import java.util.Collections;
import java.util.List;

import zenvavik.bean.Message;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    private Context mContext;
    private List<Message> mMessageInfos;

    public NoticeAdapter(Context context, List<Message> mInfoList) {
        mMessageInfos = Collections.emptyList();
        mContext = context;
        mMessageInfos = mInfoList;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        // Final so the click listener below can keep this row's message after the method returns.
        final Message messageInfo = mMessageInfos.get(position);
        holder.mTitleTv.setText(messageInfo.getTargetText());
        // A non-null URL picks the picture, and an empty but non-null URL still takes this branch.
        // Both branches set both visibilities so a recycled row does not show the other variant.
        if (messageInfo.getTargetUrl() != null) {
            holder.targetTv.setVisibility(View.GONE);
            holder.targetPhotoIv.setVisibility(View.VISIBLE);
            NbzGlide.clear(holder.targetPhotoIv);
            NbzGlide.with(mContext).loadPicture(messageInfo.getTargetUrl()).into(holder.targetPhotoIv);
        } else {
            holder.targetPhotoIv.setVisibility(View.GONE);
            holder.targetTv.setVisibility(View.VISIBLE);
            holder.targetTv.setText(messageInfo.getText());
        }
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launch(mContext, messageInfo.getAction());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the list passed to the constructor, which the adapter keeps and reads directly.
        return mMessageInfos.size();
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.target_photo_iv)
        ImageView targetPhotoIv;
        @BindView(R.id.target_tv)
        TextView targetTv;


        public NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
