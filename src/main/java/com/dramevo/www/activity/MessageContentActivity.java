/*
 * Shows the detail of one message whose id arrives in the launching intent. onCreate sets the
 * layout, binds the views, sets the title and status bar, reads the id, and then calls initData.
 * initData picks the signed-in or the no-login detail endpoint and sends the request. On success
 * it fills the title, content, type badge and time. launch builds the intent with the "id" extra
 * that onCreate reads.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.DateUtils;
import com.dramevo.www.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.MessageBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class MessageContentActivity extends TitledActivityV3 {

	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_message_title)
	TextView tvMessageTitle;

	private long id;
	@BindView(R.id.tv_content)
	TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_content);
		ButterKnife.bind(this);
		setTitleTv("信息");
		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.statusBarColor(R.color.new_main_color)
				.keyboardEnable(true).init();

		// If the extra is missing this falls back to 0, and the detail request is still sent with
		// id 0.
		id = getIntent().getLongExtra("id", 0);

		initData();
	}

	private void initData() {

		AutoLoginCall<Response<MessageBean>> call;

		// When there is no user detail info, or the user is not professional, the request goes to
		// the no-login endpoint.
		if (AccountCenter.getInstance().getUserDetailInfo() != null &&
				AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
			call = Services.messageService.getMessageDetail(id);
		} else {
			call = Services.messageService.getnoLoginMessageDetail(id);
		}

		call.enqueue(new ListenerCallback<Response<MessageBean>>() {
			@Override
			public void onResponse(Response<MessageBean> data) {
				// Code 0 means success. Any other code shows the server's description as a toast
				// and leaves the views untouched.
				if (data.getCode() == 0) {
					MessageBean messageBean = data.getPayload();

					// Null fields are skipped, so the views keep whatever text the layout gave
					// them.
					if (messageBean.getUnit() != null) {
						tvMessageTitle.setText(messageBean.getUnit());
					}

					if (messageBean.getContent() != null) {
						tvContent.setText(messageBean.getContent());
					}

					// Types other than 1 and 2 leave the badge with its layout text and
					// background.
					switch (messageBean.getType()) {
						case 1:
							tvType.setText("通知");
							tvType.setBackgroundResource(R.drawable.message_bg2);
							break;
						case 2:
							tvType.setText("资讯");
							tvType.setBackgroundResource(R.drawable.message_bg3);

							break;
					}

					tvTime.setText(DateUtils.getDate(messageBean.getCreateTime()));
				} else {
					ToastUtils.showShortToast(data.getDesc());
				}


			}

			// Transport errors are ignored, and the screen keeps its layout defaults.
			@Override
			public void onErrorResponse(InvocationError error) {
			}
		});
	}

	/**
	 * The "id" key must match the key that onCreate reads. Otherwise the screen loads id 0.
	 */
	public static void launch(Context context,long id) {
		Intent intent = new Intent(context, MessageContentActivity.class);
		intent.putExtra("id",id);
		context.startActivity(intent);
	}

}
