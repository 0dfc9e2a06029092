/*
 * Binds six views of a MessageActivity from a source view onto its fields, and clears them again.
 * The constructor looks up each required view by id and casts it to the field's type. unbind nulls
 * those fields and then the stored target, so the bindings can be released only once.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MessageActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if source has no view with this id, or if the view is not
		// of the given class. The quoted field name is used in that error message.
		target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
		target.newNotice = Utils.findRequiredViewAsType(source, R.id.new_notice, "field 'newNotice'", TextView.class);
		target.replayLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replayLayout'", RelativeLayout.class);
		target.newReply = Utils.findRequiredViewAsType(source, R.id.new_reply, "field 'newReply'", TextView.class);
		target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", RelativeLayout.class);
		target.newLike = Utils.findRequiredViewAsType(source, R.id.new_like, "field 'newLike'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A null target marks the bindings as already cleared, so a second unbind call throws here
		// instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.noticeLayout = null;
		target.newNotice = null;
		target.replayLayout = null;
		target.newReply = null;
		target.likeLayout = null;
		target.newLike = null;

		this.target = null;
	}
}
