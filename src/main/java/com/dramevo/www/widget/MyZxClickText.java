/*
 * A link span for special practice that, on tap, asks the course service whether the paper named
 * by paperId has questions before opening it. The request path is a fixed base followed by paperId
 * and a trailing 0 segment. When the reply carries exam questions,
 * EvaluationDetailsActivity.launcherZx opens with paperId, the fixed values 2, 0 and 4, and title,
 * and the hosting activity finishes. Otherwise, or on any request error, a long toast says this
 * type has no questions yet.
 */
package com.dramevo.www.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.activity.EvaluationDetailsActivity;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 专项练习
 */

public class MyZxClickText extends ClickableSpan {
    private Context context;
    private long examAginId;
    private int problemType;
    private String title;
    private int problemNumber;
    private String paperId;
    public MyZxClickText(Context context, long examAginId, int problemType, String title, int problemNumber,String paperId){
        this.context = context;
        this.examAginId = examAginId;
        this.problemType = problemType;
        this.title = title;
        this.problemNumber = problemNumber;
        this.paperId = paperId;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.main_blue));      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
        // paperId is joined as text, so a null paperId becomes the segment "null".
        AutoLoginCall<Response<EvaluationAnsweredInfo>> zxExamList = Services.courseServices.getZxExamList("https://portal.api.example/rest/exam/special/2/" + paperId + "/" + "0");
        zxExamList.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                EvaluationAnsweredInfo examPaperQuestions = response.getPayload();
                // A null payload and a payload without exam questions are both treated as empty.
                EvaluationInfo info = examPaperQuestions == null ? null : examPaperQuestions.getExamQuestions();
                if (info != null){
                    EvaluationDetailsActivity.launcherZx(context, 2, paperId + "", 0, 4,title);
                    Activity activity = (Activity) context;
                    // context must be an Activity for this cast.
                    activity.finish();
                }else {
                    ToastUtils.showLongToast("你选择的此类型暂时没有题");
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Every error shows the same toast as an empty reply.
                ToastUtils.showLongToast("你选择的此类型暂时没有题");
            }
        });

    }
}
