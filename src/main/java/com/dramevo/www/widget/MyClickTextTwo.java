/*
 * A blue, non-underlined link span that, on tap, opens EvaluationDetailsActivityTwo for taskNum
 * and problemNumber and then finishes the hosting activity.
 */
package com.dramevo.www.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.activity.EvaluationDetailsActivityTwo;

/**
 * 我的错题
 */

public class MyClickTextTwo extends ClickableSpan {
    private Context context;
    private String taskNum;
    private int problemNumber;
    public MyClickTextTwo(Context context,String taskNum, int problemNumber){
        this.context = context;
        this.taskNum = taskNum;
        this.problemNumber = problemNumber;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Overrides the default link colour and underline set by super.updateDrawState.
        ds.setColor(context.getResources().getColor(R.color.main_blue));      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
        EvaluationDetailsActivityTwo.launcherCtb(context,taskNum,problemNumber,"我的错题");
        // Throws ClassCastException unless context is an Activity.
        Activity activity = (Activity) context;
        activity.finish();
    }
}
