/*
 * Shows the result of a daily test from a SubmitDailyResult passed in the launching intent,
 * without any network call. getData writes the correct percentage and builds one row per question
 * type into the list that TaskFinishGradeAdapterDaily shares. The retake button relaunches
 * DailyTestActivity with the task number, paper number and state taken from that same result, then
 * closes this screen.
 */
package com.dramevo.www.activity.missionsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.BaseActivity;
import com.dramevo.www.adapter.TaskFinishGradeAdapterDaily;
import com.dramevo.www.utils.NoFastClickUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.FinishGradeDaily;
import zenvavik.bean.SubmitDailyResult;
import zenvavik.bean.TaskFinish;

public class ExamFinishActivityDaily extends BaseActivity {
    @BindView(R.id.task_finish_iv_back)
    ImageView taskFinishIvBack;
    @BindView(R.id.task_finish_grade)
    TextView taskFinishGrade;
    @BindView(R.id.task_finish_rank)
    TextView taskFinishRank;
    @BindView(R.id.task_finish_agin)
    TextView taskFinishAgin;
    @BindView(R.id.task_finish_rl)
    RelativeLayout taskFinishRl;
    @BindView(R.id.task_finish_grade_max)
    TextView taskFinishGradeMax;
    @BindView(R.id.task_finish_grade_min)
    TextView taskFinishGradeMin;
    @BindView(R.id.task_finish_grade_rcycle)
    RecyclerView taskFinishGradeRcycle;
    TaskFinishGradeAdapterDaily taskFinishGradeAdapter;
    /**
     * This is the same instance the adapter holds, so rows must be added to it rather than to a
     * replacement list.
     */
    List<FinishGradeDaily> list = new ArrayList<>();
    @BindView(R.id.myview)
    View myview;

    private String taskNum;
    private int taskType;
    private int state;
    private TaskFinish taskFinish;
    private int examType;
    /**
     * The result read from the intent, which is the only data source for getData and for the
     * retake button.
     */
    private SubmitDailyResult submitDailyResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_end3);
        // This must be read before getData runs, because getData dereferences it directly.
        submitDailyResult = (SubmitDailyResult) getIntent().getSerializableExtra("submitDailyResult");
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(myview).keyboardEnable(true).init();

        taskFinishGradeAdapter = new TaskFinishGradeAdapterDaily(this, list);
        // The breakdown list cannot scroll vertically on its own.
        taskFinishGradeRcycle.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskFinishGradeRcycle.setAdapter(taskFinishGradeAdapter);
        getData();


    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied only when other activities remain below this one in its
        // task.
        if(!isTaskRoot()){
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);}
    }

    @OnClick({R.id.task_finish_iv_back, R.id.task_finish_rank, R.id.task_finish_agin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_finish_iv_back:
                finish();
                break;
            case R.id.task_finish_rank://排行榜
                // A repeat tap that arrives too quickly is dropped by the empty branch.
                if (NoFastClickUtils.isFastClick()) {
                } else {
                    RankingListActivity.launch(this, taskNum, taskType);
                    finish();
                }

                break;
            case R.id.task_finish_agin://再次考试
                if (NoFastClickUtils.isFastClick()) {
                } else {
                   // Every argument comes from the result passed in, so a retake reopens the same
                   // task and paper.
                   DailyTestActivity.launch(this,submitDailyResult.getTaskNum(),submitDailyResult.getPaperNum(),submitDailyResult.getState());
                    finish();
                }

                break;
        }
    }

    /**
     * Reads only the in-memory result, so it runs synchronously from onCreate.
     */
    public void getData() {

    // getCorrect is shown with a percent sign appended: a value of 80 shows as 80%.
    taskFinishGrade.setText(submitDailyResult.getCorrect()+"%");
        // A type whose total is 0 gets no row: with radio 5, choice 0 and judge 3 there are two
        // rows, for radio and judge.
        list.clear();
        // Each row: answered correctly / total for one question type
        if (submitDailyResult.getRadioNum() != 0) {
            list.add(new FinishGradeDaily("单选题:", submitDailyResult.getUserRadioNum(), submitDailyResult.getRadioNum()));
        }
        if (submitDailyResult.getChoiceNum() != 0) {
            list.add(new FinishGradeDaily("多选题:", submitDailyResult.getUserChoiceNum(), submitDailyResult.getChoiceNum()));
        }
        if (submitDailyResult.getJudgeNum() != 0) {
            list.add(new FinishGradeDaily("判断题:", submitDailyResult.getUserJudgeNum(), submitDailyResult.getJudgeNum()));
        }


    }

    /**
     * The result travels as a Serializable extra. NEW_TASK lets the caller pass a non-activity
     * Context.
     */
    public static void launch(Context context, SubmitDailyResult submitDailyResult) {
        Intent launcherIntent = new Intent(context, ExamFinishActivityDaily.class);
        launcherIntent.putExtra("submitDailyResult",submitDailyResult);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launcherIntent);
    }

}
