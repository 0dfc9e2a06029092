/*
 * Lists reply messages, each showing the sender, a relative time, the reply text and the item
 * being replied to, with an optional thumbnail. Binding hands each message to its holder, which
 * fills the views, then attaches two click handlers. Both handlers open QuizDetailActivity's reply
 * screen for the message's question and target. The reply button also passes a hint built from the
 * sender's nickname, while tapping the row passes an empty hint. The thumbnail frame is shown or
 * hidden for each message depending on whether a target URL is present, and a listener records
 * whether the image loaded.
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

@SuppressWarnings("unchecked")
public class ReplayAdapter extends RecyclerView.Adapter<ReplayAdapter.ReplayHolder> {
    private Context mContext;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list.
     */
    private List<Message> mMessageInfos = Collections.emptyList();

    public ReplayAdapter(Context context, List<Message> mInfoList) {
        mContext = context;
        mMessageInfos = mInfoList;
    }

    @Override
    public ReplayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplayHolder holder = new ReplayHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reply_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ReplayHolder holder, int position) {
        final Message messageInfo = mMessageInfos.get(position);

        // Filling the views comes first; the listeners below capture this position's message in
        // final locals, so each click acts on the message bound at that time.
        holder.setData(messageInfo);

        // Listeners are set again on every bind, so a recycled row never keeps a handler for its
        // previous message.
        holder.replayBtn.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message without a sender opens the reply screen with no hint.
                BasicUserInfo sender = messageInfo.getSendUser();
                // With a sender, the hint is the format_reply string filled with the sender's
                // nickname.
                QuizDetailActivity.startReplay(mContext, messageInfo.getQuestionId(), messageInfo.getTargetId(), sender == null ? "" : v.getContext().getString(R.string.format_reply, sender.getNickname()));
            }
        });

        holder.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps open the same screen as the button, but always with an empty hint.
                QuizDetailActivity.startReplay(mContext, messageInfo.getQuestionId(), messageInfo.getTargetId(), "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMessageInfos.size();
    }

    /**
     * Inner holder whose view fields are filled by ButterKnife.bind in its constructor and
     * rewritten by setData on each bind.
     */
    public class ReplayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_photo_civ)
        CircleImageView questionPhotoCiv;
        @BindView(R.id.question_name_tv)
        TextView questionNameTv;
        @BindView(R.id.reply_btn)
        TextView replayBtn;
        @BindView(R.id.question_date_tv)
        TextView questionDateTv;
        @BindView(R.id.question_content_tv)
        TextView questionContentTv;
        @BindView(R.id.target_photo_fragment)
        FrameLayout targetPhotoFragment;
        @BindView(R.id.target_photo_iv)
        ImageView targetPhotoIv;
        @BindView(R.id.target_tv)
        LinkTouchTextView targetTv;

        /**
         * Set by the Glide listener to true when the thumbnail is ready and to false when it
         * fails.
         */
        private boolean loadPictrueSuccess = false;

        public ReplayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Message messageInfo) {
            // Tags the row with the message id so code holding only the view can identify which
            // message it shows.
            itemView.setTag(messageInfo.getId());

            BasicUserInfo bc = messageInfo.getSendUser();
            setUIOfUser(bc);
            setTime(messageInfo.getCreationTime());
            setContent(messageInfo.getText());
            setThumbnails(messageInfo.getTargetUrl());
            setTargetText(messageInfo.getTargetText());
        }

        private void setUIOfUser(BasicUserInfo info) {
            // A null sender clears the avatar and nickname from the last bound row.
            if (info != null) {
                setAvatar(info.getAvatar(), info.getId());
                setNickname(info.getNickname(), info.getId());
            } else {
                NbzGlide.clear(questionPhotoCiv);
                questionPhotoCiv.setImageResource(R.drawable.avatar);
                questionNameTv.setText("");
            }
        }

        private void setAvatar(String avatar, long userId) {
            UserUtils.dealAvatar(questionPhotoCiv, avatar, userId);
        }

        private void setNickname(String nickname, long userId) {
            UserUtils.dealNickname(questionNameTv, nickname, userId);
        }

        void setTime(long timestamp) {
            // Passes the current clock as the second argument, so the text is computed relative to
            // the moment of binding.
            questionDateTv.setText(TimeFormatUtils.getFormatTimeString(timestamp, System.currentTimeMillis()));
        }

        public void setContent(String content) {
            // The content is shown after a fixed reply label, so an empty message still shows the
            // label.
            questionContentTv.setText("回复:" + content);
        }

        public void setTargetText(String targetText) {
            targetTv.setText(targetText);
        }

        /**
         * A null URL hides the whole thumbnail frame; any non-null URL, even an empty one, shows
         * it and starts a load.
         */
        private void setThumbnails(String targetUrl) {
            if (targetUrl != null) {
                targetPhotoFragment.setVisibility(View.VISIBLE);
                // Clears any earlier request on this recycled view so a late image from the
                // previous message cannot appear here.
                NbzGlide.clear(targetPhotoIv);
                Glide.with(itemView.getContext()).load(targetUrl)
                        .placeholder(R.drawable.default_image)
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loadPictrueSuccess = false;
                                // Returning false lets Glide handle the failure as usual, so its
                                // normal failure handling still applies to the view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadPictrueSuccess = true;
                                // Returning false lets Glide still put the image into the view.
                                return false;
                            }
                        })
                        .into(targetPhotoIv);
            } else {
                // GONE removes the frame's space from the layout, unlike INVISIBLE.
                targetPhotoFragment.setVisibility(View.GONE);
            }
        }

    }

    public interface OnReplyBtnOnClickListener {
        void onReplyClick(Message messageInfo);
    }
}
