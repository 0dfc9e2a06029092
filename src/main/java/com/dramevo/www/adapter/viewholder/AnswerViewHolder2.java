/*
 * Binds one answer to a row of a header/footer recycler list. It shows the author's avatar and
 * nickname, a relative date, and the content in one of three styles: hidden, a plain top-level
 * answer, or a reply prefixed with the target user's linked nickname. Click and long-click
 * handlers built in the constructor read whatever answer the last setData stored, so setData must
 * run before any tap is handled. Deletion reports back through the callback given to
 * setOnDataSetChangeCallback, and the row's view tag guards against removing a row that has since
 * been recycled.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.BottomInputActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.spannable.TouchableSpan;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.ExpandableTextView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.dialog.MenuListDialog;

import common.tool.SystemTools;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;
import zenvavik.bean.nest.Link;
import zenvavik.bean.nest.User;

import ptr.ptrview.HFRecyclerView;

public class AnswerViewHolder2 extends HFRecyclerView.HFViewHolder {
    
    private static final String TAG = "AnswerViewHolder";
    
    /**
     * Optional; while it is null, a successful delete removes nothing from the list.
     */
    private OnDataSetChangeCallback mDataChangeCallback;
    
    
    private Context mContext;
    private LinkTouchTextView mAnswerContentEtv;
    private CircleImageView mAnswerPhotoCiv;
    private TextView mAnswerNameTv;
    private TextView mAnswerDateTv;

    public void setOnDataSetChangeCallback(OnDataSetChangeCallback listener) {
        mDataChangeCallback = listener;
    }
    
    /**
     * Looks up the four child views once and installs the tap listener once, so the same listener
     * serves every later rebind of this holder.
     */
    public AnswerViewHolder2(View itemView, int type) {
        super(itemView);
        mContext = itemView.getContext();
        mAnswerContentEtv = (LinkTouchTextView) itemView.findViewById(R.id.question_detail_answer_content_etv);
        mAnswerPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_detail_answer_photo_civ);
        mAnswerNameTv = (TextView) itemView.findViewById(R.id.question_detail_answer_name_tv);
        mAnswerDateTv = (TextView) itemView.findViewById(R.id.question_detail_answer_date_tv);
        initItemClickListener();
    }

    /**
     * Assigned only by setData; the click and menu handlers read them at event time, not at bind
     * time.
     */
    private Answer mAnswer;
    private Question mQuestion;

    /**
     * 方法：注意逻辑的调用的递进关系，不要乱调换顺序
     */
    public void setData(Answer answer, Question question) {
        // A null answer changes nothing, so the view keeps the previous bind's tag, fields and
        // text.
        if (answer != null) {
            // The tag holds the answer id that the delete callback compares against, to tell
            // whether this row still shows the deleted answer.
            itemView.setTag(answer.getId());
            mAnswer = answer;
            mQuestion = question;
            // mAnswer must already be assigned here, because all three update methods read it.
            updateUIOfUser();
            updateDate();
            updateContent();
        }
    }

    private void updateUIOfUser() {
        User info = mAnswer.getUser();
        // Without a user, the avatar and nickname views keep whatever the previous bind put there.
        if (info != null) {
            setAvatar(info.getAvatar(), info.getId());
            setNickname(info.getNickname(), info.getId());
        }
    }

    private void setAvatar(String url, long userId) {
        UserUtils.dealAvatar(mAnswerPhotoCiv, url, userId);
    }

    private void setNickname(String nickname, long userId) {
        UserUtils.dealNickname(mAnswerNameTv, nickname, userId);
    }

    private void updateDate() {
        // The date is formatted against the clock at bind time, so it only changes when the row is
        // bound again.
        mAnswerDateTv.setText(TimeFormatUtils.getFormatTimeString(mAnswer.getCreationTime(), System.currentTimeMillis()));
    }

    /**
     * 更新内容
     * <p>
     * 普通回答
     * 一级回复
     * 多级回复
     * 隐藏回复
     */
    private void updateContent() {
        // 隐藏回复
        if (!mAnswer.isVisible()) {
            // Hidden is checked first, so a hidden reply gets the hidden style and no reply
            // prefix.
            settingInvisibleStyle();
        }
        // 非隐藏下，普通回答
        else if (mAnswer.getTargetAnswerId() == null) {
            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), mAnswer.getDescription(), mAnswer.getLinks());
            // When no spannable is returned, the raw description is shown without link handling.
            if (spannableString == null) {
                mAnswerContentEtv.setText(mAnswer.getDescription());
            } else {
                mAnswerContentEtv.setText(spannableString);
                mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
            }
        }
        // 非隐藏下，对回答的回复 - 一级和多级
        else {
            String replyStr = itemView.getContext().getString(R.string.reply);
            // The nickname is padded with two spaces on each side, and these spaces are part of
            // both the link text and the offset shift below.
            String replyUser = "  " + mAnswer.getTargetUser().getNickname() + "  ";
            String reply = replyStr + replyUser;
            String content = reply + mAnswer.getDescription();
            Link replyLink = new Link();
            replyLink.setText(replyUser);
            // The nickname link gets the fixed start offset 2 within content.
            replyLink.setStartPosition(2);
            List<Link> links = new ArrayList<>();
            links.add(replyLink);
            if (mAnswer.getLinks() != null) {
                for (Link link : mAnswer.getLinks()) {
                    try {
                        // Links are cloned so that shifting their offsets leaves the answer's own
                        // Link objects unchanged, which matters because every rebind shifts them
                        // again. For example, if reply is 10 characters long, a link at offset 3
                        // of the description moves to 13 of content.
                        Link tempLink = (Link) link.clone();
                        tempLink.setStartPosition(link.getStartPosition() + reply.length());
                        links.add(tempLink);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This uses the same fallback as top-level answers: if no spannable comes back, the
            // combined prefix and description are shown as plain text.
            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), content, links, 0, mAnswer.getTargetUser().getId());
            if (spannableString == null) {
                mAnswerContentEtv.setText(content);
            } else {
                mAnswerContentEtv.setText(spannableString);
                mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
            }
        }
    }



    private void settingInvisibleStyle() {
        String content = mAnswer.getDescription();
        // A single span covers the whole description and uses the same colour for both arguments.
        // Its onClick is empty, so tapping a hidden answer does nothing.
        SpannableString spannableString = new SpannableString(content);

        int backColor  = itemView.getResources().getColor(R.color.block_border_bottom_color);
        spannableString.setSpan(new TouchableSpan(backColor,  backColor) {
            @Override
            public void onClick(View tv) {
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAnswerContentEtv.setText(spannableString);
        mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
    }

    // region -------------------------- ContentClickListener --------------------------
    public void setContentExpand(boolean isExpand) {

    }

    public void setContentOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener onExpandStateChangeListener) {

    }

    /**
     * This is opt-in, so callers must enable it. Returning true consumes the long press, so the
     * tap listener does not also fire.
     */
    public void enableOnLongClickListener () {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });
    }
    // endregion -------------------------- ContentClickListener --------------------------
    /**
     * Menu 列表：自己的回答为 复制、删除；他人的回答为 举报、回复、复制
     */
    // region ---------------------------------- showMenu ----------------------------------
    private void showMenu() {
        // Menu items are later matched by their label text, so the labels built here and the
        // comparisons in the listener must use the same string resources.
        MenuListDialog dialog;
        if (UserUtils.isOwnByUserId(mAnswer.getUser().getId())) {
            dialog = DialogUtils.newMenuDialog(mContext, mContext.getString(R.string.copy), mContext.getString(R.string.delete));
        } else {
            dialog = DialogUtils.newMenuDialog(mContext, mContext.getString(R.string.report), mContext.getString(R.string.reply), mContext.getString(R.string.copy));
        }

        dialog.setOnClickMenuItemListener2(new MenuListDialog.OnClickMenuItemListener2() {
                                               @Override
                                               public void onMenuItemClick(int position, String menuItemString) {
                                                   if (menuItemString.equals(mContext.getString(R.string.report))) {
                                                       // Reports the current answer by its id.
                                                       RemoteModule.report(mContext, 2, mAnswer.getId());
                                                   } else if (menuItemString.equals(mContext.getString(R.string.reply))) {
                                                       // 回复项不做处理
                                                   } else if (menuItemString.equals(mContext.getString(R.string.copy))) {
                                                       // Copies only the answer's own description, without
                                                       // the reply prefix shown for replies.
                                                       SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mAnswer.getDescription());
                                                   }else if (menuItemString.equals(mContext.getString(R.string.delete))) {
                                                       // The id is captured before the asynchronous request
                                                       // starts, because the holder may be rebound to
                                                       // another answer before the result arrives.
                                                       final long answerId = mAnswer.getId();
                                                       RemoteModule.deleteAnswer(answerId, new RemoteModule.OnRequestResultListener() {
                                                           @Override
                                                           public void onResult(boolean isSuccess) {
                                                               // On failure, or when no callback is set, nothing is
                                                               // removed and no message is shown.
                                                               if (isSuccess && mDataChangeCallback != null) {
                                                                   // 仅当该 item 仍显示此回答时才移除
                                                                   if ((long) itemView.getTag() == answerId && mDataChangeCallback != null) {
                                                                       // The adapter position is read when the result
                                                                       // arrives, so it is this holder's position at that
                                                                       // moment.
                                                                       mDataChangeCallback.onItemRemoved(getAdapterHFPosition());
                                                                   }
                                                               }
                                                           }
                                                       });
                                                   }
                                               }
                                           }
        );
        // The dialog is shown only after its item listener is attached, so no selection can go
        // unhandled.
        dialog.show();
    }

    private void initItemClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is only sent to the login screen, and nothing else happens.
                if (!DataCenter.getInstance().isLogin()) {
                    MobileLoginActivity.launch(mContext);
                    return;
                }
                // A tap on one's own answer opens the same menu as a long press.
                if (UserUtils.isOwnByUserId(mAnswer.getUserId())) {
                    showMenu();
                    return;
                }
                // For other users' answers, the tap opens a reply input prefilled with the
                // author's nickname and the answer id, but only when the context is a
                // BottomInputActivity; otherwise the tap does nothing.
                if (mContext instanceof BottomInputActivity) {
                    ((BottomInputActivity) mContext).showInputDialog(mContext.getString(R.string.format_reply, mAnswer.getUser().getNickname()), mAnswer.getId());
                }
            }
        });
    }
    // endregion ---------------------------------- showMenu ----------------------------------

    public void clearMemory() {

    }
}
