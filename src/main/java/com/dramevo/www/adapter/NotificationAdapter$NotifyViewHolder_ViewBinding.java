/*
 * Connects a NotificationAdapter.NotifyViewHolder to its row views. The constructor finds each of
 * the seven required children by id, checks its declared type and stores it on the holder.
 * unbind() sets the same seven fields and the target to null, and a second unbind() throws because
 * target is already null.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

import emoji.widget.EmojiTextView;

// Generated code from Butter Knife. Do not modify!
public class NotificationAdapter$NotifyViewHolder_ViewBinding<T extends NotificationAdapter.NotifyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationAdapter$NotifyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_notify_layout, "field 'linearLayout'", LinearLayout.class);
    // The type check here expects a CircleImageView, and the replyContent and content lookups
    // below expect EmojiTextView, so the layout must use those view classes for these ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_notify_avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_notify_nameText, "field 'name'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.notify_replyContent, "field 'replyContent'", EmojiTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.notify_timeText, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.notify_contentText, "field 'content'", EmojiTextView.class);
    target.tvVoteDesc = Utils.findRequiredViewAsType(source, R.id.tv_vote_desc, "field 'tvVoteDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Failing on a null target stops a double unbind from passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayout = null;
    target.avatar = null;
    target.name = null;
    target.replyContent = null;
    target.time = null;
    target.content = null;
    target.tvVoteDesc = null;

    this.target = null;
  }
}
