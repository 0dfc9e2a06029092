/*
 * Shows the result of a finished exam. onCreate reads the task number, task type and state from
 * the launching intent, binds the views and calls getData. getData fetches the user's score from
 * the task service and fills the score text, the best-score and formal-score lines, and a
 * per-question-type breakdown shown through TaskFinishGradeAdapter. The list field is shared with
 * the adapter, so getData refills it in place and then notifies the adapter. The ranking and
 * retake buttons start other activities with the same task number and type, then close this
 * screen.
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
import com.dramevo.www.adapter.TaskFinishGradeAdapter;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.FinishGrade;
import zenvavik.bean.TaskFinish;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ExamFinishActivity extends BaseActivity {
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
    TaskFinishGradeAdapter taskFinishGradeAdapter;
    /**
     * This is the same list instance the adapter holds. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    List<FinishGrade> list = new ArrayList<>();
    @BindView(R.id.myview)
    View myview;

    private String taskNum;
    private int taskType;
    private int state;
    /**
     * Payload of the most recent score response.
     */
    private TaskFinish taskFinish;
    private int examType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate runs.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_end2);

        Intent intent = getIntent();
        // taskNum is null if the extra is absent, and taskType and state default to 0.
        taskNum = intent.getStringExtra("taskNum");
        taskType = intent.getIntExtra("taskType", 0);
        state = intent.getIntExtra("state", 0);
        // Binding must happen before any @BindView field is used, including the status-bar view
        // passed to ImmersionBar and the RecyclerView set up below.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(myview).keyboardEnable(true).init();

        taskFinishGradeAdapter = new TaskFinishGradeAdapter(this, list);
        // Vertical scrolling is switched off in the layout manager, so the breakdown list cannot
        // scroll on its own.
        taskFinishGradeRcycle.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskFinishGradeRcycle.setAdapter(taskFinishGradeAdapter);
        // getData runs after the adapter is attached, so the notifyDataSetChanged in its callback
        // reaches the adapter.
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
                // isFastClick returning true marks a too-quick repeat tap, and the empty branch
                // drops it.
                if (NoFastClickUtils.isFastClick()) {
                } else {
                    RankingListActivity.launch(this, taskNum, taskType);
                    // Finishing right after the launch removes this screen from the back stack, so
                    // Back from the next screen does not return here.
                    finish();
                }

                break;
            case R.id.task_finish_agin://再次考试
                if (NoFastClickUtils.isFastClick()) {
                } else {
                    GeneralTestActivity.launch(this, taskNum, taskType, 2, 4);
                    finish();
                }

                break;
        }
    }

    public void getData() {
        AutoLoginCall<Response<TaskFinish>> call = Services.taskServices.getUserScore(taskNum, taskType);
        call.enqueue(new ListenerCallback<Response<TaskFinish>>() {
            @Override
            public void onResponse(Response<TaskFinish> response) {
                // The payload is stored before the code is checked. The view updates below run
                // only when the code is 0.
                ExamFinishActivity.this.taskFinish = response.getPayload();
                if (response.getCode() == 0) {
                    examType = taskFinish.getType();
                    taskFinishGrade.setText(taskFinish.getScore() + "");
                    // Status 4 shows the score panel and the retake button with the ranking button
                    // hidden. Any other status hides all three.
                    if(taskFinish.getStatus()==4){
                        taskFinishRl.setVisibility(View.VISIBLE);
                        taskFinishRank.setVisibility(View.GONE);

                        taskFinishAgin.setVisibility(View.VISIBLE);

                    }else{

                        taskFinishRl.setVisibility(View.GONE);
                        taskFinishRank.setVisibility(View.GONE);
                        taskFinishAgin.setVisibility(View.GONE);
                    }
                    taskFinishGradeMax.setText("历史最高成绩:  " + taskFinish.getHistoryTopScore() + "分");
                    taskFinishGradeMin.setText("正式考试成绩:  " + taskFinish.getUserScore() + "分");
                    // Rows are rebuilt on every response. A question type with a full score of 0
                    // gets no row: with radio 40, choice 0 and judge 20 there are two rows, for
                    // the radio and judge types, in that order.
                    list.clear();
                        if (taskFinish.getScoreRadio() != 0) {
                            list.add(new FinishGrade("单选题得分:", taskFinish.getUserScoreRadio(), taskFinish.getScoreRadio()));
                        }
                        if (taskFinish.getScoreChoice() != 0) {
                            list.add(new FinishGrade("多选题得分:", taskFinish.getUserScoreChoice(), taskFinish.getScoreChoice()));
                        }
                        if (taskFinish.getScoreJudge() != 0) {
                            list.add(new FinishGrade("判断题得分:", taskFinish.getUserScoreJudge(), taskFinish.getScoreJudge()));
                        }

                    taskFinishGradeAdapter.notifyDataSetChanged();

                }else{
                    // A non-zero code shows the server's description as a toast and leaves the
                    // views unchanged.
                    ToastUtils.showShortToast(response.getDesc());
                }


            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failed call shows a general error toast, and no view is changed.
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    public static void launch(Context context, String task, int taskType, int state) {
        Intent launcherIntent = new Intent(context, ExamFinishActivity.class);
        launcherIntent.putExtra("taskNum", task);
        launcherIntent.putExtra("taskType", taskType);
        launcherIntent.putExtra("state", state);
        // NEW_TASK lets the caller pass a non-activity Context, which Android requires for
        // startActivity from such a context.
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launcherIntent);
    }

}
