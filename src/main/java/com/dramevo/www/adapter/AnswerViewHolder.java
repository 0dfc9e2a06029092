/*
 * Fills one answer row in a header-and-footer recycler list from an Answer and its Question, and
 * attaches the row's actions. setData stores both objects in fields and runs the update steps that
 * set the author, date, location, photos, adopted and adopt markers, vote count and text. The
 * listeners attached by the enable methods read those same fields when they fire, so they act on
 * the answer bound most recently. The row's tag holds the bound answer id, and the delete callback
 * checks it before telling the adapter to remove the row, because the holder may have been rebound
 * while the request was running.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.activity.ToAnswerActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.spannable.TouchableSpan;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.ExpandableTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.RoundRectBgTextView;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.MenuListDialog;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.ErrorType;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;
import zenvavik.bean.nest.Link;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class AnswerViewHolder extends HFRecyclerView.HFViewHolder {

    private LinearLayout mAddressContainer;

    private CircleImageView mAnswerPhotoCiv;

    private TextView mAnswerNameTv;

    private TextView mAnswerDateTv;

    private TextView mAnswerLocationTv;

    private TextView mAnswerBelaudNumberTv;

    private RoundRectBgTextView mAnswerUserTypeTv;

    private RoundRectBgTextView mAnswerUserHonorTv;

    private ExpandableTextView mAnswerContentEtv;

    private PhotosWidget mAnswerPhotosWidget;

    private ImageView mAnswerAdoptIv;

    private ImageView mAnswerLocationIv;

    private ImageView mAnswerAdoptedIv;

    private View lineView;

    /**
     * Answer last passed to setData; every update step and click handler reads it instead of
     * taking a parameter.
     */
    private Answer mAnswer;

    /**
     * Question for the bound answer, possibly null; updateAdopt checks it for null and the adopt
     * flow updates it on success.
     */
    private Question mQuestion;

    /**
     * Row body that receives the click and long-click listeners.
     */
    private LinearLayout mAnswerLl;
    /**
     * Vote container: its selected state shows isVoted and it receives the vote click.
     */
    private LinearLayout mAnswerBelaudLl;

    /**
     * The type argument only sets how many images the photo widget holds, through
     * PhotosWidget.convertToCapacity. Each child view is looked up once here, so binding only
     * changes content.
     */
    public AnswerViewHolder(View itemView, int type) {
        super(itemView);
        mAddressContainer = (LinearLayout) itemView.findViewById(R.id.question_detail_answer_location_container);
        mAnswerPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_detail_answer_photo_civ);
        mAnswerNameTv = (TextView) itemView.findViewById(R.id.question_detail_answer_name_tv);
        mAnswerDateTv = (TextView) itemView.findViewById(R.id.question_detail_answer_date_tv);
        mAnswerLocationTv = (TextView) itemView.findViewById(R.id.question_detail_answer_location_tv);
        mAnswerBelaudNumberTv = (TextView) itemView.findViewById(R.id.question_detail_answer_belaud_number_tv);
        mAnswerUserTypeTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_answer_user_type_tv);
        mAnswerUserHonorTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_answer_user_honor_tv);
        mAnswerContentEtv = (ExpandableTextView) itemView.findViewById(R.id.question_detail_answer_content_etv);
        mAnswerPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_detail_answer_photosWidget);
        mAnswerPhotosWidget.setImagesCapacity(PhotosWidget.convertToCapacity(type));
        mAnswerAdoptIv = (ImageView) itemView.findViewById(R.id.question_detail_answer_adopt_iv);
        mAnswerLocationIv = (ImageView) itemView.findViewById(R.id.question_detail_answer_location_iv);
        mAnswerAdoptedIv = (ImageView) itemView.findViewById(R.id.question_detail_answer_adopted);
        lineView = itemView.findViewById(R.id.question_detail_answer_line);
        mAnswerLl = (LinearLayout) itemView.findViewById(R.id.question_detail_answer_ll);
        mAnswerBelaudLl = (LinearLayout) itemView.findViewById(R.id.question_detail_answer_belaud_ll);
    }

    /**
     * A null answer returns at once and leaves the row showing its previous content. The id goes
     * into the tag first, so callbacks started under an earlier binding can tell that the row now
     * shows another answer.
     */
    public void setData(Answer answer, Question question) {
        if (answer != null) {
            itemView.setTag(answer.getId());
            this.mAnswer = answer;
            this.mQuestion = question;

            updateUIOfUser();

            updateDate();

            updateLocation();

            updatePictureInfos();

            updateAdopted();

            updateAdopt();

            updateVote();

            updateContent();
        }
    }

    /**
     * When the answer has no user, all four author setters are skipped and those views keep what
     * they showed before.
     */
    private void updateUIOfUser() {
        User info = mAnswer.getUser();
        if (info != null) {
            setAvatar(info.getAvatar(), info.getId());
            setNickname(info.getNickname(), info.getId());
            setUserType(info.getType());
            setUserHonor(info.getHonor());
        }
    }


    private void setAvatar(String url, long userId) {
        UserUtils.dealAvatar(mAnswerPhotoCiv, url, userId);
    }

    private void setNickname(String nickname, long userId) {
        UserUtils.dealNickname(mAnswerNameTv, nickname, userId);
    }

    /**
     * Only user type 2 shows the type badge; UserUtils fills in its text and look.
     */
    private void setUserType(int type) {
        if (type == 2) {
            mAnswerUserTypeTv.setVisibility(View.VISIBLE);
            UserUtils.dealTextViewByUserType(mAnswerUserTypeTv, type);
        } else {
            mAnswerUserTypeTv.setVisibility(View.GONE);
        }
    }

    /**
     * The badge is visible only when UserUtils reports that it filled the view for this honor
     * value, which may be null.
     */
    private void setUserHonor(Integer type) {
        if (UserUtils.dealTextViewByUserHonor(mAnswerUserHonorTv, type)) {
            mAnswerUserHonorTv.setVisibility(View.VISIBLE);
        } else {
            mAnswerUserHonorTv.setVisibility(View.GONE);
        }
    }

    private void updateDate() {
        // Creation time is formatted against the current clock, so the text is recomputed on every
        // rebind rather than stored.
        mAnswerDateTv.setText(TimeFormatUtils.getFormatTimeString(mAnswer.getCreationTime(), System.currentTimeMillis()));
    }

    /**
     * Chooses among three renderings: hidden answers get the covered style, top-level answers get
     * their own links, and replies get a prefix naming the target user, with every link shifted to
     * fit.
     */
    private void updateContent() {
        if (!mAnswer.isVisible()) {
            settingInvisibleStyle();
        } else if (mAnswer.getTargetAnswerId() == null) {
            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), mAnswer
                    .getDescription(), mAnswer.getLinks());
            if (spannableString == null) {
                mAnswerContentEtv.setText(mAnswer.getDescription());
            } else {
                mAnswerContentEtv.setText(spannableString);
                mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
            }
        } else {
            // Reply text is the reply word, then the formatted target nickname, then the
            // description. The target user must be non-null in this branch, since it is read here
            // and again below.
            String replyStr = itemView.getContext().getString(R.string.reply);
            String replyUser = itemView.getContext().getString(R.string.format_reply_answer, mAnswer.getTargetUser()
                    .getNickname());
            String reply = replyStr + replyUser;
            String content = reply + mAnswer.getDescription();
            Link replyLink = new Link();
            replyLink.setText(replyUser);
            // The nickname link starts at the fixed offset 2 within content, whatever the length
            // of the reply word.
            replyLink.setStartPosition(2);

            List<Link> links = new ArrayList<>();
            links.add(replyLink);
            if (mAnswer.getLinks() != null) {
                for (Link link : mAnswer.getLinks()) {
                    try {
                        // Links are cloned so the answer's stored offsets stay untouched across
                        // rebinds. Each copy moves right by the prefix length; for example, a link
                        // at 5 after a 12-character prefix lands at 17. A link that cannot be
                        // cloned is logged and left out.
                        Link tempLink = (Link) link.clone();
                        tempLink.setStartPosition(link.getStartPosition() + reply.length());
                        links.add(tempLink);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The nickname link comes first in the list, followed by the shifted answer links.
            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), content,
                    links, 0, mAnswer.getTargetUser().getId());
            if (spannableString == null) {
                mAnswerContentEtv.setText(content);
            } else {
                mAnswerContentEtv.setText(spannableString);
                mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
            }
        }
    }

    /**
     * Covers the whole description with one touchable span whose two colour arguments are both the
     * block border colour and whose click does nothing. The text therefore takes the span's
     * styling but has no tap action.
     */
    private void settingInvisibleStyle() {
        String content = mAnswer.getDescription();
        SpannableString spannableString = new SpannableString(content);
        int backColor = itemView.getResources().getColor(R.color.block_border_bottom_color);
        spannableString.setSpan(new TouchableSpan(backColor, backColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAnswerContentEtv.setText(spannableString);
        mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
    }

    private void updateLocation() {
        String location = mAnswer.getRegionFullName();
        // Null and empty locations both hide the container. The text is still set, so a reused row
        // drops its old value.
        if (TextUtils.isEmpty(location)) {
            mAddressContainer.setVisibility(View.GONE);
        } else {
            mAddressContainer.setVisibility(View.VISIBLE);
        }
        mAnswerLocationTv.setText(location);
    }

    private void updateAdopt() {
        // The adopt button needs a question that has no adopted answer, whose type is neither 2
        // nor the transaction type, and that the current user owns. The && chain stops at the
        // first false term, so the owner lookup runs only after the earlier checks pass.
        boolean isVisible = mQuestion != null && mQuestion.getAdoptedAnswerId() == null
                && mQuestion.getType() != 2
                && UserUtils.isOwnByUserId(mQuestion.getUser().getId())
                && mQuestion.getType() != RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex();
        mAnswerAdoptIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void updateAdopted() {
        // Driven only by the answer's own flag, so the marker can show even when the question is
        // absent.
        mAnswerAdoptedIv.setVisibility(mAnswer.isAdopted() ? View.VISIBLE : View.GONE);
    }

    private void updateVote() {
        // getVote must be non-null; the selected state tracks isVoted, and NumFormatUtils formats
        // the count.
        mAnswerBelaudLl.setSelected(mAnswer.getVote().isVoted());
        mAnswerBelaudNumberTv.setText(NumFormatUtils.getCountString(mAnswer.getVote().getTotalPoints()));
    }

    private void updatePictureInfos() {
        List<PictureInfo> pictureInfos = mAnswer.getPictureInfos();
        // A null or empty picture list hides the widget without clearing its images.
        if (pictureInfos != null && pictureInfos.size() > 0) {
            mAnswerPhotosWidget.setVisibility(View.VISIBLE);
            mAnswerPhotosWidget.setImageInfo(pictureInfos);
        } else {
            mAnswerPhotosWidget.setVisibility(View.GONE);
        }
    }

    public void setContentExpand(boolean isExpand) {
        mAnswerContentEtv.setExpand(isExpand);
    }

    public void setContentOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener onExpandStateChangeListener) {
        mAnswerContentEtv.setOnExpandStateChangeListener(onExpandStateChangeListener);
    }

    public void enableThumbnailsOnPhotoClickListener() {
        mAnswerPhotosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(ViewGroup parent, View view, int position) {
                // Collects view info for every child of the photo widget in child order, casting
                // each child to ImageView. It pairs that info with the answer's picture list so
                // the viewer opens at the tapped index.
                List<ImageViewInfo> infoList = new ArrayList<>();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    infoList.add(PhotoUtil.getImageViewInfo((ImageView) parent.getChildAt(i)));
                }

                ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(mAnswer.getPictureInfos(), infoList);
                ShowPhotosAnimActivity.startShowPhotos(parent.getContext(), loadImageBeans, position);
            }
        });

    }

    public void enableOnClickListener(View.OnClickListener listener) {
        mAnswerLl.setOnClickListener(listener);
    }

    /**
     * The menu always offers report, reply and copy at positions 0 to 2, and adds delete at 3 only
     * when the current user wrote the answer. The handler below maps positions by these indices,
     * so the string order here and the checks must change together.
     */
    public void enableOnLongClickListener(final OnDataSetChangeCallback listener) {
        mAnswerLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final Context context = v.getContext();
                MenuListDialog dialog;
                if (UserUtils.isOwnByUserId(mAnswer.getUser().getId())) {
                    dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report),
                            context.getString(R.string.reply), context.getString(R.string.copy), context.getString(R.string.delete));
                } else {
                    dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report),
                            context.getString(R.string.reply), context.getString(R.string.copy));
                }
                dialog.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                    @Override
                    public void onMenuItemClick(int clickPosition) {
                        // Position 0 reports the answer, 1 opens the reply screen with a prefix
                        // naming the author, 2 copies the description to the clipboard, and 3
                        // deletes the answer.
                        if (clickPosition == 0) {
                            //举报
                            RemoteModule.report(context, 2, mAnswer.getId());
                        } else if (clickPosition == 1) {
                            //回复
                            ToAnswerActivity.launcherOfReplyToAnswer(context, mAnswer.getId(),
                                    context.getString(R.string.format_reply, mAnswer.getUser().getNickname()));
                        } else if (clickPosition == 2) {
                            // 复制
                            SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mAnswer.getDescription());
                        } else if (clickPosition == 3) {
                            // The id is captured before the request. On success the row is removed
                            // only if the tag, unboxed and compared by value, still equals it,
                            // since the holder may show another answer by then.
                            final long answerId = mAnswer.getId();
                            RemoteModule.deleteAnswer(answerId, new RemoteModule.OnRequestResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (isSuccess && listener != null) {
                                        if ((Long) itemView.getTag() == answerId) {
                                            listener.onItemRemoved(getAdapterHFPosition());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    public void enableAdoptClickListener(final OnDataSetChangeCallback listener) {
        mAnswerAdoptIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerAdopt(listener);
            }
        });
    }

    public void enableBelaudClickListener() {
        mAnswerBelaudLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerVote();
            }
        });
    }

    private void answerAdopt(final OnDataSetChangeCallback listener) {
        if (mAnswer != null) {
            // Adopting one's own answer is refused with a toast before any dialog or request.
            if (UserUtils.isOwnByUserId(mAnswer.getUserId())) {
                ToastUtils.showShortToast(R.string.answer_adopt_of_own);
            } else {


                // The first button listener is empty; only the second one sends the adopt request.
                DialogUtils.showConfirmDialog(itemView.getContext(), itemView.getResources().getString(R.string.adopt),
                        itemView.getResources().getString(R.string.dialog_adopt_content), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Question and answer are captured when the user confirms, so a
                                // late response updates the objects that were adopted even if the
                                // row has been rebound.
                                final Question question = mQuestion;
                                final Answer answer = mAnswer;
                                AutoLoginCall<Response<String>> call = Services.questionService.adoptAnswer(answer.getId());
                                call.enqueue(new ListenerCallback<Response<String>>() {
                                    @Override
                                    public void onResponse(Response<String> response) {
                                        // Local state changes only after the server accepts. A
                                        // non-null adopted id hides the adopt button on the next
                                        // bind, and the answer flag shows the adopted marker.
                                        if (question != null) {
                                            question.setAdoptedAnswerId(answer.getId());
                                        }
                                        answer.setAdopted(true);
                                        if (listener != null) {
                                            if ((Long) itemView.getTag() == mAnswer.getId()) {
                                                listener.onUpdate();
                                            }
                                        }
                                        ToastUtils.showShortToast(R.string.adopt_success);
                                    }

                                    @Override
                                    public void onErrorResponse(InvocationError error) {
                                        // Business errors show the server's message; any other
                                        // failure shows the generic adopt-failed text.
                                        if (error.getErrorType() == ErrorType.BUSINESS_ERROR) {
                                            ToastUtils.showShortToast(error.getMessage());
                                        } else {
                                            ToastUtils.showShortToast(R.string.adopt_fail);
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }

    private void answerVote() {
        if (mAnswer != null) {
            // The author's id and the vote object go to RemoteModule.vote. When it calls update,
            // the row is rebound to show the new vote state before the vote-up request is sent,
            // and nothing is done with the request's outcome.
            RemoteModule.vote(mAnswer.getUserId(), mAnswer.getVote(), new RemoteModule.UpdateCallBack() {
                @Override
                public void update() {
                    setData(mAnswer, mQuestion);
                    AutoLoginCall<Response<String>> call = Services.questionService.answerVoteUp(mAnswer.getId());
                    call.enqueue(new ListenerCallback<Response<String>>() {
                        @Override
                        public void onResponse(Response<String> response) {

                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {

                        }
                    });
                }
            });

        }
    }

    public void clearMemory() {
        // Glide.clear cancels the avatar load. Glide.get(...).clearMemory then empties Glide's
        // whole memory cache, which affects images loaded by any row, not only this one.
        mAnswerPhotosWidget.clearImagesCache();
        Glide.clear(mAnswerPhotoCiv);
        Glide.get(itemView.getContext()).clearMemory();
    }

}
