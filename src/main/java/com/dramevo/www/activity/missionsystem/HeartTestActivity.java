/*
 * Runs a timed exam screen that shows one question at a time, fetched from the task service, and
 * sends answers back. Startup shows a loading dialog and either starts a new attempt or resumes
 * one, depending on the "state" extra. Each response is stored in mData and rendered by setData;
 * when the question type changes, a 10-second intro popup runs before the per-question countdown
 * starts. A manual tap, the countdown reaching zero, or a confirmed back press all go through
 * submitAnswerTestNormal. That call then either fetches the next question or finishes the exam and
 * opens ExamFinishActivity.
 */
package com.dramevo.www.activity.missionsystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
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

import zenvavik.bean.QuestionItem;
import zenvavik.bean.SubmitTaskBean;
import zenvavik.bean.TaskQuestion;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Activity state is shared by the network callbacks and the two Runnable countdowns, all of which
 * run through the main-thread view queue. mData is the question on screen, and option selection is
 * written straight into its items.
 */
public class HeartTestActivity extends TitledActivityV3 {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_evaluation_type)
    TextView tvEvaluationType;
    @BindView(R.id.tv_evaluation_count)
    TextView tvEvaluationCount;
    @BindView(R.id.tv_evaluation_title)
    TextView tvEvaluationTitle;
    @BindView(R.id.ll_vertical_options)
    LinearLayout llVerticalOptions;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_answer_state)
    TextView tvAnswerState;
    @BindView(R.id.class_progress)
    ProgressBar classProgress;

    private TextView tvLoading;
    private TextView tvTime;             //倒计时
    private PopupDialog countDownWindow;
    /**
     * Non-cancelable loading dialog shown by initTest and cancelled once a question response
     * arrives.
     */
    private PopupDialog loadExamWindow;
    private PopupDialog popupWindow;
    /**
     * Launch state from the intent. A value of 1 makes initTest resume an attempt instead of
     * starting one. It is also forwarded to ExamFinishActivity.
     */
    private int state;
    private int status;
    private String taskNum;
    /**
     * Current question as returned by the server. setData reads it, option clicks toggle selection
     * flags on its items, and the submit calls serialize it back field by field.
     */
    private TaskQuestion mData;
    private boolean isStopCountDown = false;
    /**
     * Type of the previously shown question. setData compares it with the new question's type to
     * decide whether the intro popup is needed.
     */
    private int questionType = 0;//题目类型1-单选，2-多选，3-判断

    private int deadline = 0;            //剩余30%时间时开始提醒
    /**
     * Seconds allowed for the current question, taken from the per-type length that matches
     * mData.getType(). CountDown also uses it as the divisor for the progress bar.
     */
    private int totalTime = 0;

    /**
     * Number view inside the intro popup, set by showTimer and updated by CountDownTwo.
     */
    TextView tvCountDown;
    /**
     * Task type from the intent. A value of 2 hides the submit button and is passed on to the
     * start request and ExamFinishActivity.
     */
    private int taskType;
    /**
     * True while a retry dialog from requestNext or the state-0 path of submitAnswerTestNormal is
     * open. A second failure then adds no further dialog; each dialog button resets the flag.
     */
    private boolean isDialog = false;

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
     * Blocks the screen with a loading dialog that the user cannot dismiss. Only a response
     * callback cancelling loadExamWindow removes it.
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

    private void toAnswer(int timer) {
        if (isDestroyed()) {
            return;
        }
        if (timer == 0) {
            countDownWindow.dismiss();
        } else if (tvTime != null) {
            final int finalTime = timer - 1;
            tvTime.setText(timer + "");
            tvTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toAnswer(finalTime);
                }
            }, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_test);
        ButterKnife.bind(this);
        setTitleTv("专项考试");

        Intent intent = getIntent();
        taskNum = intent.getStringExtra("taskNum");
        taskType = intent.getIntExtra("taskType", 0);
        this.state = intent.getIntExtra("state", 0);
        this.status = intent.getIntExtra("status", 0);

        // For task type 2 the submit button is hidden, so answers there are sent only by the
        // countdown expiring or by the back-press confirmation.
        if (taskType == 2) {
            tvNext.setVisibility(View.GONE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
        }
        initTest();

    }

    /**
     * Disables submit and shows the loading dialog before the request goes out, so nothing can be
     * submitted until setData has built a question.
     */
    private void initTest() {
        setSubmitButtonEnable(false);
        loadExam();

        // State 1 resumes through continueTestHeart. Any other value starts a new attempt through
        // startTestHeart with the task type.
        if (state == 1) {
            requestContinue(taskNum);
        } else {
            requestFirst(taskNum);
        }


    }

    /**
     * Fetches the question where an earlier attempt left off. Pre-setting questionType to the
     * received type makes setData see no type change, so a resumed exam skips the 10-second intro
     * and starts the countdown at once.
     */
    private void requestContinue(String taskNum) {
        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.continueTestHeart(taskNum);
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                // Only response code 0 is handled. Any other code leaves the loading dialog up and
                // renders nothing.
                if (response.getCode() == 0) {
                    loadExamWindow.cancel();
                    mData = response.getPayload();
                    questionType = mData.getType();
                    setData();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Each of these listed server messages ends the screen behind a one-button dialog.
                // The same list and order are repeated in every request's error handler.
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                        error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                        error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, state);
                            finish();
                        }
                    });
                } else {
                    // Any other error gets a two-button dialog: one closes the screen, the other
                    // repeats the same request from a new thread.
                    DialogUtils.showAgainDialog(HeartTestActivity.this, "", getString(R.string.task_dialog_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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


    /**
     * Starts a new attempt. questionType is still 0 here, so setData sees a type change for any
     * type 1 to 3 and shows the intro popup first.
     */
    private void requestFirst(String taskNum) {
        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.startTestHeart(taskNum, taskType);
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                // Unlike requestContinue, this does not check the response code before rendering
                // the payload.
                loadExamWindow.cancel();
                mData = response.getPayload();
                setData();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                        error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                        error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, state);
                            finish();
                        }
                    });
                } else {
                    DialogUtils.showAgainDialog(HeartTestActivity.this, "", getString(R.string.task_dialog_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

    /**
     * Renders mData into the views, restores the user's earlier selection, picks the time limit
     * for the question type and starts the right countdown. It is called for the first question,
     * for a resumed question and for every next question.
     */
    private void setData() {
        setSubmitButtonEnable(false);
        // userAnswer holds 1-based option numbers joined by "_". For example, "_1_3" splits into
        // "", "1" and "3"; the empty part is skipped, so items 0 and 2 are marked selected.
        if (mData.getUserAnswer() != null && !TextUtils.isEmpty(mData.getUserAnswer())) {
            String userAnswer = mData.getUserAnswer();
            String result[] = userAnswer.split("_");
            List<String> userAmswerList = Arrays.asList(result);
            int a;
            for (int i = 0; i < userAmswerList.size(); i++) {
                if (!TextUtils.isEmpty(userAmswerList.get(i))) {
                    a = Integer.parseInt(userAmswerList.get(i)) - 1;
                    mData.getItems().get(a).setSelected(true);
                }
            }
        }
        // The title is prefixed with the question's ranking. For example, ranking 3 and title "X"
        // display as "3.X".
        if (mData.getTitle() != null) {
            tvEvaluationTitle.setText(mData.getRanking() + "." + mData.getTitle());
        }
        // The question image is shown only when a picture URL is present. Tapping it opens the
        // full-screen photo viewer with that single image, animated from ivTitle's on-screen
        // position.
        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivTitle);
            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> infoList = new ArrayList<>();
                    List<PictureInfo> pictureInfos = new ArrayList<>();
                    infoList.add(PhotoUtil.getImageViewInfo(ivTitle));
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    pictureInfos.add(pictureInfo);
                    ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfos, infoList);
                    ShowPhotosAnimActivity.startShowPhotos(HeartTestActivity.this, loadImageBeans, 0);
                }
            });
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        // Next equal to 0 marks the last question and relabels the button as the hand-in action.
        // The enabled state set here is overridden by initVerticalOptions below, which enables it
        // only if an option is selected.
        if (mData.getNext() == 1) {
            setSubmitButtonEnable(true);
        } else {
            setSubmitButtonEnable(true);
            tvNext.setText("交卷");
        }

        // The header shows the type name and the total count for that type. Types other than 1, 2
        // or 3 leave the previous labels in place.
        if (mData.getType() == 1) {
            tvEvaluationType.setText("单选题");
            tvEvaluationCount.setText("共" + mData.getRadioTotal() + "题");
        } else if (mData.getType() == 2) {
            tvEvaluationType.setText("多选题");
            tvEvaluationCount.setText("共" + mData.getChoiceTotal() + "题");
        } else if (mData.getType() == 3) {
            tvEvaluationType.setText("判断题");
            tvEvaluationCount.setText("共" + mData.getJudgeTotal() + "题");
        }

        initVerticalOptions();
        //设置考试时间
        if (mData.getType() == 1) {
            totalTime = mData.getAnswerLengthRadio();
        } else if (mData.getType() == 2) {
            totalTime = mData.getAnswerLengthChoice();
        } else if (mData.getType() == 3) {
            totalTime = mData.getAnswerLengthJudge();
        }
        // Warning threshold for the timer colour. For example, totalTime 20 gives (int) 6.0 = 6,
        // so the timer turns orange from 6 seconds down.
        deadline = (int) (totalTime * 0.3);
        // Removes any tick still queued from the previous question. Without this, the shared
        // runnable could be posted twice and the timer would run at double speed.
        tvTimer.removeCallbacks(runnable);
        // On a type change the intro popup runs first, and CountDownTwo then starts
        // CountDown(totalTime) when it reaches zero. Otherwise the countdown starts immediately.
        if (mData.getType() != questionType) {
            showTimer();
        } else {
            CountDown(totalTime);
        }
        // Stored after the comparison so the next setData call compares against this question's
        // type.
        questionType = mData.getType();
    }

    /**
     * Rebuilds every option row from mData.getItems(), with its letter, text, optional image,
     * click handler and selected icon. It then enables submit only when at least one item is
     * selected.
     */
    private void initVerticalOptions() {
        // Rows are recreated from scratch on each call. A click handler therefore changes the data
        // model and calls this method again instead of updating views in place.
        llVerticalOptions.removeAllViews();
        final int size = mData.getItems().size();
        boolean isSelect = false;
        for (int i = 0; i < size; i++) {
            final QuestionItem optionInfo = mData.getItems().get(i);
            View view = View.inflate(this, R.layout.new_item_option_verticle, null);
            final RelativeLayout ll_option = (RelativeLayout) view.findViewById(R.id.ll_option);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_1);
            final ImageView iv_option_icon = (ImageView) view.findViewById(R.id.iv_option_icon);
            // The option letter is taken by position from the characters string array, so that
            // array needs at least as many entries as the question has options.
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            llVerticalOptions.addView(view);
            // Final copy of the loop index so the click handler can tell which row was tapped.
            final int a = i;
            // Only options with a picture URL get a visible, tappable thumbnail that opens the
            // photo viewer for that one image.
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
                        ShowPhotosAnimActivity.startShowPhotos(HeartTestActivity.this, loadImageBeans, 0);

                    }
                });

                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).into(iv);
            }
            ll_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-choice (1) and true/false (3) questions allow at most one selection.
                    // The tapped item toggles and all others are cleared, so tapping a selected
                    // item leaves nothing selected.
                    if (mData.getType() == 1 || mData.getType() == 3) {
                        for (int i = 0; i < size; i++) {
                            QuestionItem info = mData.getItems().get(i);
                            if (i == a) {
                                info.setSelected(!info.isSelected());
                            } else {
                                info.setSelected(false);
                            }
                        }
                    } else {
                        // Multiple-choice and any other type toggle just the tapped item and leave
                        // the rest unchanged.
                        optionInfo.setSelected(optionInfo.isSelected() ? false : true);
                    }
                    // Redraws the rows so the icons match the new selection, which also
                    // re-evaluates the submit button.
                    initVerticalOptions();
                }
            });
            if (optionInfo.isSelected()) {
                iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.new_xuanzhogn));
            } else {
                iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.new_weixuanzhong));
            }
        }

        // Scans all items because any one selected item is enough to enable submit.
        for (int i = 0; i < size; i++) {
            QuestionItem questionItem = mData.getItems().get(i);
            if (questionItem.isSelected()) {
                isSelect = true;
            }
        }
        setSubmitButtonEnable(isSelect);
    }

    /**
     * Hands in the whole exam. The server receives the final answer encoding together with every
     * field of the current question, and on success the result screen opens. The state argument is
     * the hand-in mode that submitAnswerTestNormal chose: 1 from the last question, 2 from a back
     * press.
     */
    private void submitTestNormal(final int state) {
        // Builds the same 1-based "_" encoding that setData decodes. For example, items 0 and 2
        // selected give "_1_3", and no selection gives an empty string.
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds += id;
            }
        }

        // The question fields are echoed back exactly as received, so the server gets the
        // question's own ranking, next/prev flags and time limits.
        AutoLoginCall<Response<SubmitTaskBean>> call = Services.taskServices.submitTestNormal(state, mData.getTaskNum(), mData.getQuestionsNum(), mData.getType(),
                mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getRanking(), mData.getNext(), mData.getPrev(), mData.getState(),
                mData.getStatus(), answerIds, mData.getUserItemId(), mData.getEndTime(), mData.getPicture(), mData.getAnswerLengthRadio(),
                mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge());
        call.enqueue(new ListenerCallback<Response<SubmitTaskBean>>() {
            @Override
            public void onResponse(Response<SubmitTaskBean> response) {
                // The field state is named explicitly because the parameter of the same name
                // shadows it inside this method.
                ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, HeartTestActivity.this.state);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Same error routing as the load requests, except that the generic retry dialog
                // here re-runs the hand-in with the same mode.
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                        error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                        error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, HeartTestActivity.this.state);
                            finish();
                        }
                    });
                } else {
                    DialogUtils.showAgainDialog(HeartTestActivity.this, "", "交卷失败，请检查您的网络", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    submitTestNormal(state);
                                }
                            }).start();
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends the current question's answer encoding with its fields and receives the next question,
     * which setData then renders. Submit stays disabled until the new options are built.
     */
    private void requestNext() {
        setSubmitButtonEnable(false);
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds += id;
            }
        }
        AutoLoginCall<Response<TaskQuestion>> call = Services.taskServices.nextTestNormal(mData.getTaskNum(), mData.getQuestionsNum(), mData.getType(),
                mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getRanking(), mData.getNext(), mData.getPrev(), mData.getState(),
                mData.getStatus(), answerIds, mData.getUserItemId(), mData.getEndTime(), mData.getPicture(), mData.getAnswerLengthRadio(), mData.getAnswerLengthChoice(), mData.getAnswerLengthJudge());
        call.enqueue(new ListenerCallback<Response<TaskQuestion>>() {
            @Override
            public void onResponse(Response<TaskQuestion> response) {
                // setData restarts the timer and shows the intro popup if the next question
                // belongs to a different type section.
                mData = response.getPayload();
                setData();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                        error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                        error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else if (error.getMessage().contains("查看考试成绩")) {
                    DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, state);
                            finish();
                        }
                    });
                } else if (isDialog == false) {
                    isDialog = true;
                    DialogUtils.showAgainDialog(HeartTestActivity.this, "", getString(R.string.task_dialog_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isDialog = false;
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // requestNext changes the submit button, so it runs here on the main
                            // thread rather than on a new one.
                            isDialog = false;
                            requestNext();
                        }
                    });
                }
            }
        });
    }

    /**
     * Saves the answer to the current question, then continues according to mode. Mode 0 moves to
     * the next question, mode 2 hands in from the last question, and mode 3 hands in after the
     * back-press confirmation. The parameter shadows the field state, so every callback below sees
     * the mode.
     */
    private void submitAnswerTestNormal(final int state) {
        String answerIds = "";
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            QuestionItem optionInfo = mData.getItems().get(i);
            if (optionInfo.isSelected()) {
                String id = "_" + (i + 1);
                answerIds += id;
            }
        }
        // Status tells the server whether anything was answered: 0 for an empty selection, 1
        // otherwise. It is written into mData, so later calls that echo mData.getStatus() send the
        // same value.
        if (TextUtils.isEmpty(answerIds)) {
            mData.setStatus(0);
        } else {
            mData.setStatus(1);
        }

        AutoLoginCall<Response<SubmitTaskBean>> call = Services.taskServices.submitAnswerTestNormal(mData.getTaskNum(), mData.getUserItemId(), mData.getState(), mData.getStatus(), answerIds);
        call.enqueue(new ListenerCallback<Response<SubmitTaskBean>>() {
            @Override
            public void onResponse(Response<SubmitTaskBean> response) {
                // Mode 2 maps to hand-in mode 1 and mode 3 to hand-in mode 2. Any other mode does
                // nothing after a successful save.
                switch (state) {
                    case 0:
                        requestNext();
                        break;
                    case 2:
                        submitTestNormal(1);
                        break;
                    case 3:
                        submitTestNormal(2);
                        break;
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Errors are handled per mode. Only mode 0 uses the isDialog guard; modes 2 and 3
                // show a hand-in-failure retry that re-runs the same mode.
                if (state == 0) {
                    if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                            error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                            error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                        DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    } else if (error.getMessage().contains("查看考试成绩")) {
                        DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, state);
                                finish();
                            }
                        });
                    } else if (isDialog == false) {
                        isDialog = true;
                        DialogUtils.showAgainDialog(HeartTestActivity.this, "", getString(R.string.task_dialog_tip), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isDialog = false;
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDialog = false;
                                        submitAnswerTestNormal(0);
                                    }
                                }).start();
                            }
                        });
                    }
                } else if (state == 2) {
                    if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                            error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                            error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                        DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    } else if (error.getMessage().contains("查看考试成绩")) {
                        DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, state);
                                finish();
                            }
                        });
                    } else {
                        DialogUtils.showAgainDialog(HeartTestActivity.this, "", "交卷失败，请检查您的网络", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitAnswerTestNormal(2);
                                    }
                                }).start();
                            }
                        });
                    }
                } else if (state == 3) {
                    if (error.getMessage().contains("任务模式错误") || error.getMessage().contains("任务已经结束") || error.getMessage().contains("没有此任务")||
                            error.getMessage().contains("超过任务有效时间") || error.getMessage().contains("系统正在收卷，请稍后再试") ||
                            error.getMessage().contains("您未被指派参与此任务") || error.getMessage().contains("任务尚未开始，请耐心等待")) {
                        DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    } else if (error.getMessage().contains("查看考试成绩")) {
                        DialogUtils.showTaskHintDialogTwo(HeartTestActivity.this, error.getMessage(), "查看成绩", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExamFinishActivity.launch(HeartTestActivity.this, taskNum, taskType, state);
                                finish();
                            }
                        });
                    } else {
                        DialogUtils.showAgainDialog(HeartTestActivity.this, "", "交卷失败，请检查您的网络", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitAnswerTestNormal(3);
                                    }
                                }).start();
                            }
                        });
                    }
                }

                // Runs after every branch, so a general error toast appears alongside whichever
                // dialog was shown.
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Manual submit. A rapid repeat tap is ignored by the fast-click check, and the choice between
     * next and hand-in follows the question's next flag.
     */
    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        if (!NoFastClickUtils.isFastClick()) {
            // Stops the countdown so it cannot reach zero and send a second automatic submission
            // while this one is in progress.
            tvTimer.removeCallbacks(runnable);
            if (mData.getNext() == 0) {
                submitAnswerTestNormal(2);
            } else {
                submitAnswerTestNormal(0);
            }
        }
    }


    /**
     * Value the shared runnable passes to CountDown on its next tick. CountDown writes it just
     * before posting.
     */
    int finalTime;

    /**
     * One shared tick object, so removeCallbacks(runnable) cancels any pending tick.
     * isStopCountDown is checked on each tick and skips the call when set.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (!isStopCountDown) {
                CountDown(finalTime);
            }

        }
    };

    /**
     * Shows one second of the per-question countdown and schedules the next tick. At zero it
     * submits automatically, exactly as the submit button would, and schedules nothing further.
     */
    private void CountDown(int timer) {
        // Progress is the percentage of time left. For example, totalTime 60 and timer 45 give 45
        // * 100 / 60 = 75.
        int a = (timer * 100) / totalTime;
        classProgress.setProgress(a);
        if (isDestroyed()) {
            return;
        }
        // At expiry the button is disabled and the current selection, which may be empty, is sent
        // with mode 2 on the last question or mode 0 otherwise.
        if (timer == 0) {
            setSubmitButtonEnable(false);
            tvTimer.setText(timer + "");
            if (mData.getNext() == 0) {
                submitAnswerTestNormal(2);
            } else {
                submitAnswerTestNormal(0);
            }
        } else {
            if (tvTimer != null) {

                // At or below the 30% threshold the timer switches to the orange colour and
                // warning background; above it, the normal style is restored on each tick.
                if (timer <= deadline) {
                    tvTimer.setTextColor(Color.parseColor("#FF6209"));
                    tvTimer.setBackgroundResource(R.drawable.task_time_two);
                } else {
                    tvTimer.setTextColor(getResources().getColor(R.color.new_main_color));
                    tvTimer.setBackgroundResource(R.drawable.task_time);
                }
                // This local shadows the field. The next line copies it into this.finalTime so the
                // runnable can read it.
                final int finalTime = timer - 1;
                tvTimer.setText(timer + "");
                this.finalTime = finalTime;
                tvTimer.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Value runnableTwo passes to CountDownTwo on the next intro tick.
     */
    int finalTimeTwo;
    Runnable runnableTwo = new Runnable() {

        @Override
        public void run() {
            if (!isStopCountDown) {
                CountDownTwo(finalTimeTwo);
            }

        }
    };

    /**
     * Counts the intro popup down one second per tick. At zero it closes the popup and starts the
     * question countdown from totalTime.
     */
    private void CountDownTwo(int timer) {
        if (isDestroyed()) {
            return;
        }
        // By this point setData has already set totalTime, so the question timer starts at the
        // full limit for the new type.
        if (timer == 0) {
            popupWindow.cancel();
            CountDown(totalTime);
        } else if (tvCountDown != null) {
            this.finalTimeTwo = timer - 1;
            tvCountDown.setText(timer + "");
            tvCountDown.postDelayed(runnableTwo, 1000);
        }
    }

    /**
     * Builds the non-cancelable intro popup that names the question type and its per-question
     * time, then runs a 10-second countdown before answering starts.
     */
    public void showTimer() {
        popupWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.showtimer, null);
        tvCountDown = (TextView) view.findViewById(R.id.tv_timer_count);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_timer_content1);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_timer_content2);
        int time = 0;
        String type = "";
        if (mData.getType() == 1) {
            time = mData.getAnswerLengthRadio();
            type = "单选题";
        } else if (mData.getType() == 2) {
            time = mData.getAnswerLengthChoice();
            type = "多选题";
        } else if (mData.getType() == 3) {
            time = mData.getAnswerLengthJudge();
            type = "判断题";
        }
        // The type name and time use the same 1/2/3 mapping as setData. For an unknown type, the
        // name is empty and the time is 0.
        tvContent.setText("倒数10秒后开始作答" + type);
        tvCount.setText("“" + type + "”每题限时" + time + "秒");

        popupWindow.setContentView(view);
        popupWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setGravity(Gravity.CENTER);
        // This later call replaces the earlier setCanceledOnTouchOutside(true), so touching
        // outside does not close the popup.
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setCancelable(false);
        popupWindow.show();
        // The popup closes only when CountDownTwo reaches zero.
        CountDownTwo(10);
    }


    /**
     * Starts this screen with the extras that onCreate reads.
     */
    public static void launch(Context context, String taskNum, int taskType, int state, int status) {
        Intent launchIntent = new Intent(context, HeartTestActivity.class);
        launchIntent.putExtra("taskNum", taskNum);
        launchIntent.putExtra("taskType", taskType);
        launchIntent.putExtra("state", state);
        launchIntent.putExtra("status", status);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * Sets enabled and clickable together, so a disabled button also ignores taps routed through
     * its click listener.
     */
    public void setSubmitButtonEnable(boolean enable) {
        tvNext.setEnabled(enable);
        tvNext.setClickable(enable);
    }

    /**
     * The title bar's left button goes through the same hand-in confirmation as the system back
     * key.
     */
    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly. Confirming in
     * the dialog hands in the exam through mode 3.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showTaskRemind(HeartTestActivity.this, "还有未作答的试题，您确认要交卷吗？", "确认交卷", "继续答题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the countdown before the hand-in so an expiring timer cannot start a
                // second submission.
                tvTimer.removeCallbacks(runnable);
                submitAnswerTestNormal(3);
            }
        });
    }
}
