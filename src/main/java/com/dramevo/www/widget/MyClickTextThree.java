/*
 * A link span in main_blue without underline that, on tap, opens EvaluationDetailsActivityDaily
 * for taskNum and problemNumber and then finishes the hosting activity.
 */
package com.dramevo.www.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.activity.EvaluationDetailsActivityDaily;

/**
 * 我的错题 每日一练
 */

public class MyClickTextThree extends ClickableSpan {
    private Context context;
    private String taskNum;
    private int problemNumber;
    public MyClickTextThree(Context context, String taskNum, int problemNumber){
        this.context = context;
        this.taskNum = taskNum;
        this.problemNumber = problemNumber;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The superclass styling runs first and is then overridden with main_blue and no
        // underline.
        ds.setColor(context.getResources().getColor(R.color.main_blue));      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
        EvaluationDetailsActivityDaily.launcherCtb(context,taskNum,problemNumber,"我的错题");
        // context must be an Activity; any other Context makes this cast throw.
        Activity activity = (Activity) context;
        activity.finish();
    }
}
