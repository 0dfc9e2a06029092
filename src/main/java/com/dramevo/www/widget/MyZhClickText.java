/*
 * A blue, non-underlined link span that, on tap, calls EvaluationDetailsActivity.launcherAgin with
 * examAginId, title, problemNumber and a fixed mode of 6, then finishes the hosting activity.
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

public class MyZhClickText extends ClickableSpan {
    private Context context;
    private long examAginId;
    private int problemType;
    private String title;
    private int problemNumber;

    public MyZhClickText(Context context, long examAginId, int problemType, String title, int problemNumber) {
        this.context = context;
        this.examAginId = examAginId;
        this.problemType = problemType;
        this.title = title;
        this.problemNumber = problemNumber;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, so the span's default link colour and underline are replaced.
        ds.setColor(context.getResources().getColor(R.color.main_blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
        EvaluationDetailsActivity.launcherAgin(context, examAginId, 6, title, problemNumber);
        // The cast requires context to be an Activity.
        Activity activity = (Activity) context;
        activity.finish();
    }
}
