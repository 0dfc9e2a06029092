/*
 * Shows notifications of one type in a RecyclerView and lets the user delete them. Binding hands
 * each NotificationMessage and the adapter-wide type to NotifyViewHolder.setNormalProperties,
 * which fills the avatar, name, reply text, relative time and target text. A tap opens the
 * message's action as a Uri. A long press opens a one-item menu and then a confirmation dialog,
 * and confirming sends the id to RemoteModule.deleteNotification, whose result is posted on the
 * EventBus as a NotificationDelectedEvent. This adapter does not remove the row from mData itself.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.events.NotificationDelectedEvent;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.ActivityUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.dialog.MenuListDialog;

import de.greenrobot.event.EventBus;

import emoji.widget.EmojiTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import zenvavik.bean.NotificationMessage;
import zenvavik.bean.post.MessageIds;
import zenvavik.network.RequestConstants;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotifyViewHolder> {

    private List<NotificationMessage> mData;
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime, so every row is drawn with the same type-specific rules.
     */
    private RequestConstants.TYPE_NOTIFICATION mType;

    public NotificationAdapter(List<NotificationMessage> data, RequestConstants.TYPE_NOTIFICATION type, Context context) {
        mContext = context;
        mData = data;
        mType = type;
    }

    @Override
    public NotifyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext, and attachToRoot is false
        // because RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notify_item, parent, false);
        return new NotifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotifyViewHolder holder, final int position) {
        final NotificationMessage msg = mData.get(position);
        holder.setNormalProperties(msg, mType);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows whose action is null or empty ignore the tap instead of parsing an empty
                // Uri.
                if (!TextUtils.isEmpty(msg.getAction())) {
                    ActivityUtils.launchActivity(view.getContext(), Uri.parse(msg.getAction()));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArrayList<String> menuItems = new ArrayList<String>();
                // The menu has just this one entry, so any item click means delete, and the inner
                // position parameter shadows the row position and is not used.
                menuItems.add(v.getContext().getString(R.string.delete));

                DialogUtils.newMenuDialog(v.getContext(), menuItems)
                        .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                showDeleteDialog(msg.getId());
                            }
                        }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * Asks for confirmation with an empty title. Of the three listeners, only the second does
     * anything, sending the delete request, while the first and the dismiss listener are empty.
     */
    private void showDeleteDialog(final long id) {
        // 删除确认dialog
        DialogUtils.showConfirmDialog(mContext, "", mContext.getResources().getString(R.string.dialog_notification_delete_content),
                mContext.getResources().getString(R.string.dialog_ok),
                mContext.getResources().getString(R.string.dialog_cancel),
                R.color.button_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The request takes a set of ids, so the single id is wrapped in a
                        // one-element HashSet.
                        HashSet<Long> longs = new HashSet<>();
                        longs.add(id);
                        MessageIds messageIds = new MessageIds(longs);
                        RemoteModule.deleteNotification(messageIds, new RemoteModule.OnRequestResultListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                // The outcome travels to subscribers through the event's isSuccess
                                // flag.
                                EventBus.getDefault().post(new NotificationDelectedEvent(isSuccess));
                                ToastUtils.showShortToast(mContext.getResources().getString(R.string.delete_success));
                            }
                        });
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static, so it holds no adapter reference, and it keeps its own context from the row view to
     * read string resources.
     */
    static class NotifyViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;

        @BindView(R.id.item_notify_avatar)
        CircleImageView avatar;
        @BindView(R.id.item_notify_nameText)
        TextView name;
        @BindView(R.id.notify_replyContent)
        EmojiTextView replyContent;
        @BindView(R.id.notify_timeText)
        TextView time;
        @BindView(R.id.notify_contentText)
        EmojiTextView content;
        @BindView(R.id.tv_vote_desc)
        TextView tvVoteDesc;
        @BindView(R.id.item_notify_layout)
        LinearLayout linearLayout;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void setNormalProperties(NotificationMessage msg, RequestConstants.TYPE_NOTIFICATION type) {
            UserUtils.dealAvatar(avatar, msg.getSendUser().getAvatar(), msg.getSendUserId());

            name.setText(msg.getSendUser().getNickname());
            // replied_me is used as a format pattern with the message text as its argument.
            replyContent.setText(String.format(mContext.getResources().getString(R.string.replied_me), msg.getText()));
            // The time is formatted against the current clock, so the shown text depends on when
            // the row is bound.
            time.setText(TimeFormatUtils.getFormatTimeString(msg.getCreationTime(), System.currentTimeMillis()));

            // Null or empty target text hides the content view, and otherwise it is shown, which
            // undoes a hide left on a recycled row.
            if (TextUtils.isEmpty(msg.getTargetText())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(msg.getTargetText());
            }
            // These branches change replyContent and tvVoteDesc without resetting them for other
            // types, which holds because the type is shared by all rows, so a recycled holder
            // never switches branch. LAUD hides the reply line and shows the text as a vote
            // description, and SYSTEM replaces the formatted reply with the plain text.
            if (type == RequestConstants.TYPE_NOTIFICATION.LAUD) {
                replyContent.setVisibility(View.GONE);
                setVoteDesc(msg.getText());
            }
            if (type == RequestConstants.TYPE_NOTIFICATION.SYSTEM) {
                replyContent.setText(msg.getText());
            }
        }


        private void setVoteDesc(String desc) {
            tvVoteDesc.setVisibility(View.VISIBLE);
            tvVoteDesc.setText(desc);
        }
    }
}
