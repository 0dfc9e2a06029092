/*
 * Reads the test's identity from the intent and asks the server for the result of the exam whose
 * first id is firstExamId in category cateGroy. When the reply arrives it writes one sentence with
 * the total and the correct count, the correct count in blue. The tail links through MyZhClickText
 * with the same id, type, title and count, so the retake repeats this test. Both buttons close the
 * screen, and one first opens the wrong-question overview.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.widget.MyZhClickText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Result of a finished comprehensive test: one sentence with the correct count, whose last four
 * characters link to taking the same test again.
 */
public class ExamEndActivity extends TitledActivity {
    /**
     * With no "title" extra this stays null, and concatenation then writes the text "null" into
     * the sentence.
     */
    private String title;
    private int problemNumber;
    private int problemType;
    private long firstExamId;
    private int cateGroy;
    private TextView mMiddleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_exam_end);
        setTitle(getString(R.string.exam_end_title));
        mMiddleTv = (TextView) findViewById(R.id.activity_zx_exam_end_middle_tv);
        Button ctbButton = (Button) findViewById(R.id.activity_zx_exam_end_ctb);
        Button otherButton = (Button) findViewById(R.id.activity_zx_exam_end_other);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Both default to -1. They are used only by the retake span, not by the result request.
        problemNumber = intent.getIntExtra("problemNumber", -1);
        problemType = intent.getIntExtra("problemType", -1);
        firstExamId = intent.getLongExtra("firstExamId", -1);
        cateGroy = intent.getIntExtra("cateGroy", -1);
        // The path ends in the category number. Until the reply arrives, the middle text stays
        // empty.
        AutoLoginCall<Response<ZhThisExamResultBean>> call = Services.courseServices.findThisExamResult("https://portal.example/rest/exam/selectExam/" + cateGroy, firstExamId);
        call.enqueue(new ListenerCallback<Response<ZhThisExamResultBean>>() {
            @Override
            public void onResponse(Response<ZhThisExamResultBean> result) {
                int number = result.getPayload().getNumber();
                // The correct count is the total minus the mistakes; for example, 20 and 5 give
                // "15".
                String right = String.valueOf(number - result.getPayload().getMistakes());
                String prefix = "你在本次" + title + "中共答" + number + "道题，答对了";
                String str = prefix + right + "题。再次答题";
                SpannableString spanString = new SpannableString(str);
                // The blue span starts at the end of the prefix and covers the digits of right:
                // for "15" that is two characters after the prefix.
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)), prefix.length(), prefix.length() + right.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "再次答题" retakes this exam.
                spanString.setSpan(new MyZhClickText(ExamEndActivity.this, firstExamId, problemType, title, problemNumber), spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The ClickableSpan only receives taps once the TextView has a LinkMovementMethod.
                // The transparent highlight hides the pressed background.
                mMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                mMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                mMiddleTv.setText(spanString);
            }

            @Override
            public void onErrorResponse(InvocationError e) {

            }
        });
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ctbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overview is started before finish so that it takes this screen's place in
                // the stack.
                ErrorQuestionOverviewActivityTwo.launch(ExamEndActivity.this);
                finish();
            }
        });
    }

    /**
     * The id extra is written here but onCreate never reads it.
     */
    public static void launch(Context context, long id, String title, int problemNumber, int problemType, long firstExamId, int cateGroy) {
        Intent intent = new Intent(context, ExamEndActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("problemNumber", problemNumber);
        // problemType is stored only for the retake span.
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        intent.putExtra("cateGroy", cateGroy);
        context.startActivity(intent);
    }
}
