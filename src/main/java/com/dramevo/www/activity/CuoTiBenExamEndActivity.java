/*
 * The screen reads its mode from the intent. Task and daily practice pass their counts directly;
 * course practice asks the server for the result of the exam whose first id is firstExamId. Either
 * way, showResult builds one sentence with the correct count in blue and a clickable tail, and the
 * span class for the tail depends on isTask and isDaily. Both buttons close the screen, and one
 * first opens the wrong-question overview. Each launch overload writes the extras its branch of
 * onCreate reads.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.widget.MyClickText;
import com.dramevo.www.widget.MyClickTextThree;
import com.dramevo.www.widget.MyClickTextTwo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Result of a round of wrong-question practice. Course wrong questions fetch the result of the
 * exam; task and daily wrong questions (isTask) bring their counts along. The last four characters
 * "再来一组" link to the next round of the same kind.
 */
public class CuoTiBenExamEndActivity extends TitledActivity {
    /**
     * With no "title" extra this stays null, and string concatenation then puts the text "null"
     * into the sentence.
     */
    private String title;
    private int problemNumber;
    private long firstExamId;
    /**
     * Defaults to -1. It is appended to the request path and handed to MyClickText for the next
     * round.
     */
    private int cateGroy;
    private boolean isTask;
    /**
     * Only read in the task branch. It is forwarded with problemNumber to the task or daily span.
     */
    private String taskNum;
    private boolean isDaily;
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
        // Defaults to -1. It is used only by the task and daily spans, never by the course
        // request.
        problemNumber = intent.getIntExtra("problemNumber", -1);
        isTask = intent.getBooleanExtra("isTask", false);
        if (isTask) {
            taskNum = intent.getStringExtra("taskNum");
            isDaily = intent.getBooleanExtra("isDaily", false);
            // Missing counts default to 0, which gives a sentence saying 0 questions were
            // practised and 0 answered correctly.
            showResult(intent.getIntExtra("number", 0), intent.getIntExtra("mistakes", 0));
        } else {
            // Only the course branch reads these two. The task overload of launch never writes
            // them, so a task launch with isTask false would fall back to -1 for both.
            firstExamId = intent.getLongExtra("firstExamId", -1);
            cateGroy = intent.getIntExtra("cateGroy", -1);
            // The reply arrives later on the callback, so the sentence stays empty until then. The
            // request path ends in the category number.
            AutoLoginCall<Response<ZhThisExamResultBean>> call = Services.courseServices.findThisExamResult("https://portal.example/rest/exam/selectExam/" + cateGroy, firstExamId);
            call.enqueue(new ListenerCallback<Response<ZhThisExamResultBean>>() {
                @Override
                public void onResponse(Response<ZhThisExamResultBean> result) {
                    showResult(result.getPayload().getNumber(), result.getPayload().getMistakes());
                }

                @Override
                public void onErrorResponse(InvocationError e) {

                }
            });
        }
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
                ErrorQuestionOverviewActivityTwo.launch(CuoTiBenExamEndActivity.this);
                finish();
            }
        });
    }

    private void showResult(int number, int mistakes) {
        // The correct count is the total minus the mistakes; for example, 10 and 3 give "7".
        String right = String.valueOf(number - mistakes);
        String prefix = "你在本组" + title + "中共练习" + number + "道题，答对了";
        String str = prefix + right + "题。再来一组";
        SpannableString spanString = new SpannableString(str);
        // The blue span begins right after the prefix and is as long as the text of right: "7"
        // colours one character, "12" colours two.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)), prefix.length(), prefix.length() + right.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan next;
        // Course rounds link back by category. Daily rounds use MyClickTextThree, and other task
        // rounds use MyClickTextTwo, both with taskNum and problemNumber.
        if (!isTask) {
            next = new MyClickText(this, cateGroy);
        } else if (isDaily) {
            next = new MyClickTextThree(this, taskNum, problemNumber);
        } else {
            next = new MyClickTextTwo(this, taskNum, problemNumber);
        }
        // str always ends with the four characters 再来一组, so length minus 4 through length marks
        // exactly that tail. Changing the suffix text means changing this offset too.
        spanString.setSpan(next, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan. The
        // transparent highlight hides the pressed-state background.
        mMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
        mMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mMiddleTv.setText(spanString);
    }

    /**
     * Course wrong-question book. The id, problemType and numSum extras are written here but
     * onCreate never reads them.
     */
    public static void launch(Context context, long id, String title, int problemNumber, int problemType, long firstExamId, int cateGroy, int numSum) {
        Intent intent = new Intent(context, CuoTiBenExamEndActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        intent.putExtra("cateGroy", cateGroy);
        intent.putExtra("numSum", numSum);
        // The course branch of onCreate needs firstExamId and cateGroy from this overload. isTask
        // is left unset, so it reads as false.
        context.startActivity(intent);
    }

    /**
     * Task (isDaily false) or daily-practice (isDaily true) wrong questions, with the counts the
     * end call returned.
     */
    public static void launch(Context context, String title, int number, int mistakes, boolean isTask, String taskNum, int problemNumber, boolean isDaily) {
        Intent intent = new Intent(context, CuoTiBenExamEndActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("number", number);
        intent.putExtra("mistakes", mistakes);
        // isTask comes from the caller. It must be true for onCreate to use the number and
        // mistakes written here.
        intent.putExtra("isTask", isTask);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("isDaily", isDaily);
        context.startActivity(intent);
    }
}
