/*
 * Shows the details of one exam task and lets the user start, resume or redo it. onCreate reads
 * the task type and number from the launching Intent. Each onResume reloads the details from the
 * server, so the screen refreshes after returning from an exam. A successful load with task type 1
 * copies status, state and exam type into fields, keeps the payload in mTaskDetials, and calls
 * setExamData to fill the views and the score rows. onViewClicked reads those fields to pick
 * GeneralTestActivity, HeartTestActivity or a tip dialog. getExam and toAnswer drive a blocking
 * loading dialog and a per-second countdown, both sharing the popupWindow and tvTime fields.
 */
package com.dramevo.www.activity.missionsystem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.BaseActivity;
import com.dramevo.www.adapter.TaskGradeAdapter;
import com.dramevo.www.bean.TaskGrade;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.TextViewSpanUtil;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.MarqueeTextView;
import com.dramevo.www.widget.MyTextView;
import com.dramevo.www.widget.dialog.PopupDialog;
import com.gyf.immersionbar.ImmersionBar;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenvavik.bean.TaskDetials;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * The views below are injected by ButterKnife.bind in onCreate. They are null until setContentView
 * and bind have both run, so nothing may touch them earlier.
 */
public class TaskDetailsActivity extends BaseActivity {

    @BindView(R.id.task_details_iv_back)
    ImageView taskDetailsIvBack;
    @BindView(R.id.task_details_tv_describe)
    TextView taskDetailsTvDescribe;
    @BindView(R.id.task_details_iv)
    ImageView taskDetailsIv;
    @BindView(R.id.task_details_tv_type)
    MarqueeTextView taskDetailsTvType;

    @BindView(R.id.task_details_tv_taskvalidtime)
    MyTextView taskDetailsTvTaskvalidtime;
    @BindView(R.id.task_card_tv_tasktime)
    MyTextView taskCardTvTasktime;
    @BindView(R.id.task_details_tv_state)
    TextView taskDetailsTvState;
    @BindView(R.id.task_details_iv_state)
    ImageView taskDetailsIvState;

    @BindView(R.id.task_details_tv_grade)
    TextView taskDetailsTvGrade;
    @BindView(R.id.task_details_tv_rank)
    TextView taskDetailsTvRank;

    @BindView(R.id.task_details_recycle)
    RecyclerView taskDetailsRecycle;
    @BindView(R.id.task_details_tv_go)
    TextView taskDetailsTvGo;
    @BindView(R.id.task_details_iv_hint)
    ImageView taskDetailsIvHint;

    @BindView(R.id.task_details_tv_statistics_types)
    TextView taskDetailsTvStatisticsTypes;

    @BindView(R.id.task_card_ll_introduce)
    LinearLayout taskCardLlIntroduce;  //说明整体

    @BindView(R.id.task_card_tv_introduce)
    MyTextView taskCardTvIntroduce; //说明内容

    @BindView(R.id.task_card_tv_taskstate)
    MyTextView taskCardTvTaskstate; //任务类型
    /**
     * setExamData shows this view only for status 4 and hides it for statuses 2 and 3.
     */
    @BindView(R.id.view)
    View view;

    /**
     * Visible for status 4, and for status 3 with state 2; hidden in every other case that
     * setExamData handles.
     */
    @BindView(R.id.task_details_rl_grade)
    RelativeLayout taskDetailsRlGrade;

    //是否展开的标志位
    private boolean isExpandDescripe = false;

    /**
     * Built once in initRecycle around list. Every later update goes through list followed by
     * notifyDataSetChanged.
     */
    TaskGradeAdapter adapter;

    /**
     * Score rows for the horizontal RecyclerView. setExamData refills this list on each load with
     * one row per question kind whose count is non-zero, plus a full-score row.
     */
    List<TaskGrade> list = new ArrayList<>();

    /**
     * Holds the last payload with task type 1 and code 0. It stays null until such a response
     * arrives.
     */
    TaskDetials mTaskDetials;
    /**
     * Read from the int extra "id" and widened to long. It defaults to 0 when the extra is absent.
     */
    private long id; // 任务id
    private int type;// 任务状态
    private Integer taskType;   //任务类型  1考试
    private String taskNum; //任务编号
    private int examType; //考试类型    1  为普通考试
    private int state; //考试是否结束
    private String introduce; //说明文字

    /**
     * The transition must be overridden before super.onCreate so the enter animation applies.
     * Loading the data is left to onResume, which runs right after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarColor(R.color.new_main_color).
                keyboardEnable(true).init();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // taskType and taskNum here are only the request keys for getDetails. Each successful
        // response overwrites them with the server's values.
        id = intent.getIntExtra("id", 0);
        taskType = intent.getIntExtra("taskType", 0);
        taskNum = intent.getStringExtra("taskNum");
        initRecycle();
    }

    /**
     * Reloading on every resume keeps status, state and scores current after the user comes back
     * from an exam or ranking screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetails();
    }

    private void initRecycle() {
        adapter = new TaskGradeAdapter(this, list);
        // Horizontal orientation lays the score rows side by side, e.g. 单选, 判断 and 满分 in one row.
        taskDetailsRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        taskDetailsRecycle.setAdapter(adapter);
    }

    /**
     * Routes the five bound clicks. The hint, go and rank actions are ignored when
     * NoFastClickUtils reports a too-fast repeat tap.
     */
    @SuppressLint("ResourceType")
    @OnClick({R.id.task_details_iv_back, R.id.task_details_iv_hint, R.id.task_card_tv_introduce, R.id.task_details_tv_go, R.id.task_details_tv_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_details_iv_back:
                finish();
                break;
            case R.id.task_details_iv_hint:
                if (!NoFastClickUtils.isFastClick()) {
                    DialogUtils.showHintDialog(this);
                }
                break;
            //说明内容展开
            case R.id.task_card_tv_introduce:
                // Expansion is one-way. After the first tap isExpandDescripe stays true, so later
                // taps do nothing until the activity is recreated.
                if (!isExpandDescripe) {
                    taskCardTvIntroduce.setMaxLines(Integer.MAX_VALUE);
                    TextViewSpanUtil.toggleEllipsize(this, taskCardTvIntroduce, introduce, true);
                    isExpandDescripe = true;
                }
                break;
            case R.id.task_details_tv_go:

                if (!NoFastClickUtils.isFastClick()) {
                    // mTaskDetials is set only after a successful exam-type load, so this branch
                    // relies on the button staying hidden until then.
                    String date = mTaskDetials.getStartValidTime();
                    // For an ended task, GeneralTestActivity opens at once if the tip has been
                    // read before. Otherwise it opens from the confirm button of the showIsRead
                    // dialog. examType is not checked here.
                    if (mTaskDetials.getStatus() == 4) { //已结束
                        if (DataCenter.getInstance().getIsTipRead()) {
                            GeneralTestActivity.launch(this, taskNum, examType, state, type);
                        } else {
                            DialogUtils.showIsRead(this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GeneralTestActivity.launch(TaskDetailsActivity.this, taskNum, examType, state, type);
                                }
                            });
                        }
                    } else if (mTaskDetials.getStatus() == 3) {//考试中
                        // Within an ongoing exam, state 1 resumes and state 3 starts fresh. State
                        // 2 has no branch, and setExamData disables the button in that case
                        // anyway.
                        switch (mTaskDetials.getState()) {
                            case 1:
                                if (examType == 1) {
                                    GeneralTestActivity.launch(this, taskNum, examType, state, type);
                                } else {
                                    HeartTestActivity.launch(this, taskNum, examType, state, type);
                                }
                                break;
                            case 3:
                                // Starting is refused once the current time has passed
                                // startValidTime. For example, a deadline one minute ago makes
                                // isTime return false, and the out-of-time tip appears instead of
                                // an exam screen.
                                if (!isTime(date)) {
                                    DialogUtils.showTaskTipDialog(this, getResources().getString(R.string.task_tip_outtime));
                                } else {
                                    if (examType == 1) {
                                        GeneralTestActivity.launch(this, taskNum, examType, state, type);
                                    } else {
                                        HeartTestActivity.launch(this, taskNum, examType, state, type);
                                    }
                                }
                                break;
                        }
                    }
                }
                break;
            case R.id.task_details_tv_rank:
                if (!NoFastClickUtils.isFastClick()) {
                    // Passes the taskNum and taskType from the last successful load, or the Intent
                    // values if no load has succeeded yet.
                    RankingListActivity.launch(this, taskNum, taskType);
                }
                break;
        }
    }

    /*
     * 当前时间是否未超过给定时间
     * */
    private boolean isTime(String date) {
        // The pattern must match the server's startValidTime text, e.g. "yyyy/MM/dd HH:mm" with no
        // seconds.
        java.text.DateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        java.util.Date date1 = new Date();
        java.util.Date date2 = new Date();
        // Starting at true means an unparseable date counts as still within time, so the exam can
        // start.
        boolean check = true;

        try {
            date1 = format1.parse(date);
            date2 = new Date();
            // c is now minus the deadline in milliseconds. A deadline 60 seconds ahead gives about
            // -60000, so the result is true; 60 seconds past gives +60000, so false. Exactly equal
            // counts as within time.
            long c = date2.getTime() - date1.getTime();
            if (c <= 0) {
                check = true;
            } else if (c > 0) {
                check = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return check;
    }

    /**
     * With the tip already read, this goes straight to the loading dialog in getExam. Otherwise it
     * only shows the read prompt.
     */
    private void answerAgain() {
        if (DataCenter.getInstance().getIsTipRead()) {
            getExam();
        } else {
            // The listener passed here has an empty body, so confirming the prompt does not call
            // getExam.
            DialogUtils.showIsRead(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * The exit transition is applied after super.finish so it replaces the default animation for
     * this close.
     */
    @Override
    public void finish() {
        super.finish();
        // When this activity is the task root, no custom transition is applied.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in,
                    R.anim.activity_out);
        }
    }

    /**
     * Asks the task service for one task's details, keyed by taskType and taskNum. Results arrive
     * through the ListenerCallback and update fields and views.
     */
    public void getDetails() {
        AutoLoginCall<Response<TaskDetials>> call = Services.taskServices.getDetail(taskType, taskNum);
        call.enqueue(new ListenerCallback<Response<TaskDetials>>() {
            // Errors are dropped silently. Fields and views keep whatever the last successful
            // response set.
            @Override
            public void onErrorResponse(InvocationError error) {

            }

            @Override
            public void onResponse(Response<TaskDetials> response) {
                // These five fields are copied from the payload before the code is checked. A
                // non-zero code still updates them, even though the views are not refreshed.
                TaskDetials taskDetials = response.getPayload();
                taskType = taskDetials.getTaskType();
                taskNum = taskDetials.getTaskNum();
                type = taskDetials.getStatus();
                state = taskDetials.getState();
                examType = taskDetials.getType();
                if (response.getCode() == 0) {
                    introduce = taskDetials.getIntroduction();
                    //考试
                    if (taskDetials.getTaskType() == 1) {
                        taskDetailsTvGo.setVisibility(View.VISIBLE);
                        mTaskDetials = taskDetials;
                        setExamData(mTaskDetials);
                    }
                }


            }
        });
    }

    /*
     * 试卷数据
     * */
    public void setExamData(TaskDetials taskDetials) {
        // setExamData maps one payload onto the views. The fixed parts (name, deadline, time
        // range, exam-mode label, introduction) are set first, then a switch on status sets the
        // state badge, grade area, go button and score rows.
        taskDetailsIv.setImageResource(R.drawable.kaoshi);
        taskDetailsTvType.setText(taskDetials.getName()); //试卷名称
        taskDetailsTvTaskvalidtime.setText("需在" + taskDetials.getStartValidTime() + "前开始考试");
        // Builds the time range from whichever ends are present. Both present give "start 至 end",
        // only the start gives "start", and only the end gives " 至 end".
        StringBuilder sb = new StringBuilder("");
        if (taskDetials.getStartTime() != null) {
            sb.append(taskDetials.getStartTime());
        }
        if (taskDetials.getEndTime() != null) {
            sb.append(" 至 " + taskDetials.getEndTime());
        }
        taskCardTvTasktime.setText(sb.toString()); //开始结束时间
        // Types 1, 2 and 3 each have a label. Any other value leaves the previous text in place.
        switch (taskDetials.getType()) {
            case 1:
                taskCardTvTaskstate.setText("考试(普通考试)");
                break;
            case 2:
                taskCardTvTaskstate.setText("考试(心跳模式)");
                break;
            case 3:
                taskCardTvTaskstate.setText("考试(竞速模式)");
                break;
        }
        // The introduction block is shown collapsed (toggleEllipsize with false) whenever text
        // exists. It is hidden for null or empty text.
        if (taskDetials.getIntroduction() != null && !TextUtils.isEmpty(taskDetials.getIntroduction())) {
            taskCardLlIntroduce.setVisibility(View.VISIBLE);
            TextViewSpanUtil.toggleEllipsize(this, taskCardTvIntroduce, taskDetials.getIntroduction(), false);
        } else {
            taskCardLlIntroduce.setVisibility(View.GONE);
        }

        // Statuses 2 (not started), 3 (in progress) and 4 (ended) each have a case. Any other
        // status leaves the views as they were.
        switch (taskDetials.getStatus()) {
            case 2://未开始
                list.clear();
                // Each question kind gets a row only when its count is non-zero. For example,
                // radioNum 5, choiceNum 0 and judgeNum 3 give three rows: 单选, 判断 and 满分.
                if (taskDetials.getRadioNum() != 0) {
                    list.add(new TaskGrade("单选(分)", "未开始"));
                }
                if (taskDetials.getChoiceNum() != 0) {
                    list.add(new TaskGrade("多选(分)", "未开始"));
                }
                if (taskDetials.getJudgeNum() != 0) {
                    list.add(new TaskGrade("判断(分)", "未开始"));
                }
                list.add(new TaskGrade("满分(分)", "" + taskDetials.getTotalScore()));
                adapter.notifyDataSetChanged();
                view.setVisibility(View.GONE);
                taskDetailsRlGrade.setVisibility(View.GONE);
                taskDetailsTvRank.setVisibility(View.GONE);
                taskDetailsTvState.setText("未开始");
                taskDetailsIvState.setImageResource(R.drawable.task_state_notstart);
                taskDetailsTvGo.setText("考试未开始");
                taskDetailsTvGo.setEnabled(false);
                break;
            case 3://进行中
                // The list is cleared first, so the nested state cases below add rows to an empty
                // list and cannot duplicate earlier ones.
                taskDetailsTvGrade.setText(taskDetials.getUserScore() + "分");
                list.clear();
                adapter.notifyDataSetChanged();
                taskDetailsTvRank.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                taskDetailsTvState.setText("进行中");
                taskDetailsTvGo.setEnabled(true);
                taskDetailsIvState.setImageResource(R.drawable.task_jinxingzhong);
                switch (taskDetials.getState()) {
                    case 1:
                        taskDetailsRlGrade.setVisibility(View.GONE);
                        list.clear();
                        if (taskDetials.getRadioNum() != 0) {
                            list.add(new TaskGrade("单选(分)", "一"));
                        }
                        if (taskDetials.getChoiceNum() != 0) {
                            list.add(new TaskGrade("多选(分)", "一"));
                        }
                        if (taskDetials.getJudgeNum() != 0) {
                            list.add(new TaskGrade("判断(分)", "一"));
                        }
                        list.add(new TaskGrade("满分(分)", "" + taskDetials.getTotalScore()));
                        adapter.notifyDataSetChanged();
                        taskDetailsTvGo.setEnabled(true);
                        taskDetailsTvGo.setText("继续考试");
                        break;
                    case 2: //已完成
                        taskDetailsRlGrade.setVisibility(View.VISIBLE);
                        list.clear();
                        if (taskDetials.getRadioNum() != 0) {
                            list.add(new TaskGrade("单选(分)", taskDetials.getScoreRadio() + ""));
                        }
                        if (taskDetials.getChoiceNum() != 0) {
                            list.add(new TaskGrade("多选(分)", taskDetials.getScoreChoice() + ""));
                        }
                        if (taskDetials.getJudgeNum() != 0) {
                            list.add(new TaskGrade("判断(分)", taskDetials.getScoreJudge() + ""));
                        }
                        list.add(new TaskGrade("满分(分)", taskDetials.getTotalScore() + ""));
                        adapter.notifyDataSetChanged();
                        taskDetailsTvGo.setText("考试已完成");
                        taskDetailsTvGo.setEnabled(false);
                        break;
                    // No clear is needed here, because the list was already emptied on entering
                    // status 3.
                    case 3: //未完成
                        taskDetailsRlGrade.setVisibility(View.GONE);
                        if (taskDetials.getRadioNum() != 0) {
                            list.add(new TaskGrade("单选(分)", "一"));
                        }
                        if (taskDetials.getChoiceNum() != 0) {
                            list.add(new TaskGrade("多选(分)", "一"));
                        }
                        if (taskDetials.getJudgeNum() != 0) {
                            list.add(new TaskGrade("判断(分)", "一"));
                        }
                        list.add(new TaskGrade("满分(分)", "" + taskDetials.getTotalScore()));
                        adapter.notifyDataSetChanged();
                        taskDetailsTvGo.setEnabled(true);
                        taskDetailsTvGo.setText("开始考试");
                        break;
                }
                break;
            // An ended task always enables the button. It shows 继续答题 for state 1 and 再做一遍 for any
            // other state, with the actual per-kind scores in the rows.
            case 4://结束
                view.setVisibility(View.VISIBLE);
                taskDetailsRlGrade.setVisibility(View.VISIBLE);
                taskDetailsTvRank.setVisibility(View.GONE);
                taskDetailsTvState.setText("已结束");
                if (taskDetials.getState() == 1) {  //未完成
                    taskDetailsTvGo.setText("继续答题");
                } else {
                    taskDetailsTvGo.setText("再做一遍");
                }
                taskDetailsTvGo.setEnabled(true);
                taskDetailsIvState.setImageResource(R.drawable.task_finished);
                taskDetailsTvGrade.setText(taskDetials.getUserScore() + "分");
                list.clear();
                if (taskDetials.getRadioNum() != 0) {
                    list.add(new TaskGrade("单选(分)", taskDetials.getScoreRadio() + ""));
                }
                if (taskDetials.getChoiceNum() != 0) {
                    list.add(new TaskGrade("多选(分)", taskDetials.getScoreChoice() + ""));
                }
                if (taskDetials.getJudgeNum() != 0) {
                    list.add(new TaskGrade("判断(分)", taskDetials.getScoreJudge() + ""));
                }
                list.add(new TaskGrade("满分(分)", taskDetials.getTotalScore() + ""));
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * These fields are filled by getExam and read by toAnswer, so toAnswer depends on getExam
     * having run first.
     */
    private TextView tvLoading;
    private TextView tvTime;
    private LinearLayout llLoading;
    private PopupDialog popupWindow;

    /**
     * Shows a non-cancelable loading dialog. After 3 seconds it swaps that dialog for the retry
     * dialog, whose confirm button calls getExam again, giving a loop that repeats until the user
     * leaves the dialog another way.
     */
    public void getExam() {
        popupWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.exam_loading_layout, null);
        tvLoading = (TextView) view.findViewById(R.id.tv_loading);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        llLoading.setVisibility(View.GONE);
        tvLoading.setVisibility(View.VISIBLE);
        popupWindow.setContentView(view);
        popupWindow.show();
        // The Handler binds to the calling thread's looper, so the delayed runnable runs on the
        // thread that called getExam.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                DialogUtils.showAgainDialog(TaskDetailsActivity.this, "", getString(R.string.task_dialog_tip), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getExam();
                    }
                });
            }
        };
        // The 3000 ms delay is the only thing that dismisses the loading dialog in this method.
        handler.postDelayed(runnable, 3000);
    }


    /**
     * Counts down one step per second on tvTime, reposting itself until time reaches 0. It then
     * closes the dialog and shows a toast. For example, toAnswer(3) shows 3, 2 and 1, and
     * dismisses about three seconds later. The chain stops early if the activity is destroyed or
     * tvTime is null.
     */
    private void toAnswer(int time) {
        if (!isDestroyed()) {
            if (time == 0) {
                popupWindow.dismiss();
                ToastUtils.showShortToast("开始答题");
            } else {
                if (tvTime != null) {
                    // The post-decrement shows the current value first, then passes the next lower
                    // value to the following call.
                    tvTime.setText(time-- + "");
                    final int nextTime = time;
                    tvTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toAnswer(nextTime);
                        }
                    }, 1000);
                }
            }
        }
    }
}
