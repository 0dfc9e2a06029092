/*
 * Lets the user type a description and send it from the title-bar button. onRightClick drops taps
 * that come too quickly and rejects blank text with a toast; otherwise submitFeedBack posts a
 * FeedBack with the trimmed text while a cancelable progress dialog is shown. On success it shows
 * a toast and closes the screen. On failure it closes the dialog and shows the error, leaving the
 * text in place for another try.
 */
package com.dramevo.www.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dramevo.www.R;
import com.dramevo.www.utils.CallUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.post.FeedBack;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 意见反馈: the user writes a description and submits it from the title bar.
 */
public class FeedbackActivity extends TitledActivity {
    private EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(getString(R.string.little_knowledge));
        mContentEt = (EditText) findViewById(R.id.feedback_content_et);
        getTitleBarRightTv().setText(R.string.feedback_submit);
    }

    @Override
    public void onRightClick() {
        if (!NoFastClickUtils.isFastClick()) {
            // Trimming means text made only of spaces counts as empty and is never sent.
            String description = mContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(description)) {
                ToastUtils.showShortToast(R.string.feedback_non_null);
            } else {
                submitFeedBack(description);
            }
        }
    }

    private void submitFeedBack(String description) {
        FeedBack feedBack = new FeedBack();
        feedBack.setDescription(description);
        // The call is final so that the dialog's cancel listener can reach it.
        final AutoLoginCall<Response<Object>> call = Services.userService.submitFeedBack(feedBack);
        final Dialog dialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping cancel on the dialog aborts the pending request.
                CallUtils.cancelQuietly(call);
            }
        });
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // The dialog is closed first on both paths, so it never outlives the request.
                dialog.cancel();
                ToastUtils.showShortToast(R.string.feedback_success);
                // finish runs only after a successful reply, so a failed send keeps the screen and
                // its text.
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                dialog.cancel();
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
