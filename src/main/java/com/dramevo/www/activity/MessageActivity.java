package com.dramevo.www.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.fragment.LikeFragment;
import com.dramevo.www.fragment.NoticeFragment;
import com.dramevo.www.fragment.ReplayFragment;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.RequestUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.MessageCount;

public class MessageActivity extends TitledActivity {
	private static final String TAG = MessageActivity.class.getSimpleName();
	private static final String NOTICE_TAG = TAG + "." + "NOTICE_TAG";
	private static final String REPALY_TAG = TAG + ".REPALY_TAG";
	private static final String LIKE_TAG = TAG + ".LIKE_TAG";
	public static final String ACTION_UPDATE_VIEWEDCOUNT = TAG + ".ACTION_UPDATE_VIEWEDCOUNT";
	@BindView(R.id.notice_layout)
	RelativeLayout noticeLayout;
	@BindView(R.id.new_notice)
	TextView newNotice;
	@BindView(R.id.reply_layout)
	RelativeLayout replayLayout;
	@BindView(R.id.new_reply)
	TextView newReply;
	@BindView(R.id.like_layout)
	RelativeLayout likeLayout;
	@BindView(R.id.new_like)
	TextView newLike;
	private NoticeFragment mNoticeFragment;
	private ReplayFragment mReplayFragment;
	private LikeFragment mLikeFragment;
	private MessageCount messageCount;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_UPDATE_VIEWEDCOUNT)) {
				fetchUnViewedCount();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		mNoticeFragment = (NoticeFragment) getSupportFragmentManager().findFragmentByTag(NOTICE_TAG);
		if (mNoticeFragment == null) {
			mNoticeFragment = new NoticeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, mNoticeFragment, NOTICE_TAG)
					.commit();
			noticeLayout.setSelected(true);
		}
		noticeLayout.setOnClickListener(this);
		replayLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		fetchUnViewedCount();
		registerReceiver();
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_VIEWEDCOUNT);
		registerReceiver(receiver, filter);
	}

	private void fetchUnViewedCount() {
		RequestUtil.getFetchUnViewedCount(new ListenerCallback<Response<MessageCount>>() {
			@Override
			public void onResponse(Response<MessageCount> response) {
				messageCount = response.getPayload();
				if (messageCount != null) {
					if (messageCount.getSystemMessages() > 0) {
						newNotice.setVisibility(View.VISIBLE);
					} else {
						newNotice.setVisibility(View.GONE);
					}
					if (messageCount.getVotedMessages() > 0) {
						newLike.setVisibility(View.VISIBLE);
					} else {
						newLike.setVisibility(View.GONE);
					}
					if (messageCount.getRepliedMessages() > 0) {
						newReply.setVisibility(View.VISIBLE);
					} else {
						newReply.setVisibility(View.GONE);
					}
				} else {
					newNotice.setVisibility(View.GONE);
					newLike.setVisibility(View.GONE);
					newReply.setVisibility(View.GONE);
				}
			}

			@Override
			public void onErrorResponse(InvocationError error) {
				NetWorkErrorUtils.showToastOfNormalError(error);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.notice_layout:
				noticeLayout.setSelected(true);
				replayLayout.setSelected(false);
				likeLayout.setSelected(false);
				mNoticeFragment = (NoticeFragment) getSupportFragmentManager().findFragmentByTag(NOTICE_TAG);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				if (mNoticeFragment == null) {
					mNoticeFragment = new NoticeFragment();
					fragmentTransaction.add(R.id.fragment_content, mNoticeFragment, NOTICE_TAG);
					showNoticeTab(fragmentTransaction);
				} else {
					fragmentTransaction.show(mNoticeFragment);
					showNoticeTab(fragmentTransaction);
				}
				break;
			case R.id.reply_layout:
				noticeLayout.setSelected(false);
				replayLayout.setSelected(true);
				likeLayout.setSelected(false);
				mReplayFragment = (ReplayFragment) getSupportFragmentManager().findFragmentByTag(REPALY_TAG);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				if (mReplayFragment == null) {
					mReplayFragment = new ReplayFragment();
					transaction.add(R.id.fragment_content, mReplayFragment, REPALY_TAG);
					showReplayTab(transaction);
				} else {
					transaction.show(mReplayFragment);
					showReplayTab(transaction);
				}
				break;
			case R.id.like_layout:
				noticeLayout.setSelected(false);
				replayLayout.setSelected(false);
				likeLayout.setSelected(true);
				mLikeFragment = (LikeFragment) getSupportFragmentManager().findFragmentByTag(LIKE_TAG);
				FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
				if (mLikeFragment == null) {
					mLikeFragment = new LikeFragment();
					mTransaction.add(R.id.fragment_content, mLikeFragment, LIKE_TAG);
					showLikeTab(mTransaction);
				} else {
					mTransaction.show(mLikeFragment);
					showLikeTab(mTransaction);
				}
				break;
			default:
				break;
		}
	}

	private void showLikeTab(FragmentTransaction mTransaction) {
		if (mNoticeFragment != null) {
			mTransaction.hide(mNoticeFragment);
		}
		if (mReplayFragment != null) {
			mTransaction.hide(mReplayFragment);
		}
		mTransaction.commit();
	}

	private void showReplayTab(FragmentTransaction transaction) {
		if (mNoticeFragment != null) {
			transaction.hide(mNoticeFragment);
		}
		if (mLikeFragment != null) {
			transaction.hide(mLikeFragment);
		}
		transaction.commit();
	}

	private void showNoticeTab(FragmentTransaction fragmentTransaction) {
		if (mReplayFragment != null) {
			fragmentTransaction.hide(mReplayFragment);
		}
		if (mLikeFragment != null) {
			fragmentTransaction.hide(mLikeFragment);
		}
		fragmentTransaction.commit();
	}

	public static void launcher(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
