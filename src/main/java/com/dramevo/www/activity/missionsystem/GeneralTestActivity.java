/*
 * Runs a timed exam screen that loads one question at a time from the task service, shows its
 * stem, picture and options, and lets the user move back and forth, mark a question, jump through
 * a directory sheet, view the answer analysis, raise an objection and hand in the paper. Previous,
 * next, the directory, the unanswered check, time-up and leaving all start from
 * submitAnswerTestNormal. That method saves the current selections and, once the server accepts
 * them, dispatches on its int argument to the follow-up request. The shared TaskQuestion mData is
 * replaced by each question response and redrawn by setData, so the methods that read it expect a
 * question to have loaded. A ten-second overlay count runs after a first-time load, while the
 * remaining-time clock in timeYes ticks each second from the server's retime and hands the paper
 * in when it runs out.
 */
package com.dramevo.www.activity.missionsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.adapter.DirectoryAdapter;
import com.dramevo.www.adapter.callback.OnItemClickListener;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.TaskBottomSheetDialog;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.PopupDialog;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.DictoryBean;
import zenvavik.bean.QuestionItem;
import zenvavik.bean.QuestionItemTwo;
import zenvavik.bean.SubmitTaskBean;
import zenvavik.bean.TaskDissent;
import zenvavik.bean.TaskQuestion;
import zenvavik.bean.TaskQuestionTwo;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class GeneralTestActivity extends TitledActivityV3 {
    @BindView(R.id.ll_vertical_options)
    LinearLayout llVerticalOptions;//选项容器
    @BindView(R.id.iv_title)
    ImageView ivTitle; //题干图片
    @BindView(R.id.tv_problem_state)
    TextView tvProblemState;//试题状态
    @BindView(R.id.tv_evaluation_title)
    TextView tvEvaluationTitle;//题干
    @BindView(R.id.tv_problem_order)
    TextView tvProblemOrder;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Found in the overlay layout inflated by countDown and null before that, which is why
     * toAnswer checks tvTime before posting its next step.
     */
    private TextView tvLoading;
    private TextView tvTime;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_evaluation_count)
    TextView tvEvaluationCount;
    @BindView(R.id.tv_evaluation_type)
    TextView tvEvaluationType;
    @BindView(R.id.tv_problem_type)
    TextView tvProblemType;
    @BindView(R.id.fl_next)
    LinearLayout flNext;
    @BindView(R.id.ll_dissent)
    LinearLayout llDissent;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_answer_state)
    TextView tvAnswerState;
    @BindView(R.id.time_no)
    TextView timeNo;
    @BindView(R.id.time_yes)
    TextView timeYes;
    @BindView(R.id.ll_looktime)
    LinearLayout llLooktime;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;

    private LinearLayout mLLAnalysisVerticalOptions;//解析选项容器
    private LinearLayout mLLDissentVerticalOptions;//异议选项容器
    /**
     * Current question as last returned by the server, replaced wholesale by start, continue,
     * previous, next and jump responses; its items also hold the local selected flags that every
     * submit encodes into answer ids.
     */
    private TaskQuestion mData;
    /**
     * Remaining exam time in milliseconds; CountDown writes the decremented value back on each
     * tick so that runnable resumes from the latest value rather than from a captured one.
     */
    private long reTime;
    /**
     * Task type from the intent, sent with the start and directory requests and passed on to
     * ExamFinishActivity.
     */
    private int taskType;
    /**
     * Task number from the intent, used for start, continue, directory, unanswered-count and
     * result-screen calls; the other requests take the task number from mData instead.
     */
    private String taskNum;
    /**
     * Launch mode from the intent: 1 makes initTest continue an exam, any other value starts one;
     * the field is also handed to ExamFinishActivity after a successful hand-in.
     */
    private int state;
    private TaskBottomSheetDialog bottomSheetDialog;//答案解析
    private PopupDialog countDownWindow, loadExamWindow;//倒计时! 加载数据
    private boolean isCallFinish;
    private String yes, jx;
    public boolean flag = false;
    /**
     * Status extra from the intent: 4 shows the answer-state button and, in both load callbacks,
     * skips starting the countdowns.
     */
    private int status;
    private boolean mFinished = false;
    private int deleteFlag = -1;
    /**
     * Local mark toggle for the current question; setData resets it from the server status, and
     * submitAnswerTestNormal turns it into status 2 ahead of answered or unanswered.
     */
    private boolean signStatus = false;
    /**
     * When true, runnable skips its tick; because only CountDown reposts runnable, a skipped tick
     * ends the clock chain.
     */
    private boolean isStopCountDown = false;//倒计时状态
    /**
     * Tracks which of timeNo and timeYes is visible; the ll_looktime click flips it and swaps the
     * two views.
     */
    private boolean isReTime = false;//倒计时视图变换

    /**
     * Opens a non-cancellable overlay with its own tvLoading and tvTime views and starts a
     * ten-second count in it; toAnswer dismisses the overlay when the count reaches zero.
     */
    private void countDown() {
        countDownWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        countDownWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        countDownWindow.setCanceledOnTouchOutside(false);
        countDownWindow.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.countdown_layout, null);
        tvLoading = (TextView) view.findViewById(R.id.tv_loading);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        countDownWindow.setContentView(view);
        countDownWindow.show();
        toAnswer(10);
    }

    /**
     * Shows a non-cancellable loading overlay that the callbacks of requestFirst and
     * requestContinue cancel, so it stays up until the load request answers.
     */
    public void loadExam() {
        loadExamWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        loadExamWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        loadExamWindow.setCanceledOnTouchOutside(false);
        loadExamWindow.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.exam_loading_layout, null);
        loadExamWindow.setContentView(view);
        loadExamWindow.show();

    }

    /**
     * Counts the overlay down by reposting itself on tvTime with time minus one every second:
     * starting at 10 it shows 10, 9, ... 1, and the call with 0 dismisses the window without
     * showing a number.
     */
    private void toAnswer(int time) {
        // Posted runnables can fire after the activity is gone, so the chain stops here once it is
        // destroyed.
        if (isDestroyed()) {
            return;
        }
        if (time == 0) {
            countDownWindow.dismiss();
            return;
        } else if (tvTime != null) {
            tvTime.setText(time + "");
            final int finalTime = time - 1;
            tvTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toAnswer(finalTime);
                }
            }, 1000);
        }
    }

    /**
     * Kept as a field so the same instance can be posted by CountDown and removed in onDestroy; it
     * reads reTime when it runs, so each tick continues from the last stored value.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isStopCountDown) {
                CountDown(reTime);
            }
        }
    };

    /*
     * 倒计时
     * */
    private void CountDown(final long time) {
        // Each tick subtracts 1000 ms, shows the result through timeParse, stores it in reTime and
        // reposts runnable. Example: 65000 shows "01:04" and stores 64000. Once fewer than 900 ms
        // remain it shows 00:00 and submits with follow-up 6, which saves the current answer and
        // then hands in the paper.
        if (isDestroyed()) {
            return;
        }
        if (time < 900) {
            timeYes.setText("00:00");
            submitAnswerTestNormal(6);
            return;
        } else if (timeYes != null) {
            long t = time - 1000;
            timeYes.setText(timeParse(t));
            reTime = t;
            timeYes.postDelayed(runnable, 1000);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_test);
        // Must run after setContentView so the @BindView fields exist before initTest touches
        // tvPre and tvNext.
        ButterKnife.bind(this);
        // The right title icon is wired to onRightClick, which starts the hand-in flow.
        showRightIv(R.drawable.jiaojuan, R.drawable.jiaojuan);
        setTitleTv("专项考试");
        // Reads the extras written by launch; a missing int extra defaults to 0, so without state
        // 1 a fresh exam is requested.
        Intent intent = this.getIntent();
        taskNum = intent.getStringExtra("taskNum");
        taskType = intent.getIntExtra("taskType", 0);
        state = intent.getIntExtra("state", 0);
        status = intent.getIntExtra("status", 0);
        if (status == 4) tvAnswerState.setVisibility(View.VISIBLE);
        else tvAnswerState.setVisibility(View.GONE);
        initTest();
    }

    @Override
    public void onRightClick() {
        // Saves the current answer first; its follow-up 2 asks the server how many questions are
        // still unanswered and then asks the user to confirm the hand-in.
        submitAnswerTestNormal(2);
    }

    private void initTest() {
        // Both arrows start disabled and stay that way until setData enables them from the loaded
        // question's next and prev flags.
        loadExam();
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        if (state == 1) {
            requestContinue(taskNum);
        } else {
            requestFirst(taskNum);
        }
    }

    //第一次拉题接口
    private void requestFirst(final String taskNum) {
        // Starts the exam on the server; on success it draws the first question and, unless status
        // is 4, starts both the ten-second overlay and the exam clock from the server's retime.
        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.startTestNormal(taskNum, taskType);
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                // Cancelled first in both callbacks so the loading overlay does not sit above the
                // question or the error dialogs.
                loadExamWindow.cancel();
                mData = response.getPayload();
                setData();
                if (status != 4) {
                    // countDown opens the overlay and CountDown starts the exam clock straight
                    // away, so both counts run at the same time.
                    countDown();
                    CountDown(mData.getRetime());
                }


            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadExamWindow.cancel();
                // Messages from the known list end the screen after an acknowledgement; a message
                // about viewing the score opens ExamFinishActivity and closes this screen; any
                // other error offers closing or retrying the same request.
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") ||
                        error.getMessage().contains("没有此任务") || error.getMessage().contains("超过任务有效时间") ||
                        error.getMessage().contains("系统正在收卷，请稍后再试") || error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(GeneralTestActivity.this, taskNum, taskType, state);
                            finish();

                        }
                    });

                } else {
                    DialogUtils.showAgainDialog(GeneralTestActivity.this, "", getString(R.string.task_dialog_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    requestFirst(taskNum);
                                }
                            }).start();
                        }
                    });
                }
            }
        });
    }


    //继续答题
    private void requestContinue(final String taskNum) {
        // Resumes an exam in progress; unlike requestFirst it uses the payload only when the
        // response code is 0, and it starts only the exam clock, not the ten-second overlay.
        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.continueTestNormal(taskNum);
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                if (response.getCode() == 0) {
                    loadExamWindow.cancel();
                    mData = response.getPayload();
                    setData();
                    if (status != 4) {
                        CountDown(mData.getRetime());
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadExamWindow.cancel();
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") ||
                        error.getMessage().contains("没有此任务") || error.getMessage().contains("超过任务有效时间") ||
                        error.getMessage().contains("系统正在收卷，请稍后再试") || error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(GeneralTestActivity.this, taskNum, taskType, state);
                            finish();

                        }
                    });

                } else {
                    DialogUtils.showAgainDialog(GeneralTestActivity.this, "", getString(R.string.task_dialog_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    requestContinue(taskNum);
                                }
                            }).start();
                        }
                    });
                }
            }
        });

    }

    //展示所有数据用于UI适配
    private void setData() {
        // Restores the server's saved selections before drawing: ids are 1-based option positions
        // joined by underscores, and empty pieces come from the leading separator.
        if (mData.getUserAnswer() != null && !TextUtils.isEmpty(mData.getUserAnswer())) {
            String[] userAnswer = mData.getUserAnswer().split("_");//_2_4
            List<String> userAmswerList = Arrays.asList(userAnswer);  //["","2","4"]

            for (int i = 0; i < userAmswerList.size(); i++) {
                //跳过空字符串
                if (!TextUtils.isEmpty(userAmswerList.get(i))) {
                    // Turns the 1-based id into a list index, so "2" selects the item at index 1;
                    // this reverses the "_" + (i + 1) encoding used by every submit.
                    int a = Integer.parseInt(userAmswerList.get(i)) - 1;
                    mData.getItems().get(a).setSelected(true);

                }

            }
        }
        //标记
        if (mData.getStatus() == 2) {
            // Status 2 from the server is the mark, so the local toggle and its icon are re-synced
            // whenever a question is drawn.
            ivSign.setImageResource(R.drawable.biaoji_yes);
            signStatus = true;
        } else {
            ivSign.setImageResource(R.drawable.biaoji_no);
            signStatus = false;
        }
        //添加单选多选判断的文字显示和总的题数
        if (mData.getType() == 1) {
            // Only types 1, 2 and 3 set the type labels and totals, each total counted per type;
            // any other type leaves the previous question's text in place.
            tvEvaluationType.setText("单选题");
            tvProblemType.setText("单选题");
            tvEvaluationCount.setText("共" + mData.getRadioTotal() + "题");

        } else if (mData.getType() == 2) {

            tvEvaluationType.setText("多选题");
            tvProblemType.setText("多选题");
            tvEvaluationCount.setText("共" + mData.getChoiceTotal() + "题");

        } else if (mData.getType() == 3) {
            tvEvaluationType.setText("判断题");
            tvProblemType.setText("判断题");
            tvEvaluationCount.setText("共" + mData.getJudgeTotal() + "题");
        }
        //题号
        tvProblemOrder.setText("第" + mData.getRanking() + "题");

        //答题器的问题状态
        if (mData.getStatus() == 0) {
            // Statuses 0, 1 and 2 map to unanswered, answered and marked; any other value leaves
            // the previous label.
            tvProblemState.setText("未答");
        } else if (mData.getStatus() == 1) {
            tvProblemState.setText("已答");
        } else if (mData.getStatus() == 2) {
            tvProblemState.setText("标记");
        }
        //题目
        if (mData.getTitle() != null) {
            tvEvaluationTitle.setText(mData.getRanking() + "." + mData.getTitle());
        }
        //图片

        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            // The stem picture is loaded only when the URL is non-empty; otherwise the view is
            // hidden.
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivTitle);
            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mData when tapped, so the viewer opens the picture of whichever
                    // question is current then, animating from ivTitle's position at index 0 of a
                    // one-item list.
                    List<ImageViewInfo> infoList = new ArrayList<>();
                    List<PictureInfo> pictureInfos = new ArrayList<>();
                    infoList.add(PhotoUtil.getImageViewInfo(ivTitle));
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    pictureInfos.add(pictureInfo);
                    ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfos, infoList);
                    ShowPhotosAnimActivity.startShowPhotos(GeneralTestActivity.this, loadImageBeans, 0);
                }
            });
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        //next 和 prev


        if (mData.getNext() == 1) {
            // A flag value of 1 enables an arrow; this is also what re-enables the arrow that was
            // disabled when it was tapped.
            setSubmitButtonEnable(true);
        } else {
            setSubmitButtonEnable(false);
        }
        if (mData.getPrev() == 1) {
            setPreViewButtonEnable(true);
        } else {
            setPreViewButtonEnable(false);
        }

        // Options are drawn last, after the saved selections above have been applied to the items.
        initVerticalOptions();


    }

    //下一个 ,可用性
    public void setSubmitButtonEnable(boolean enable) {
        // Controls the next arrow; setting both enabled and clickable makes a disabled arrow
        // ignore taps.
        tvNext.setEnabled(enable);
        tvNext.setClickable(enable);

    }

    //上一个 ,可用性
    public void setPreViewButtonEnable(boolean enable) {
        // Controls the previous arrow in the same way as setSubmitButtonEnable.
        tvPre.setEnabled(enable);
        tvPre.setClickable(enable);

    }

    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.ll_looktime, R.id.ll_dissent, R.id.ll_sign, R.id.tv_answer_state, R.id.ll_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //上一个
            case R.id.tv_pre:
                // Disabled before the request so a double tap cannot send two moves; setData, or
                // the error handlers of the submit and previous requests, re-enable it from the
                // current flags.
                setPreViewButtonEnable(false);
                submitAnswerTestNormal(0);
                break;
            //下一个
            case R.id.tv_next:
                setSubmitButtonEnable(false);
                submitAnswerTestNormal(1);
                break;
            //查看时间
            case R.id.ll_looktime:
                // Switches between the hidden and the running remaining-time views; the clock
                // keeps ticking in timeYes either way.
                if (isReTime) {
                    timeNo.setVisibility(View.VISIBLE);
                    timeYes.setVisibility(View.GONE);
                    isReTime = false;
                } else {
                    timeNo.setVisibility(View.GONE);
                    timeYes.setVisibility(View.VISIBLE);
                    isReTime = true;
                }

                break;
            //提出异议
            case R.id.ll_dissent:
                // Opens the objection sheet for the current question; like the other actions here
                // it expects mData to be loaded.
                comitDissent(mData);
                break;
            //标记题目
            case R.id.ll_sign:
                // Only the local flag and icon change; the mark reaches the server as status 2
                // with the next submitAnswerTestNormal call.
                if (signStatus) {
                    ivSign.setImageResource(R.drawable.biaoji_no);
                    signStatus = false;
                } else {
                    ivSign.setImageResource(R.drawable.biaoji_yes);
                    signStatus = true;
                }
                break;
            //查看答案
            case R.id.tv_answer_state:
                // Collects the correct options (correct == 1) as entries of the characters array
                // by position; for example correct items at index 0 and 2 give the first and third
                // entries joined by a comma, with the trailing comma removed below.
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < mData.getItems().size(); i++) {
                    if (mData.getItems().get(i).getCorrect() == 1) {
                        temp.append(getResources().getStringArray(R.array.characters)[i] + ",");
                    }
                }
                yes = null;
                if (temp == null || temp.length() == 0) {
                    yes = "";
                } else {
                    temp.deleteCharAt(temp.length() - 1);
                    yes = temp.toString();
                }

                jx = null;
                // A null or empty analysis is replaced by placeholder text before the sheet is
                // built.
                if (mData.getAnalyse() == null || mData.getAnalyse().equals("")) {
                    jx = "暂无解析";
                } else {
                    jx = mData.getAnalyse();
                }
                analysis(yes, jx, mData);
                break;
            //试题列表
            case R.id.ll_list:
                // Taps that NoFastClickUtils reports as too fast do nothing; otherwise the current
                // answer is saved and its follow-up 3 fetches the directory.
                if (NoFastClickUtils.isFastClick()) {
                } else {
                    submitAnswerTestNormal(3);
                }
                break;
        }
    }

    /**
     * One adapter per question type, rebuilt each time the directory sheet opens.
     */
    DirectoryAdapter radioAdapter;
    DirectoryAdapter choiceAdapter;
    DirectoryAdapter judgeAdapter;
    /**
     * Kept in a field so jumpTestNormal can dismiss the sheet after a successful jump.
     */
    TaskBottomSheetDialog bottomSheetDialogDirectory;

    private void requestDicory() {

        // Asks for the per-type question lists using the current question's state, so it needs
        // mData to be loaded.
        AutoLoginCall<Response<DictoryBean>> call = Services.taskServices.testDictory(taskNum, mData.getState(), taskType);
        call.enqueue(new ListenerCallback<Response<DictoryBean>>() {
            @Override
            public void onResponse(Response<DictoryBean> response) {
                DictoryBean dictoryBean = response.getPayload();
                Opendirectory(dictoryBean);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Builds a new non-cancellable sheet whose three sections list the radio, choice and judge
     * questions; each adapter is told whether its type is the current one and the current ranking,
     * and tapping a row jumps to that type and position.
     */
    private void Opendirectory(DictoryBean dictoryBean) {
        boolean radioIsCurrent = false;  //单选
        boolean choiceIsCurrent = false;//多选
        boolean judgeIsCurrent = false; //判断
        bottomSheetDialogDirectory = new TaskBottomSheetDialog(GeneralTestActivity.this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(GeneralTestActivity.this).inflate(R.layout.directory_laout, null);
        bottomSheetDialogDirectory.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Peek height is the screen height minus dp_46, so the sheet opens at almost full height.
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));

        LinearLayout llDanxuan = (LinearLayout) dialogView.findViewById(R.id.ll_danxuan);
        LinearLayout llDuoxuan = (LinearLayout) dialogView.findViewById(R.id.ll_duoxuan);
        LinearLayout llPanduan = (LinearLayout) dialogView.findViewById(R.id.ll_panduan);

        RecyclerView recyclerDanxuan = (RecyclerView) dialogView.findViewById(R.id.recycler_danxuan);
        RecyclerView recyclerDuoxuan = (RecyclerView) dialogView.findViewById(R.id.recycler_duoxuan);
        RecyclerView recyclerPanduan = (RecyclerView) dialogView.findViewById(R.id.recycler_panduan);

        RelativeLayout rlClocse = (RelativeLayout) dialogView.findViewById(R.id.rl_close);

        // Exactly one of radioIsCurrent, choiceIsCurrent and judgeIsCurrent becomes true,
        // matching the current type. An unknown type leaves all three false.
        switch (mData.getType()) {
            case 1:
                radioIsCurrent = true;
                choiceIsCurrent = false;
                judgeIsCurrent = false;
                break;
            case 2:
                radioIsCurrent = false;
                choiceIsCurrent = true;
                judgeIsCurrent = false;
                break;
            case 3:
                radioIsCurrent = false;
                choiceIsCurrent = false;
                judgeIsCurrent = true;
                break;
            default:
                break;
        }


        // Each section is hidden when its list is null or empty and shown otherwise.
        if (dictoryBean.getDicRadio() == null || dictoryBean.getDicRadio().size() == 0) {
            llDanxuan.setVisibility(View.GONE);
        } else {
            llDanxuan.setVisibility(View.VISIBLE);
        }
        if (dictoryBean.getDicChoice() == null || dictoryBean.getDicChoice().size() == 0) {
            llDuoxuan.setVisibility(View.GONE);
        } else {
            llDuoxuan.setVisibility(View.VISIBLE);
        }
        if (dictoryBean.getDicJudge() == null || dictoryBean.getDicJudge().size() == 0) {
            llPanduan.setVisibility(View.GONE);
        } else {
            llPanduan.setVisibility(View.VISIBLE);
        }
        //单选
        recyclerDanxuan.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops this list from scrolling by itself; the lists for the
                // other two types use the same layout manager override.
                return false;
            }
        });
        radioAdapter = new DirectoryAdapter(this, dictoryBean.getDicRadio(), radioIsCurrent, mData.getRanking());
        recyclerDanxuan.setAdapter(radioAdapter);
        recyclerDanxuan.setNestedScrollingEnabled(false);
        //多选

        recyclerDuoxuan.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each listener maps adapter position p to ranking p + 1 within its own type; for example
        // the third row of the choice list jumps with type 2 and ranking 3.
        radioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                jumpTestNormal(1, postion + 1);
            }
        });
        choiceAdapter = new DirectoryAdapter(this, dictoryBean.getDicChoice(), choiceIsCurrent, mData.getRanking());
        recyclerDuoxuan.setAdapter(choiceAdapter);

        recyclerDuoxuan.setNestedScrollingEnabled(false);
        //判断
        recyclerPanduan.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                jumpTestNormal(2, postion + 1);
            }
        });
        judgeAdapter = new DirectoryAdapter(this, dictoryBean.getDicJudge(), judgeIsCurrent, mData.getRanking());

        recyclerPanduan.setNestedScrollingEnabled(false);

        recyclerPanduan.setAdapter(judgeAdapter);
        judgeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                jumpTestNormal(3, postion + 1);
            }
        });
        // Because the sheet is made non-cancellable below, this close button and a successful jump
        // are the ways it goes away.
        rlClocse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogDirectory.cancel();
            }
        });


        bottomSheetDialogDirectory.setCancelable(false);
        bottomSheetDialogDirectory.setCanceledOnTouchOutside(false);
        bottomSheetDialogDirectory.show();
    }

    //试题目录跳转接口，同时提交当前所选答案
    private void jumpTestNormal(int type, int raking) {
        // Encodes the selected options as underscore-prefixed 1-based positions, so options 1 and
        // 3 give "_1_3" and no selection gives an empty string; the current answer is sent along
        // with the jump.
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds = answerIds + id;
            }
        }

        // The target type and ranking replace the current ones; every other argument describes the
        // question being left, including its status as it is stored in mData.
        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.jumpTestNormal(mData.getTaskNum(), mData.getQuestionsNum(), type, mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), raking, mData.getNext(), mData.getPrev(), mData.getState(), mData.getStatus(), answerIds, mData.getUserItemId(), mData.getEndTime(), mData.getPicture(), mData.getAnswerLengthRadio(), mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge());
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                // The new question becomes mData and is drawn before the directory sheet is
                // dismissed.
                mData = response.getPayload();
                setData();
                if (bottomSheetDialogDirectory != null && bottomSheetDialogDirectory.isShowing()) {
                    bottomSheetDialogDirectory.dismiss();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });


    }


    //提交当前试题答案，成功后按 state 执行后续操作
    private void submitAnswerTestNormal(final int state) {
        // The same answer-id encoding is repeated in jumpTestNormal, requestPre, requestNext,
        // stopTest and submitTestNormal, so a change to the format has to be made in all of them.
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds = answerIds + id;
            }
        }
        //2是标记   0是未答    1是已答
        if (signStatus) {
            // The mark takes precedence: a marked question is sent as status 2 even with options
            // selected; otherwise an empty id string gives 0 and any selection gives 1. The status
            // is written into mData, so later requests send it too.
            mData.setStatus(2);
        } else if (TextUtils.isEmpty(answerIds)) { //没有答案
            mData.setStatus(0);
        } else {
            mData.setStatus(1);
        }


        // The parameter shadows the state field; inside this method and its callbacks, state means
        // the follow-up code, not the launch mode.
        AutoLoginCall<Response<SubmitTaskBean>> call = Services.taskServices.submitAnswerTestNormal(mData.getTaskNum(), mData.getUserItemId(), mData.getState(), mData.getStatus(), answerIds);
        call.enqueue(new ListenerCallback<Response<SubmitTaskBean>>() {
            @Override
            public void onResponse(Response<SubmitTaskBean> response) {
                // The follow-up runs only after the save succeeds, so moving, opening the
                // directory, handing in and leaving never skip the save.
                switch (state) {
                    case 0:
                        requestPre();
                        break;
                    case 1:
                        requestNext();
                        break;
                    case 2://查看未答题
                        getNoAnswerTestNormal();
                        break;
                    case 3://查看目录
                        requestDicory();
                        break;
                    case 4://交卷
                        // submitTestNormal receives 1 from this hand-in path and from the confirm
                        // dialog when nothing is unanswered, 2 when confirmed with unanswered
                        // questions, and 3 when the clock runs out.
                        submitTestNormal(1);
                        break;
                    case 5://退出答题界面
                        stopTest();
                        break;
                    case 6://时间到交卷
                        submitTestNormal(3);
                        break;
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // After the toast, only hand-in (4) and leaving (5) end the screen; for the other
                // follow-ups the arrows are restored from the current flags so the user can try
                // again.
                NetWorkErrorUtils.showToastOfNormalError(error);
                if (state == 4) {
                    if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") ||
                            error.getMessage().contains("没有此任务") || error.getMessage().contains("超过任务有效时间") ||
                            error.getMessage().contains("系统正在收卷，请稍后再试") || error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                        DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });

                    } else if (error.getMessage().contains("查看考试成绩")) {
                        DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExamFinishActivity.launch(GeneralTestActivity.this, taskNum, taskType, state);
                                finish();

                            }
                        });

                    } else {
                        finish();

                    }
                } else if (state == 5) {
                    finish();
                }
                // Re-enables whichever arrows the current question allows, undoing the disable
                // done in onViewClicked.
                if (mData != null) {
                    if (mData.getNext() == 1) {
                        setSubmitButtonEnable(true);
                    } else {
                        setSubmitButtonEnable(false);
                    }
                    if (mData.getPrev() == 1) {
                        setPreViewButtonEnable(true);
                    } else {
                        setPreViewButtonEnable(false);
                    }

                }
            }
        });
    }


    //上一个
    private void requestPre() {
        // Sends the current question, its ranking and its selections to the previous-question
        // endpoint; the reply is the previous question, which replaces mData and is redrawn.
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds = answerIds + id;
            }
        }

        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.prevTestNormal(mData.getTaskNum(), mData.getQuestionsNum(), mData.getType(), mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getRanking(), mData.getNext(), mData.getPrev(), mData.getState(), mData.getStatus(), answerIds, mData.getUserItemId(), mData.getEndTime(), mData.getPicture(), mData.getAnswerLengthRadio(), mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge());
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                mData = response.getPayload();
                setData();

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                // On failure mData is unchanged, so the arrows are restored from its flags.
                if (mData.getNext() == 1) {
                    setSubmitButtonEnable(true);
                } else {
                    setSubmitButtonEnable(false);
                }
                if (mData.getPrev() == 1) {
                    setPreViewButtonEnable(true);
                } else {
                    setPreViewButtonEnable(false);
                }
            }
        });
    }

    //下一个
    private void requestNext() {
        // Mirror of requestPre for the next-question endpoint, with the same encoding and the same
        // restore on error.
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds = answerIds + id;
            }
        }

        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.nextTestNormal(mData.getTaskNum(), mData.getQuestionsNum(), mData.getType(), mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getRanking(), mData.getNext(), mData.getPrev(), mData.getState(), mData.getStatus(), answerIds, mData.getUserItemId(), mData.getEndTime(), mData.getPicture(), mData.getAnswerLengthRadio(), mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge());
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                mData = response.getPayload();
                setData();

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                if (mData.getNext() == 1) {
                    setSubmitButtonEnable(true);
                } else {
                    setSubmitButtonEnable(false);
                }
                if (mData.getPrev() == 1) {
                    setPreViewButtonEnable(true);
                } else {
                    setPreViewButtonEnable(false);
                }
            }
        });
    }

    /**
     * Rebuilds every option row from mData's items on each call. A tap changes the items' selected
     * flags and then calls this method again, so the icons are redrawn from the model rather than
     * toggled in place.
     */
    private void initVerticalOptions() {

        llVerticalOptions.removeAllViews();
        final int size = mData.getItems().size();

        for (int i = 0; i < size; i++) {
            // Final copies of the index and item for the click listeners, which run after the loop
            // has moved on.
            final int a = i;
            final QuestionItem optionInfo = mData.getItems().get(i);
            final View view = View.inflate(this, R.layout.new_item_option_verticle, null);
            RelativeLayout ll_option = view.findViewById(R.id.ll_option);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            ImageView iv_option_icon = view.findViewById(R.id.iv_option_icon);
            final ImageView iv = view.findViewById(R.id.iv_1);
            // The label is the i-th entry of the characters array plus the option text, so the
            // array needs at least as many entries as there are options.
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            llVerticalOptions.addView(view);
            // The option picture is loaded and made tappable only when its URL is non-empty.
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageViewInfo> infoList = new ArrayList<>();
                        List<PictureInfo> pictureInfos = new ArrayList<>();
                        infoList.add(PhotoUtil.getImageViewInfo(iv));
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setLargeUrl(optionInfo.getPicture());
                        pictureInfos.add(pictureInfo);
                        ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfos, infoList);
                        ShowPhotosAnimActivity.startShowPhotos(GeneralTestActivity.this, loadImageBeans, 0);

                    }
                });
                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).into(iv);
            }
            ll_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 3 act as single choice: the tapped option toggles and all others
                    // are cleared, so tapping the selected one leaves none selected. Any other
                    // type toggles just the tapped option.
                    if (mData.getType() == 1 || mData.getType() == 3) {
                        for (int j = 0; j < size; j++) {
                            QuestionItem info = mData.getItems().get(j);
                            if (j == a)
                                info.setSelected(!info.isSelected());
                            else
                                info.setSelected(false);
                        }
                    } else {
                        optionInfo.setSelected(!optionInfo.isSelected());
                    }
                    initVerticalOptions();
                }
            });
            // The icon reflects the selected flag as it stands when the row is built.
            if (optionInfo.isSelected()) {
                iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.new_xuanzhogn));
            } else {
                iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.new_weixuanzhong));
            }
        }
    }


    /**
     * Writes the extras that onCreate reads; FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * activity start this screen.
     */
    public static void launch(Context mContext, String taskNum, int taskType, int taskState, int status) {
        Intent launchIntent = new Intent(mContext, GeneralTestActivity.class);
        launchIntent.putExtra("taskNum", taskNum);
        launchIntent.putExtra("taskType", taskType);
        launchIntent.putExtra("state", taskState);
        launchIntent.putExtra("status", status);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(launchIntent);
    }


    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * 系统级回退和页面左上角箭头回退，最后都会调用。
     */
    @Override
    public void onBackPressed() {
        // Unless DataCenter reports the tip as already read, a dialog is shown first and its
        // listener continues; either way a loaded question is saved with follow-up 5, and without
        // mData the screen simply finishes.
        boolean flag = DataCenter.getInstance().getIsTipReadTwo();
        if (flag) {
            if (mData != null) {
                submitAnswerTestNormal(5);
            } else {
                finish();
            }
        } else {
            DialogUtils.showIsReadTwo(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mData != null) {
                        submitAnswerTestNormal(5);
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    /**
     * 直接退出考试，不交卷
     */
    private void stopTest() {
        // Leaves the exam without handing in: it copies the current question and its options into
        // TaskQuestionTwo and QuestionItemTwo together with the encoded selections and sends them
        // to the stop endpoint.
        String answerIds = "";
        List<QuestionItemTwo> items = new ArrayList<>();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds = answerIds + id;
            }
        }
        // Each option is copied with only its picture, content and correct flag; the selections
        // travel separately in answerIds.
        for (int i = 0; i < size; i++) {
            QuestionItemTwo questionItemTwo = new QuestionItemTwo(mData.getItems().get(i).getPicture(), mData.getItems().get(i).getContent(), mData.getItems().get(i).getCorrect());
            items.add(questionItemTwo);
        }
        TaskQuestionTwo taskQuestionTwo = new TaskQuestionTwo(mData.getUserItemId(), mData.getEndTime(),
                mData.getTaskNum(), mData.getQuestionsNum(), mData.getType(), mData.getTitle(), mData.getPicture(),
                mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(),
                mData.getRanking(), mData.getNext(), mData.getPrev(), mData.getState(), mData.getStatus(),
                mData.getAnalyse(), mData.getAnswerLengthRadio(), mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge(), answerIds);
        taskQuestionTwo.setItems(items);
        AutoLoginCall<Response<SubmitTaskBean>> call = Services.taskServices.stopTestNormal(taskQuestionTwo);
        call.enqueue(new ListenerCallback<Response<SubmitTaskBean>>() {
            @Override
            public void onResponse(Response<SubmitTaskBean> response) {
                // Both callbacks finish the screen, so leaving does not depend on the stop call
                // succeeding.
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                finish();
            }
        });
    }


    /**
     * 查看未做试题
     */
    public void getNoAnswerTestNormal() {
        // Falls back to state 0 when no question has loaded; the count request itself uses the
        // intent's taskNum.
        int state = 0;
        if (mData != null) {
            state = mData.getState();
        }
        AutoLoginCall<Response<Integer>> call = Services.taskServices.getNoAnswerTestNormal(taskNum, state);
        call.enqueue(new ListenerCallback<Response<Integer>>() {
            @Override
            public void onResponse(Response<Integer> response) {
                int num = response.getPayload();
                // A positive count shows the unanswered-questions warning and confirming submits
                // with 2; zero shows the final confirmation and confirming submits with 1.
                if (num > 0) {
                    DialogUtils.showTaskRemind(GeneralTestActivity.this, "还有未作答的试题，您确认要交卷吗？", "确认交卷", "继续答题", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitTestNormal(2);
                        }
                    });
                } else {
                    DialogUtils.showTaskRemind(GeneralTestActivity.this, "交卷后将不能修改试题答案，您确定交卷吗？", "确认交卷", "继续检查", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitTestNormal(1);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 提交考卷
     */
    private void submitTestNormal(final int submitType) {
        // Sends the current question and its selections together with submitType; the status sent
        // is whatever mData holds, which submitAnswerTestNormal sets on the hand-in paths shown
        // here.
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds = answerIds + id;
            }
        }
        AutoLoginCall<Response<SubmitTaskBean>> call = Services.taskServices.submitTestNormal(submitType, mData.getTaskNum(),
                mData.getQuestionsNum(), mData.getType(), mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(),
                mData.getRanking(), mData.getNext(), mData.getPrev(), mData.getState(), mData.getStatus(), answerIds, mData.getUserItemId(), mData.getEndTime(),
                mData.getPicture(), mData.getAnswerLengthRadio(), mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge());
        call.enqueue(new ListenerCallback<Response<SubmitTaskBean>>() {
            @Override
            public void onResponse(Response<SubmitTaskBean> response) {
                // On success the result screen opens with the launch state field and this screen
                // closes.
                ExamFinishActivity.launch(GeneralTestActivity.this, taskNum, taskType, state);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                // Uses the same message checks as the load callbacks, but any unrecognised error
                // closes the screen instead of offering a retry.
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") ||
                        error.getMessage().contains("没有此任务") || error.getMessage().contains("超过任务有效时间") ||
                        error.getMessage().contains("系统正在收卷，请稍后再试") || error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(GeneralTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(GeneralTestActivity.this, taskNum, taskType, state);
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * 答案解析
     */
    public void analysis(String yes, String content, TaskQuestion mData) {
        // Builds a new analysis sheet each time and stores it in bottomSheetDialog, which the
        // objection sheet also uses; the correct-answer text and analysis come in from the caller.
        bottomSheetDialog = new TaskBottomSheetDialog(GeneralTestActivity.this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(GeneralTestActivity.this).inflate(R.layout.question_analysis_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_analysis_title);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
        // This local ivTitle shadows the bound field, so the sheet's own image view gets the stem
        // picture and the question view is untouched.
        ImageView ivTitle = (ImageView) dialogView.findViewById(R.id.iv_analysis_title);
        TextView tvAnalysisYes = (TextView) dialogView.findViewById(R.id.tv_analysis_yes);
        tvAnalysisYes.setText("正确答案为：" + yes);
        TextView tvAnalysis = (TextView) dialogView.findViewById(R.id.tv_analysis);
        tvAnalysis.setText(content);
        textView.setText(mData.getTitle());

        mLLAnalysisVerticalOptions = (LinearLayout) dialogView.findViewById(R.id.ll_analysis_vertical_options);


        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivTitle);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        // Fills the sheet's option list before it is shown; the sheet can only be closed with its
        // close icon.
        initAnalysisVerticalOptions(mData);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();

    }

    /**
     * Lists the options with their letters and pictures only; no click listeners are set, so
     * nothing in this sheet changes the selections.
     */
    private void initAnalysisVerticalOptions(TaskQuestion mData) {
        View view;
        TextView tvOption;
        ImageView imageView;
        mLLAnalysisVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            view = View.inflate(this, R.layout.item_option_verticle_two, null);
            RelativeLayout layout = view.findViewById(R.id.ll_option);
            tvOption = (TextView) view.findViewById(R.id.tv_option);
            imageView = (ImageView) view.findViewById(R.id.iv_2);
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                imageView.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).into(imageView);
            }
            mLLAnalysisVerticalOptions.addView(view);
        }
    }

    /**
     * 提出异议
     */
    private void comitDissent(final TaskQuestion mData) {
        // Builds the objection sheet for the given question in the shared bottomSheetDialog field;
        // comit later dismisses it through that field, so opening another sheet in between changes
        // what comit closes.
        bottomSheetDialog = new TaskBottomSheetDialog(GeneralTestActivity.this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(GeneralTestActivity.this).inflate(R.layout.question_dissent_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));

        TextView textView = dialogView.findViewById(R.id.tv_title);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        Button comitBtn = (Button) dialogView.findViewById(R.id.bt_submitBtn);
        ImageView ivTitle = dialogView.findViewById(R.id.iv_dissent_title);
        final EditText etDissent = dialogView.findViewById(R.id.et_dissent);
        final TextView tvNum = dialogView.findViewById(R.id.tv_etnum);

        // The submit button reads the text box at click time and hands it to comit with the
        // question shown.
        comitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comit(etDissent, mData);
            }
        });

        etDissent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the trimmed length against a limit of 300; the watcher only updates the
                // counter.
                String a = etDissent.getText().toString().trim();
                tvNum.setText(a.length() + "/300");
            }
        });
        mLLDissentVerticalOptions = (LinearLayout) dialogView.findViewById(R.id.ll_dissent_vertical_options);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });

        textView.setText("试题：" + mData.getTitle());
        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivTitle);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        initDissentVerticalOptions(mData);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * Shows the options as plain text and pictures for context; the selection icon is hidden and
     * no click handling is attached.
     */
    private void initDissentVerticalOptions(TaskQuestion mData) {
        mLLDissentVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem itemsBean = mData.getItems().get(i);
            View view = View.inflate(this, R.layout.item_option_verticle, null);

            RelativeLayout layout = view.findViewById(R.id.ll_option);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            ImageView iv = view.findViewById(R.id.iv_1);
            ImageView iv_option_icon = view.findViewById(R.id.iv_option_icon);
            iv_option_icon.setVisibility(View.GONE);
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + itemsBean.getContent());
            if (itemsBean.getPicture() != null && !TextUtils.isEmpty(itemsBean.getPicture())) {
                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(itemsBean.getPicture()).into(iv);
            }
            mLLDissentVerticalOptions.addView(view);
        }
    }

    private void comit(EditText etDissent, TaskQuestion mData) {
        String a = etDissent.getText().toString();
        // Empty text is rejected with a toast before any request; the check uses the untrimmed
        // text.
        if (TextUtils.isEmpty(a)) {
            ToastUtils.showShortToast("异议不可为空");
            return;
        } else {
            TaskDissent dissentBean = new TaskDissent();
            dissentBean.setContent(a);
            dissentBean.setQuestionNum(mData.getQuestionsNum());
            dissentBean.setTaskNum(mData.getTaskNum());
            AutoLoginCall<Response> call = Services.taskServices.dissente(dissentBean);
            call.enqueue(new ListenerCallback<Response>() {
                @Override
                public void onResponse(Response response) {
                    // Code 0 confirms and closes the sheet; any other code shows the server's
                    // description and keeps the sheet open for editing.
                    if (response.getCode() == 0) {
                        ToastUtils.showShortToast("提交成功");
                        bottomSheetDialog.dismiss();
                    } else {
                        ToastUtils.showShortToast(response.getDesc());
                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Removing runnable stops the exam clock from posting again; the overlay count stops on
        // its own through the isDestroyed check in toAnswer.
        super.onDestroy();
        if (timeYes != null) {
            timeYes.removeCallbacks(runnable);
        }
    }

    /**
     * Formats milliseconds as minutes and seconds, each padded to two digits; minutes are not
     * wrapped into hours, so 3600000 gives "60:00".
     */
    public  static String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = duration % 60000;
        // The seconds part is rounded to the nearest second: 65500 gives 1 minute and 5500 ms,
        // which rounds to 6 seconds, so the result is "01:06".
        long second = Math.round((float) seconds / 1000);
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }

}
