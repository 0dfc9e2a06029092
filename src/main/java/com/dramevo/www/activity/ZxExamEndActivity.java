/*
 * Shows the result of a finished practice set. onCreate reads the extras that launch() writes,
 * then asks the course service for this exam's result. When the result arrives, it writes one of
 * three sentences into the middle text view: all correct, partly correct, or none correct. Each
 * sentence ends with the four characters "再来一组", which carry a MyZxClickText span built from the
 * same firstExamId, title, problem number and paperId. One button just closes the screen; the
 * other opens the error-question overview and then closes it.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.widget.MyZxClickText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ZxExamEndActivity extends TitledActivity {
    /**
     * Defaults to -1 when the launching intent has no "id" extra.
     */
    private long id = -1;
    private String title;
    private String problemNumber;
    /**
     * Count of correctly answered questions as text, set only once the result arrives.
     */
    private String three;
    private String str;
    /**
     * Category from the intent, 0 when absent; it becomes the last segment of the result request
     * path.
     */
    private Long cateGroy;
    private long firstExamId;
    private String four, paperId;

    @BindView(R.id.activity_zx_exam_end_middle_tv)
    TextView mActivityZxExamEndMiddleTv;
    @BindView(R.id.activity_zx_exam_end_ctb)
    Button mActivityZxExamEndCtb;
    @BindView(R.id.activity_zx_exam_end_other)
    Button mActivityZxExamEndOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_exam_end);
        ButterKnife.bind(this);
        setTitle("答题结束");
        Intent intent = getIntent();
        id = getIntent().getLongExtra("id", -1);
        title = intent.getStringExtra("title");
        if (title != null) {
            // Changes the wording inside the title so the result sentences read with "练习" instead
            // of "答题"; a missing title stays null, and then no sentence is shown at all.
            title = title.replace("答题", "练习");
        }
        // Kept as text; a missing extra gives "-1", which Integer.parseInt turns back into -1 when
        // the click spans are built.
        problemNumber = String.valueOf(intent.getIntExtra("problemNumber", -1));
        cateGroy = getIntent().getLongExtra("cateGroy", 0);
        firstExamId = getIntent().getLongExtra("firstExamId", -1);
        paperId = getIntent().getStringExtra("paperId");
        // The category is appended to the request path and firstExamId is sent as the second
        // argument.
        AutoLoginCall<Response<ZhThisExamResultBean>> call = Services.courseServices.findThisExamResult("https://portal.example/rest/exam/selectExam/" + cateGroy, firstExamId);
        call.enqueue(new ListenerCallback<Response<ZhThisExamResultBean>>() {
            @Override
            public void onResponse(Response<ZhThisExamResultBean> result) {
                int number = result.getPayload().getNumber();
                int mistakes = result.getPayload().getMistakes();
                // For example, 12 questions with 3 mistakes gives "9".
                three = String.valueOf(number - mistakes);
                if (title != null && three != null) {
                    // Three cases: no mistakes out of a non-zero total; some but not all wrong;
                    // and the rest, which covers every answer wrong and also a total of zero.
                    if (mistakes == 0 && number != 0) {
                        str = "恭喜你！你在本组关于" + title + "中答对了全部" + number + "道试题。再来一组";
                        SpannableString spanString = new SpannableString(str);
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(100);
                        // The prefix "恭喜你！你在本组关于" is 10 characters and "中答对了全部" is 6, so the
                        // number starts at title length plus 16; with a 4-character title and 12
                        // questions the span covers 20 to 22. Changing the sentence text means
                        // recounting these offsets.
                        spanString.setSpan(span, title.length() + 10 + 6, title.length() + 10 + 6 + String.valueOf(number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Same range as the colour, drawn at 100 pixels.
                        spanString.setSpan(span1, title.length() + 10 + 6, title.length() + 10 + 6 + String.valueOf(number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The last four characters of every sentence form the tappable tail.
                        spanString.setSpan(new MyZxClickText(ZxExamEndActivity.this, firstExamId, 4, title, Integer.parseInt(problemNumber),paperId), spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod routes touches in the text to its clickable spans;
                        // the transparent highlight hides the press highlight.
                        mActivityZxExamEndMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mActivityZxExamEndMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        mActivityZxExamEndMiddleTv.setText(spanString);
                    } else if (mistakes != number && number != 0) {
                        str = "你在本组" + number + "道关于" + title + "中答对了" + three + "题。再接再厉！再来一组";
                        SpannableString spanString = new SpannableString(str);
                        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        AbsoluteSizeSpan span11 = new AbsoluteSizeSpan(100);
                        // The total follows the 4-character prefix "你在本组", so with 10 questions
                        // the range is 4 to 6.
                        spanString.setSpan(span1, 4, String.valueOf(number).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(span11, 4, String.valueOf(number).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        AbsoluteSizeSpan span22 = new AbsoluteSizeSpan(100);
                        // The correct count follows the total, "道关于" (3 characters), the title and
                        // "中答对了" (4 characters). With 10 questions, a 4-character title and "7"
                        // correct, the range is 17 to 18.
                        spanString.setSpan(span22, String.valueOf(number).length() + 4 + 3 + title.length() + 4, String.valueOf(number).length() + 4 + 3 + title.length() + 4 + String.valueOf(three).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(span2, String.valueOf(number).length() + 4 + 3 + title.length() + 4, String.valueOf(number).length() + 4 + 3 + title.length() + 4 + String.valueOf(three).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new MyZxClickText(ZxExamEndActivity.this, firstExamId, 4, title, Integer.parseInt(problemNumber),paperId), spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mActivityZxExamEndMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mActivityZxExamEndMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        mActivityZxExamEndMiddleTv.setText(spanString);
                    } else {
                        str = "你在本组关于" + title + "的专项练习中未答对任何一道题，再接再厉！再来一组";
                        SpannableString spanString = new SpannableString(str);
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        // Here only the tail is coloured; no number is enlarged.
                        spanString.setSpan(span, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new MyZxClickText(ZxExamEndActivity.this, firstExamId, 4, title, Integer.parseInt(problemNumber),paperId), spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mActivityZxExamEndMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mActivityZxExamEndMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        mActivityZxExamEndMiddleTv.setText(spanString);
                    }
                }
            }

            // Failures are ignored, leaving the middle text as the layout sets it.
            @Override
            public void onErrorResponse(InvocationError e) {

            }
        });
        // Closes this screen without opening anything else.
        mActivityZxExamEndOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActivityZxExamEndCtb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZxExamEndActivity.this, ErrorQuestionOverviewActivityTwo.class));
                // Finishing after the start keeps this screen out of the back stack.
                finish();
            }
        });
    }

    /**
     * Writes the extras under the keys onCreate reads; problemNumber goes in as an int to match
     * getIntExtra.
     */
    public static void launch(Context context, long id, String title, int problemNumber, int problemType, long firstExamId, int cateGroy,String paperId) {
        Intent intent = new Intent(context, ZxExamEndActivity.class);
        // stored as long because onCreate reads it with getLongExtra
        intent.putExtra("cateGroy", (long) cateGroy);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("paperId", paperId);
        intent.putExtra("problemNumber", problemNumber);
        context.startActivity(intent);
    }
}
