/*
 * Binds one Question into a list row. setData stores the question, tags the row view with its id,
 * and fills the avatar, badges, nickname, date, location, first thumbnail and counts.
 * updateContent and the enable methods all read that stored question, so each returns early until
 * setData has received a non-null one. A tap on the first photo opens the viewer only after Glide
 * has reported that the thumbnail loaded. The long-press menu can delete the question and then
 * tells an OnDataSetChangeCallback which adapter position to remove.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.spannable.TouchableSpan;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.RoundRectBgTextView;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.MenuListDialog;

import common.tool.SystemTools;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;

import ptr.ptrview.HFRecyclerView;

public class QuestionViewHolder extends HFRecyclerView.HFViewHolder {

    private CircleImageView questionHostPhotoCiv;
    private TextView questionHostNameTv;
    private TextView questionDateTv;
    private LinkTouchTextView questionContentTv;
    private RoundRectBgTextView questionUserTypeTv;
    private RoundRectBgTextView questionUserHonorTv;
    private ImageView questionFirstPhotoIv;
    private ImageView questionMorePhotosIv;
    private TextView questionAnswerNumberTv;
    private TextView questionViewNumberTv;
    private TextView questionLocationTv;
    private LinearLayout questionLocationLl;

    /**
     * The question last passed to setData. The click and long-press handlers read it when they
     * fire, not when they are attached, so after a rebind they act on the newly bound question.
     */
    private Question mQuestion;
    /**
     * Written by the Glide listener for the current thumbnail request and reset on every setData.
     * While it is false, a tap on the placeholder or on a failed image does nothing.
     */
    private boolean loadPictrueSuccess = false;

    public QuestionViewHolder(View itemView) {
        super(itemView);

        questionHostPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_host_photo_civ);
        questionHostNameTv = (TextView) itemView.findViewById(R.id.question_host_name_tv);
        questionDateTv = (TextView) itemView.findViewById(R.id.question_date_tv);
        questionContentTv = (LinkTouchTextView) itemView.findViewById(R.id.question_content_tv);
        questionUserTypeTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_user_type_tv);
        questionUserHonorTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_user_honor_tv);
        questionFirstPhotoIv = (ImageView) itemView.findViewById(R.id.question_first_photo_iv);
        questionMorePhotosIv = (ImageView) itemView.findViewById(R.id.question_more_photos_iv);
        questionAnswerNumberTv = (TextView) itemView.findViewById(R.id.question_answer_number_tv);
        questionViewNumberTv = (TextView) itemView.findViewById(R.id.question_view_number_tv);
        questionLocationTv = (TextView) itemView.findViewById(R.id.question_location_tv);
        questionLocationLl = (LinearLayout) itemView.findViewById(R.id.question_location_ll);
    }

    public void setData(Question question) {
        if (question == null) return;

        // Reset before the new image request starts. Otherwise a success left over from the
        // question previously bound to this recycled holder would let the viewer open for the new
        // one.
        loadPictrueSuccess = false;

        // The delete callback compares this tag with the id it captured. A reply that arrives
        // after the holder was rebound to another question then removes nothing.
        itemView.setTag(question.getId());

        mQuestion = question;

        updateUIOfUser();
        updateDate();
        updateLocation();
        updateThumbnails();
        updateAnswerCount();
        updateViewCount();
    }

    private void updateUIOfUser() {

        // When there is no user, the avatar, badges and nickname keep whatever the previously
        // bound question set.
        User info = mQuestion.getUser();
        if (info != null) {
            setAvatar(info.getAvatar(), info.getId());
            setUserType(info.getType());
            setUserHonor(info.getHonor());
            setNickname(info.getNickname(), info.getId());
        }
    }

    private void setAvatar(String url, long userId) {
        UserUtils.dealAvatar(questionHostPhotoCiv, url, userId);
    }

    private void setUserType(int type) {
        // Only type 2 shows the type badge, and UserUtils fills its text; every other type hides
        // it.
        if (type == 2) {
            questionUserTypeTv.setVisibility(View.VISIBLE);
            UserUtils.dealTextViewByUserType(questionUserTypeTv, type);
        } else {
            questionUserTypeTv.setVisibility(View.GONE);
        }
    }

    private void setUserHonor(Integer honor) {

        // The badge is shown only when UserUtils reports that it could fill the view for this
        // honor value. The honor may be null, since it is an Integer.
        boolean success = UserUtils.dealTextViewByUserHonor(questionUserHonorTv, honor);
        if (success) {
            questionUserHonorTv.setVisibility(View.VISIBLE);
        } else {
            questionUserHonorTv.setVisibility(View.GONE);
        }
    }

    private void setNickname(String nickname, long userId) {
        UserUtils.dealNickname(questionHostNameTv, nickname, userId);
    }

    private void updateDate() {
        long date = mQuestion.getCreationTime();
        // Formatted against the current time at bind, so the relative text stays fixed while the
        // row remains on screen.
        questionDateTv.setText(TimeFormatUtils.getFormatTimeString(date, System.currentTimeMillis()));
    }

    private void updateLocation() {
        String location = mQuestion.getRegionFullName();
        // A null or empty region hides the whole location container, not just the text.
        if (TextUtils.isEmpty(location)) {
            questionLocationLl.setVisibility(View.GONE);
        } else {
            questionLocationLl.setVisibility(View.VISIBLE);
            questionLocationTv.setText(location);
        }
    }

    private void updateThumbnails() {
        List<PictureInfo> infos = mQuestion.getPictureInfos();
        if (infos != null && infos.size() > 0) {
            questionFirstPhotoIv.setVisibility(View.VISIBLE);

            // Clears this recycled view before starting the new load for this question.
            NbzGlide.clear(questionFirstPhotoIv);

            Glide.with(itemView.getContext())
                    .load(infos.get(0).getSmallUrl())
                    .placeholder(R.drawable.default_image)
                    .centerCrop()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks return false, so Glide still handles the result itself:
                        // it shows the resource or the placeholder in the view. The callbacks only
                        // record the outcome.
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
                    }).into(questionFirstPhotoIv);

            // Records the small URL of every picture as its thumbnail URL. This same list is what
            // the first-photo click hands to the photo viewer.
            for (PictureInfo info : infos) {
                info.setThumbnailLoadingUrl(info.getSmallUrl());
            }

            // The more-photos marker needs at least two pictures. With three pictures the row
            // shows the first thumbnail plus the marker; with one it shows only the thumbnail.
            questionMorePhotosIv.setVisibility(infos.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            questionFirstPhotoIv.setVisibility(View.GONE);
            questionMorePhotosIv.setVisibility(View.GONE);
        }
    }

    private void updateAnswerCount() {
        int number = mQuestion.getAnswerCount();

        questionAnswerNumberTv.setText(NumFormatUtils.getCountString(number));
    }

    private void updateViewCount() {
        int number = mQuestion.getViewCount();

        questionViewNumberTv.setText(NumFormatUtils.getCountString(number));
    }

    /**
     * When isNeedTopic is set and the question has topics, each topic not named in hideTopics is
     * written as "#tag " ahead of the description and covered by a touchable span. For example,
     * topics "|a|b" with hideTopics {"b"} split into ["", "a", "b"]; index 0 is skipped and "b" is
     * dropped, giving "#a " plus the description.
     */
    public void updateContent(boolean isNeedTopic, String... hideTopics) {

        if (mQuestion == null) return;

        String topics = "";
        if (isNeedTopic) {
            topics = mQuestion.getTopics();
        }
        String content = mQuestion.getDescription();
        // This branch also covers isNeedTopic being false, because topics then stays empty and
        // only the description is shown.
        if (TextUtils.isEmpty(topics)) {
            questionContentTv.setText(content);
        } else {
            String[] tags = topics.split("\\|");
            List<String> realTags = new ArrayList<>();
            String displayTags = "";

            // the part before the first separator is skipped
            for (int i = 1; i < tags.length; i++) {
                String tag = tags[i];
                if (!isContained(tag, hideTopics)) {
                    displayTags += ("#" + tag + " ");
                    realTags.add(tag);
                }
            }

            SpannableString ss = new SpannableString(displayTags + content);

            // Each span covers "#" plus the tag but not the trailing space. For tags "a" and "bc"
            // the text is "#a #bc ": the first span is [0,2), and the second starts at 2+1=3 and
            // ends at 3+2+1=6.
            int start;
            int end = 0;
            int i = 0;

            for (String tag : realTags) {
                if (i == 0) {
                    start = end;
                } else {
                    start = end + 1;
                }
                end = start + tag.length() + 1;

                ss.setSpan(new TouchableSpan(itemView.getResources().getColor(R.color.font_color_blue),
                        itemView.getResources().getColor(R.color.font_color_blue),
                        itemView.getResources().getColor(R.color.pressed_gray_background)) {

                    @Override
                    public void onClick(View widget) {
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }

            questionContentTv.setText(ss);
            // A movement method is needed for the TextView to pass touches on to its clickable
            // spans.
            questionContentTv.setMovementMethod(new LinkTouchMovementMethod());
        }
    }

    /**
     * Uses an exact, case-sensitive match. A null or empty hideTopics hides nothing.
     */
    private boolean isContained(String tag, String[] hideTopics) {

        if (hideTopics != null && hideTopics.length > 0) {
            for (String topic : hideTopics) {
                if (tag.equals(topic)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The tap builds beans from every picture of the current question, plus view info taken from
     * the tapped ImageView, and passes them to ShowPhotosAnimActivity.
     */
    public void enableFirstPhotoOnClickListener() {
        if (mQuestion == null) return;
        questionFirstPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadPictrueSuccess) {
                    ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfo(mQuestion.getPictureInfos(), PhotoUtil.getImageViewInfo((ImageView) view));
                    ShowPhotosAnimActivity.startShowPhotos(itemView.getContext(), loadImageBeans);
                }
            }
        });
    }

    public void enableOnClickListener(View.OnClickListener onClickListener) {

        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Everyone gets report and copy in the menu; delete is added only when UserUtils says the
     * question's user is the current user. Menu positions 0, 1 and 2 follow that order.
     */
    public void enableOnLongClickListener(final OnDataSetChangeCallback listener) {
        if (mQuestion == null) return;
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final Context context = view.getContext();
                final MenuListDialog dialog;
                if (mQuestion.getUser() != null && UserUtils.isOwnByUserId(mQuestion.getUser().getId())) {
                    dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report), context.getString(R.string.copy), context.getString(R.string.delete));
                } else {
                    dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report), context.getString(R.string.copy));
                }
                dialog.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        if (position == 0) {
                            RemoteModule.report(context, 1, mQuestion.getId());
                        } else if(position == 1) {
                            // Copies the question description as plain text, through the
                            // application context.
                            SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mQuestion.getDescription());
                        } else if(position == 2) {
                            final long id = mQuestion.getId();
                            RemoteModule.deleteQuestion(mQuestion.getId(), new RemoteModule.OnRequestResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if(isSuccess) {
                                        if (listener != null) {
                                            // Removes the row only if the holder still shows the
                                            // deleted question. The position comes from
                                            // getAdapterHFPosition at the moment the reply
                                            // arrives.
                                            if((Long)itemView.getTag() == id) {
                                                listener.onItemRemoved(getAdapterHFPosition());
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    /**
     * Besides clearing this row's two image views, this empties Glide's whole memory cache, not
     * only this row's entries.
     */
    public void clearMemory() {

        Glide.clear(questionHostPhotoCiv);
        Glide.clear(questionFirstPhotoIv);
        Glide.get(itemView.getContext()).clearMemory();
    }
}
