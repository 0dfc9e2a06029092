/*
 * A link span, drawn in main_blue without underline, that on tap fetches the user's error-question
 * categories and looks for the one whose id equals cateGroy. If that category has a non-zero
 * number, EvaluationDetailsActivity opens with mode 5 and the hosting activity finishes. If the
 * list is null or empty, a refresh event is posted and a toast shown.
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

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.ErrorQuestionOVerview;
import zenvavik.bean.ReFreshCuoTIBenBean;
import zenvavik.service.Services;

public class MyClickText extends ClickableSpan {
    private Context context;
    /**
     * Category id compared with each overview's getId().
     */
    private int cateGroy;

    public MyClickText(Context context, int cateGroy){
        this.context = context;
        this.cateGroy = cateGroy;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Two statements on one line: the colour, then no underline, both applied over the
        // superclass's default link styling.
        ds.setColor(context.getResources().getColor(R.color.main_blue));      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
        Services.courseServices.getMyErrorQuestion().enqueue(new ListenerCallback<Response<List<ErrorQuestionOVerview>>>() {
            @Override
            public void onResponse(Response<List<ErrorQuestionOVerview>> response) {
                List<ErrorQuestionOVerview> errorQuestionOVerviews = response.getPayload();
                if ( errorQuestionOVerviews != null && errorQuestionOVerviews.size() > 0){
                   // The loop stops at the first matching id. A match whose number is 0, or no
                   // match at all, does nothing.
                   for (int i = 0; i < errorQuestionOVerviews.size(); i++){
                       if (errorQuestionOVerviews.get(i).getId() == cateGroy){
                           if (errorQuestionOVerviews.get(i).getNumber() != 0){
                               EvaluationDetailsActivity.launcherCtb(context,errorQuestionOVerviews.get(i).getId(),5,errorQuestionOVerviews.get(i).getNumber(),errorQuestionOVerviews.get(i).getName(),errorQuestionOVerviews.get(0).getCount());
                               // context must be an Activity, or this cast throws
                               // ClassCastException.
                               Activity activity = (Activity) context;
                               activity.finish();
                           }
                           break;
                       }
                   }
                }else {
                    EventBus.getDefault().post(new ReFreshCuoTIBenBean());
                    ToastUtils.showShortToast(context.getResources().getString(R.string.already_no_cuoti));
                }
            }
            // Request failures are ignored, with no toast or event.
            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }
}
