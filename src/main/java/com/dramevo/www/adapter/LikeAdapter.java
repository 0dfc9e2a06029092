/*
 * Lists Message items in a RecyclerView, each row showing the sender's avatar and name, a relative
 * time, the target text and an optional thumbnail of the target. onBindViewHolder hands the
 * message to the holder's setData, which fills each part in turn, and sets a row click that opens
 * QuizDetailActivity for the message's question id. Thumbnails load through Glide with a
 * placeholder and record success or failure in a per-holder flag.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dramevo.www.R;
import com.dramevo.www.activity.QuizDetailActivity;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;

import java.util.Collections;
import java.util.List;

import zenvavik.bean.BasicUserInfo;
import zenvavik.bean.Message;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.FansHolder> {
    private Context mContext;
    /**
     * Replaced by the constructor's list, which is kept as given.
     */
    private List<Message> mMessageInfos = Collections.emptyList();

    public LikeAdapter(Context context, List<Message> mInfoList) {
        mContext = context;
        mMessageInfos = mInfoList;
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FansHolder holder = new FansHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        final Message messageInfo = mMessageInfos.get(position);
        holder.setData(messageInfo);
        // A new listener on each bind captures this row's message, so a recycled holder opens the
        // question of the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizDetailActivity.start(mContext, messageInfo.getQuestionId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessageInfos.size();
    }

    /**
     * Inner class holding the six bound views and the outcome of its latest thumbnail load.
     */
    public class FansHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_photo_civ)
        CircleImageView questionPhotoCiv;
        @BindView(R.id.question_name_tv)
        TextView questionNameTv;
        @BindView(R.id.question_date_tv)
        TextView questionDateTv;
        @BindView(R.id.target_tv)
        LinkTouchTextView targetTv;
        @BindView(R.id.target_photo_iv)
        ImageView targetPhotoIv;
        @BindView(R.id.target_photo_fragment)
        FrameLayout targetPhotoFragment;

        /**
         * Starts false; the Glide listener sets it to true once the thumbnail is ready and to
         * false after a load error.
         */
        private boolean loadPictrueSuccess = false;

        public FansHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Message messageInfo) {
            itemView.setTag(messageInfo.getId());

            BasicUserInfo bc = messageInfo.getSendUser();
            setUIOfUser(bc);
            setTime(messageInfo.getCreationTime());
            setTargetText(messageInfo.getTargetText());
            setThumbnails(messageInfo.getTargetUrl());
        }

        private void setUIOfUser(BasicUserInfo info) {
            // A message without a sender leaves the avatar and name as the previous bind set them.
            if (info != null) {
                setAvatar(info.getAvatar(), info.getId());
                setNickname(info.getNickname(), info.getId());
            }
        }

        private void setAvatar(String avatar, long userId) {
            UserUtils.dealAvatar(questionPhotoCiv, avatar, userId);
        }

        private void setNickname(String nickname, long userId) {
            UserUtils.dealNickname(questionNameTv, nickname, userId);

        }

        void setTime(long timestamp) {
            // The relative time is computed against the clock at bind time and is not updated
            // while the row stays on screen.
            questionDateTv.setText(TimeFormatUtils.getFormatTimeString(timestamp, System.currentTimeMillis()));
        }

        public void setTargetText(String targetText) {
            targetTv.setText(targetText);
        }

        private void setThumbnails(String targetUrl) {
            // A null URL hides the thumbnail frame; any other value shows it and starts a load.
            if (targetUrl != null) {
                targetPhotoFragment.setVisibility(View.VISIBLE);
                NbzGlide.clear(targetPhotoIv);
                // The request uses the item view's context; default_image shows until the load
                // finishes, and centerCrop fills the view.
                Glide.with(itemView.getContext())
                        .load(targetUrl)
                        .placeholder(R.drawable.default_image)
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loadPictrueSuccess = false;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadPictrueSuccess = true;
                                return false;
                            }
                        })
                        .into(targetPhotoIv);
            } else {
                targetPhotoFragment.setVisibility(View.GONE);
            }
        }
    }
}
