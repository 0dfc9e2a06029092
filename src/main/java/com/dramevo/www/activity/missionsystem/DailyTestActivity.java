/*
 * Runs one paper of a daily answer practice, identified by the taskNum, paperNum and state extras.
 * requestFirst loads the first question and the remaining time; setData shows the question and
 * CountDown ticks once a second through runnable. mData is the only question state: option taps
 * toggle the selected flags on its items, and every navigation first saves them as a "_1_3" string
 * through submitAnswerTestDaily, whose action code picks the follow-up (previous, next, hand in,
 * answer sheet, leave, time up). Previous, next and jumps from the answer sheet all end in
 * questionCallback, which replaces mData and redraws. Handing in opens ExamFinishActivityDaily and
 * leaving calls stopDaily; both close the screen.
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
import com.dramevo.www.widget.dialog.PopupDialog;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.DailyDictory;
import zenvavik.bean.DaliyQuestion;
import zenvavik.bean.DaliyQuestionTwo;
import zenvavik.bean.QuestionItem;
import zenvavik.bean.QuestionItemTwo;
import zenvavik.bean.SubmitDaily;
import zenvavik.bean.SubmitDailyResult;
import zenvavik.bean.TaskDissent;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 日常答题: one paper of a daily answer practice, one question at a time. Every answer is saved
 * before moving on; handing in shows the daily result (ExamFinishActivityDaily).
 */
public class DailyTestActivity extends TitledActivityV3 {
    @BindView(R.id.ll_looktime)
    LinearLayout llLooktime;
    @BindView(R.id.ll_dissent)
    LinearLayout llDissent;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_problem_type)
    TextView tvProblemType;
    @BindView(R.id.tv_problem_order)
    TextView tvProblemOrder;
    @BindView(R.id.tv_problem_state)
    TextView tvProblemState;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.fl_next)
    LinearLayout flNext;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.tv_evaluation_type)
    TextView tvEvaluationType;
    @BindView(R.id.tv_evaluation_count)
    TextView tvEvaluationCount;
    @BindView(R.id.tv_evaluation_title)
    TextView tvEvaluationTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_answer_state)
    TextView tvAnswerState;
    @BindView(R.id.ll_vertical_options)
    LinearLayout llVerticalOptions;
    @BindView(R.id.time_no)
    TextView timeNo;
    @BindView(R.id.time_yes)
    TextView timeYes;

    /**
     * Read from the launch extras. taskNum and paperNum start the paper and are sent when the
     * answer sheet is requested or the paper is handed in.
     */
    private String taskNum;
    private String paperNum;
    /**
     * Also from the extras (0 when absent); it is passed to the answer-sheet and hand-in requests.
     */
    private int state;
    /**
     * The question on screen; every request takes its answer from the selected flags of its items.
     */
    private DaliyQuestion mData;
    /**
     * Remaining time in milliseconds, stored on every tick so that the next run of runnable
     * continues from it.
     */
    private long reTime;
    /**
     * Whether the question on screen is marked. setData sets it from status 2, and sign flips it
     * only after the server accepts the change.
     */
    private boolean signStatus = false;
    /**
     * Toggled by ll_looktime: true while timeYes (the running clock) is visible, false while
     * timeNo is. It starts false, so the first tap shows the clock.
     */
    private boolean isReTime = false;
    private PopupDialog loadExamWindow;
    /**
     * Shared by the analysis sheet and the objection sheet; the answer sheet has its own field so
     * that questionCallback can dismiss it after a jump.
     */
    private TaskBottomSheetDialog bottomSheetDialog;
    private TaskBottomSheetDialog bottomSheetDialogDirectory;

    /**
     * Posted on timeYes one second at a time; each run hands CountDown the reTime stored by the
     * previous tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CountDown(reTime);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_test);
        ButterKnife.bind(this);
        // The right title icon hands in the paper.
        showRightIv(R.drawable.jiaojuan, R.drawable.jiaojuan);
        setTitleTv("日常答题");
        Intent intent = getIntent();
        taskNum = intent.getStringExtra("taskNum");
        paperNum = intent.getStringExtra("paperNum");
        state = intent.getIntExtra("state", 0);
        initTest();
    }

    @Override
    public void onRightClick() {
        submitAnswerTestDaily(2);
    }

    private void initTest() {
        // Back and outside taps cannot dismiss it, so the user waits for requestFirst, and both of
        // its callbacks cancel it.
        loadExamWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        loadExamWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        loadExamWindow.setCanceledOnTouchOutside(false);
        loadExamWindow.setCancelable(false);
        loadExamWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.exam_loading_layout, null));
        loadExamWindow.show();
        // Both navigation buttons stay off until setData enables them from the question's next and
        // prev flags.
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestFirst();
    }

    private void requestFirst() {
        AutoLoginCall<Response<DaliyQuestion>> call = Services.taskServices.taskDailyStart(taskNum, paperNum);
        call.enqueue(new ListenerCallback<Response<DaliyQuestion>>() {
            @Override
            public void onResponse(Response<DaliyQuestion> response) {
                loadExamWindow.cancel();
                mData = response.getPayload();
                setData();
                // The countdown starts only here, from the server's retime. Later questions do not
                // restart it, so one clock covers the whole paper.
                CountDown(mData.getRetime());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadExamWindow.cancel();
                // The server's message says why the paper cannot be taken; the screen closes
                // once it is acknowledged.
                DialogUtils.showTaskHintDialogTwo(DailyTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        });
    }

    /*
     * 倒计时; below 900 ms the time is up and the paper is handed in.
     */
    private void CountDown(long time) {
        // Ends the chain once the activity is destroyed, so a closed screen never hands in the
        // paper.
        if (isDestroyed()) {
            return;
        }
        // Each call subtracts one second and schedules the next call a second later. Example:
        // retime 3000 gives displayed values 2000, 1000 and 0, and the following call (time 0,
        // below 900) shows 00:00 and hands in. A retime of 2500 goes 1500, then 500, then hands
        // in.
        if (time < 900) {
            timeYes.setText("00:00");
            // Action 6 saves the current answer and then hands in without asking for confirmation.
            submitAnswerTestDaily(6);
        } else {
            long t = time - 1000;
            timeYes.setText(GeneralTestActivity.timeParse(t));
            reTime = t;
            timeYes.postDelayed(runnable, 1000);
        }
    }

    private void setData() {
        // Restores the saved answer: "_2_4" selects options 2 and 4.
        if (mData.getUserAnswer() != null && !TextUtils.isEmpty(mData.getUserAnswer())) {
            List<String> userAnswerList = Arrays.asList(mData.getUserAnswer().split("_"));
            for (int i = 0; i < userAnswerList.size(); i++) {
                if (!TextUtils.isEmpty(userAnswerList.get(i))) {
                    // Only sets flags and never clears them, so it relies on the items arriving
                    // unselected; the leading "_" yields an empty first piece, which the check
                    // above skips.
                    mData.getItems().get(Integer.parseInt(userAnswerList.get(i)) - 1).setSelected(true);
                }
            }
        }
        // Status 2 means marked; it drives both the flag icon here and the 标记 label below.
        if (mData.getStatus() == 2) {
            ivSign.setImageResource(R.drawable.biaoji_yes);
            signStatus = true;
        } else {
            ivSign.setImageResource(R.drawable.biaoji_no);
            signStatus = false;
        }
        // Types 1, 2 and 3 choose which per-type total is shown. Any other type leaves the
        // previous question's type labels on screen.
        if (mData.getType() == 1) {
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
        tvProblemOrder.setText("第" + mData.getRanking() + "题");
        // A status other than 0, 1 or 2 leaves the previous label in place.
        if (mData.getStatus() == 0) {
            tvProblemState.setText("未答");
        } else if (mData.getStatus() == 1) {
            tvProblemState.setText("已答");
        } else if (mData.getStatus() == 2) {
            tvProblemState.setText("标记");
        }
        if (mData.getTitle() != null) {
            tvEvaluationTitle.setText(mData.getRanking() + "." + mData.getTitle());
        }
        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivTitle);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        // The server's next and prev flags (1 = on) also bring back the buttons that onViewClicked
        // turned off before its request.
        setSubmitButtonEnable(mData.getNext() == 1);
        setPreViewButtonEnable(mData.getPrev() == 1);
        initVerticalOptions();
    }

    public void setSubmitButtonEnable(boolean enable) {
        // Clickable is set together with enabled, so a disabled button also ignores taps.
        tvNext.setEnabled(enable);
        tvNext.setClickable(enable);
    }

    public void setPreViewButtonEnable(boolean enable) {
        tvPre.setEnabled(enable);
        tvPre.setClickable(enable);
    }

    /**
     * Rebuilds the option rows from the selected flags; single choice and true or false keep at
     * most one selection.
     */
    private void initVerticalOptions() {
        // The whole list is rebuilt from the flags after every tap, so the icons always match
        // mData.
        llVerticalOptions.removeAllViews();
        final int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            final int a = i;
            final QuestionItem optionInfo = mData.getItems().get(i);
            View view = View.inflate(this, R.layout.new_item_option_verticle, null);
            RelativeLayout llOption = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView ivOptionIcon = view.findViewById(R.id.iv_option_icon);
            ImageView iv = view.findViewById(R.id.iv_1);
            // The option letter is the i-th entry of R.array.characters, taken by position.
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).into(iv);
            }
            llOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice (1) and true or false (3): the tapped item is toggled and
                    // every other item is cleared, so tapping the chosen option again leaves
                    // nothing selected. Example: with B chosen, tapping A selects only A, and
                    // tapping A again selects none. Multiple choice toggles only the tapped item.
                    if (mData.getType() == 1 || mData.getType() == 3) {
                        for (int j = 0; j < size; j++) {
                            QuestionItem info = mData.getItems().get(j);
                            if (j == a) {
                                info.setSelected(!info.isSelected());
                            } else {
                                info.setSelected(false);
                            }
                        }
                    } else {
                        optionInfo.setSelected(!optionInfo.isSelected());
                    }
                    // Only redraws; nothing is sent until the user navigates.
                    initVerticalOptions();
                }
            });
            if (optionInfo.isSelected()) {
                ivOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.new_xuanzhogn));
            } else {
                ivOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.new_weixuanzhong));
            }
            llVerticalOptions.addView(view);
        }
    }

    /**
     * The selected options as "_1_3" (1-based); empty when nothing is selected.
     */
    private String getAnswerIds() {
        String answerIds = "";
        for (int i = 0; i < mData.getItems().size(); i++) {
            if (mData.getItems().get(i).isSelected()) {
                // Built in option order, which is the format setData splits back apart: items 0
                // and 2 selected give "_1_3".
                answerIds = answerIds + "_" + (i + 1);
            }
        }
        return answerIds;
    }

    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.ll_looktime, R.id.ll_dissent, R.id.ll_sign, R.id.tv_answer_state, R.id.ll_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                // Each navigation button is turned off before its request so that repeated taps
                // cannot send another save. Success brings it back through setData, and failure
                // through mData's flags.
                setPreViewButtonEnable(false);
                submitAnswerTestDaily(0);
                break;
            case R.id.tv_next:
                setSubmitButtonEnable(false);
                submitAnswerTestDaily(1);
                break;
            case R.id.ll_looktime:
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
            case R.id.ll_dissent:
                comitDissent();
                break;
            case R.id.ll_sign:
                sign();
                break;
            case R.id.tv_answer_state:
                analysis();
                break;
            case R.id.ll_list:
                // A fast second tap is dropped so that the answer is not saved and the answer
                // sheet opened twice.
                if (!NoFastClickUtils.isFastClick()) {
                    submitAnswerTestDaily(3);
                }
                break;
        }
    }

    /**
     * 标记: the mark is stored on the server at once (type 1 mark, 0 unmark).
     */
    private void sign() {
        // newSign is computed before the request, but signStatus and the icon change only on
        // success, so a failed request leaves both as they were; the state label keeps its text
        // until the question is reloaded.
        final boolean newSign = !signStatus;
        AutoLoginCall<Response> call = Services.taskServices.sign(mData.getUserItemId(), newSign ? 1 : 0);
        call.enqueue(new ListenerCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                signStatus = newSign;
                ivSign.setImageResource(newSign ? R.drawable.biaoji_yes : R.drawable.biaoji_no);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Saves the answer of the question on screen, then: 0 previous, 1 next, 2 hand in after
     * confirmation, 3 answer sheet, 5 leave without handing in, 6 time is up.
     */
    private void submitAnswerTestDaily(final int action) {
        // The answer is captured once and handed to the follow-up, so the follow-up sends exactly
        // what was saved even if the flags change in the meantime.
        final String answerIds = getAnswerIds();
        AutoLoginCall<Response> call = Services.taskServices.submitAnswerTestDaily((int) mData.getUserItemId(), answerIds);
        call.enqueue(new ListenerCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                switch (action) {
                    case 0:
                        requestPrev(answerIds);
                        break;
                    case 1:
                        requestNext(answerIds);
                        break;
                    case 2:
                        // Asked only after the save has succeeded; only the confirming listener
                        // goes on to hand in the paper.
                        DialogUtils.showTaskRemind(DailyTestActivity.this, "交卷后将不能修改试题答案，您确定交卷吗？", "确认交卷", "继续检查", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                submitDaily(answerIds);
                            }
                        });
                        break;
                    case 3:
                        requestDictory();
                        break;
                    // Action 5 comes from leave(); there is no action 4, and any code not listed
                    // here saves and does nothing more.
                    case 5:
                        stopDaily(answerIds);
                        break;
                    case 6:
                        submitDaily(answerIds);
                        break;
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failed save moves nowhere and the buttons come back from mData's flags; only
                // leaving (5) still closes the screen.
                NetWorkErrorUtils.showToastOfNormalError(error);
                if (action == 5) {
                    finish();
                }
                setSubmitButtonEnable(mData.getNext() == 1);
                setPreViewButtonEnable(mData.getPrev() == 1);
            }
        });
    }

    private void requestNext(String answerIds) {
        // Sends the current question's context (counts, ranking, state, type) together with the
        // saved answer; questionCallback handles the reply.
        AutoLoginCall<Response<DaliyQuestion>> call = Services.taskServices.dailyNext(mData.getTaskNum(), mData.getPaperNum(),
                mData.getTotalNum(), mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getUserItemId(),
                answerIds, mData.getRanking(), mData.getState(), mData.getType());
        call.enqueue(questionCallback);
    }

    private void requestPrev(String answerIds) {
        AutoLoginCall<Response<DaliyQuestion>> call = Services.taskServices.dailyPrev(mData.getTaskNum(), mData.getPaperNum(),
                mData.getTotalNum(), mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getUserItemId(),
                answerIds, mData.getRanking(), mData.getState(), mData.getType());
        call.enqueue(questionCallback);
    }

    /**
     * Shows the question that next, previous or a jump from the answer sheet returned; on failure
     * the question on screen stays and its buttons come back.
     */
    private ListenerCallback<Response<DaliyQuestion>> questionCallback = new ListenerCallback<Response<DaliyQuestion>>() {
        @Override
        public void onResponse(Response<DaliyQuestion> response) {
            mData = response.getPayload();
            setData();
            // After a jump the answer sheet closes only once the new question is shown; if the
            // jump fails, the sheet stays open.
            if (bottomSheetDialogDirectory != null && bottomSheetDialogDirectory.isShowing()) {
                bottomSheetDialogDirectory.dismiss();
            }
        }

        @Override
        public void onErrorResponse(InvocationError error) {
            NetWorkErrorUtils.showToastOfNormalError(error);
            setSubmitButtonEnable(mData.getNext() == 1);
            setPreViewButtonEnable(mData.getPrev() == 1);
        }
    };

    /**
     * 试题目录: the answer sheet grouped by question type; a tap jumps to that question.
     */
    private void requestDictory() {
        // Uses the ids from the launch extras, not those in mData.
        AutoLoginCall<Response<List<DailyDictory>>> call = Services.taskServices.dailyTestDictory(taskNum, paperNum, state);
        call.enqueue(new ListenerCallback<Response<List<DailyDictory>>>() {
            @Override
            public void onResponse(Response<List<DailyDictory>> response) {
                openDirectory(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    private void openDirectory(List<DailyDictory> dictories) {
        bottomSheetDialogDirectory = new TaskBottomSheetDialog(this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.directory_laout, null);
        bottomSheetDialogDirectory.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // The peek height is the screen height minus dp_46, so the sheet opens almost fully
        // expanded.
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));
        LinearLayout[] sections = {(LinearLayout) dialogView.findViewById(R.id.ll_danxuan),
                (LinearLayout) dialogView.findViewById(R.id.ll_duoxuan), (LinearLayout) dialogView.findViewById(R.id.ll_panduan)};
        RecyclerView[] recyclers = {(RecyclerView) dialogView.findViewById(R.id.recycler_danxuan),
                (RecyclerView) dialogView.findViewById(R.id.recycler_duoxuan), (RecyclerView) dialogView.findViewById(R.id.recycler_panduan)};
        // Types 1, 2 and 3 (single, multiple, true or false) fill sections 0, 1 and 2.
        for (int type = 1; type <= 3; type++) {
            // states and userItemIds are filled in the same pass, so adapter position n jumps to
            // userItemIds.get(n).
            List<Integer> states = new ArrayList<>();
            final List<Integer> userItemIds = new ArrayList<>();
            for (DailyDictory dictory : dictories) {
                if (dictory.getType() == type) {
                    states.add(dictory.getStatus());
                    userItemIds.add(dictory.getUserItemId());
                }
            }
            // A type with no questions hides its whole section.
            sections[type - 1].setVisibility(states.size() == 0 ? View.GONE : View.VISIBLE);
            // Each list stops scrolling on its own, and nested scrolling is turned off below, so
            // the sheet does all the scrolling.
            recyclers[type - 1].setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            DirectoryAdapter adapter = new DirectoryAdapter(this, states, mData.getType() == type, mData.getRanking());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // A jump does not save first, because action 3 already saved the answer before
                    // the sheet opened.
                    Services.taskServices.jumpTestDaily(userItemIds.get(position)).enqueue(questionCallback);
                }
            });
            recyclers[type - 1].setAdapter(adapter);
            recyclers[type - 1].setNestedScrollingEnabled(false);
        }
        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogDirectory.cancel();
            }
        });
        // Back and outside taps do not close it; only rl_close or a successful jump does.
        bottomSheetDialogDirectory.setCancelable(false);
        bottomSheetDialogDirectory.setCanceledOnTouchOutside(false);
        bottomSheetDialogDirectory.show();
    }

    /**
     * 交卷: hands in the paper and shows the result.
     */
    private void submitDaily(String answerIds) {
        SubmitDaily submitDaily = new SubmitDaily();
        submitDaily.setTaskNum(taskNum);
        submitDaily.setPaperNum(paperNum);
        submitDaily.setState(state);
        // The ids come from the extras, while the item and the answer come from the question on
        // screen; answerIds is the answer that was just saved.
        submitDaily.setUserItemId(mData.getUserItemId());
        submitDaily.setUserAnswer(answerIds);
        AutoLoginCall<Response<SubmitDailyResult>> call = Services.taskServices.submitDaily(submitDaily);
        call.enqueue(new ListenerCallback<Response<SubmitDailyResult>>() {
            @Override
            public void onResponse(Response<SubmitDailyResult> response) {
                // The screen closes whatever happens: success opens the result first, and failure
                // closes once the message is acknowledged.
                ExamFinishActivityDaily.launch(DailyTestActivity.this, response.getPayload());
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                DialogUtils.showTaskHintDialogTwo(DailyTestActivity.this, error.getMessage(), "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 退出答题: leaves the paper without handing it in; the screen closes either way.
     */
    private void stopDaily(String answerIds) {
        List<QuestionItemTwo> items = new ArrayList<>();
        for (QuestionItem item : mData.getItems()) {
            // The items are reduced to picture, content and correct flag, and the saved answer
            // travels on the question.
            items.add(new QuestionItemTwo(item.getPicture(), item.getContent(), item.getCorrect()));
        }
        DaliyQuestionTwo question = new DaliyQuestionTwo(mData.getTaskNum(), mData.getPaperNum(), mData.getQuestionsNum(),
                mData.getUserItemId(), mData.getType(), mData.getTitle(), mData.getPicture(), mData.getTotalNum(),
                mData.getRadioTotal(), mData.getChoiceTotal(), mData.getJudgeTotal(), mData.getRanking(), mData.getState(),
                mData.getStatus(), answerIds);
        question.setItems(items);
        AutoLoginCall<Response> call = Services.taskServices.stopDaily(question);
        call.enqueue(new ListenerCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                finish();
            }
        });
    }

    /**
     * 答案解析: the right options and the analysis in a bottom sheet.
     */
    private void analysis() {
        StringBuilder temp = new StringBuilder();
        // Collects the letters of items whose correct flag is 1, each followed by a comma.
        // Example: correct flags on items 1 and 3 (0-based) give the 2nd and 4th letters of
        // R.array.characters, joined by a comma.
        for (int i = 0; i < mData.getItems().size(); i++) {
            if (mData.getItems().get(i).getCorrect() == 1) {
                temp.append(getResources().getStringArray(R.array.characters)[i] + ",");
            }
        }
        // Drops the trailing comma; when no item is correct the text after 正确答案为： stays empty.
        if (temp.length() > 0) {
            temp.deleteCharAt(temp.length() - 1);
        }
        // A null or empty analysis shows the 暂无解析 placeholder.
        String jx = mData.getAnalyse() == null || mData.getAnalyse().equals("") ? "暂无解析" : mData.getAnalyse();
        // Stored in the field shared with the objection sheet; the close listener cancels
        // whichever sheet that field holds when it is tapped.
        bottomSheetDialog = new TaskBottomSheetDialog(this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.question_analysis_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));
        ((TextView) dialogView.findViewById(R.id.tv_analysis_title)).setText(mData.getTitle());
        ((TextView) dialogView.findViewById(R.id.tv_analysis_yes)).setText("正确答案为：" + temp);
        ((TextView) dialogView.findViewById(R.id.tv_analysis)).setText(jx);
        ImageView ivAnalysisTitle = dialogView.findViewById(R.id.iv_analysis_title);
        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            ivAnalysisTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivAnalysisTitle);
        } else {
            ivAnalysisTitle.setVisibility(View.GONE);
        }
        LinearLayout llOptions = dialogView.findViewById(R.id.ll_analysis_vertical_options);
        for (int i = 0; i < mData.getItems().size(); i++) {
            View view = View.inflate(this, R.layout.item_option_verticle_two, null);
            ((TextView) view.findViewById(R.id.tv_option)).setText(getResources().getStringArray(R.array.characters)[i] + "、" + mData.getItems().get(i).getContent());
            llOptions.addView(view);
        }
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * 提出异议: sends the user's objection to the question on screen.
     */
    private void comitDissent() {
        bottomSheetDialog = new TaskBottomSheetDialog(this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.question_dissent_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText("试题：" + mData.getTitle());
        ImageView ivDissentTitle = dialogView.findViewById(R.id.iv_dissent_title);
        if (mData.getPicture() != null && !TextUtils.isEmpty(mData.getPicture())) {
            ivDissentTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(this).load(mData.getPicture()).into(ivDissentTitle);
        } else {
            ivDissentTitle.setVisibility(View.GONE);
        }
        LinearLayout llOptions = dialogView.findViewById(R.id.ll_dissent_vertical_options);
        for (int i = 0; i < mData.getItems().size(); i++) {
            View view = View.inflate(this, R.layout.item_option_verticle, null);
            // Options are listed without selection icons and serve only as context for the
            // objection.
            view.findViewById(R.id.iv_option_icon).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_option)).setText(getResources().getStringArray(R.array.characters)[i] + "、" + mData.getItems().get(i).getContent());
            llOptions.addView(view);
        }
        final EditText etDissent = dialogView.findViewById(R.id.et_dissent);
        final TextView tvNum = dialogView.findViewById(R.id.tv_etnum);
        etDissent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed length, so spaces at either end do not add to the number
                // shown before /300.
                tvNum.setText(etDissent.getText().toString().trim().length() + "/300");
            }
        });
        ((Button) dialogView.findViewById(R.id.bt_submitBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etDissent.getText().toString();
                // Checked on the untrimmed text, unlike the counter.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast("异议不可为空");
                    return;
                }
                TaskDissent dissentBean = new TaskDissent();
                dissentBean.setContent(content);
                dissentBean.setQuestionNum(mData.getQuestionsNum());
                dissentBean.setTaskNum(mData.getTaskNum());
                AutoLoginCall<Response> call = Services.taskServices.dissente(dissentBean);
                call.enqueue(new ListenerCallback<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        // A nonzero code still arrives in onResponse: its desc is shown and the
                        // sheet stays open for another try.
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
        });
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * Back saves the answer and leaves the paper without handing it in, after the one-time notice.
     */
    @Override
    public void onBackPressed() {
        // With the flag already set, back leaves at once; otherwise only the notice's button leads
        // to leave.
        if (DataCenter.getInstance().getIsTipReadTwo()) {
            leave();
        } else {
            DialogUtils.showIsReadTwo(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leave();
                }
            });
        }
    }

    private void leave() {
        // mData stays null until the first question arrives; before that nothing is saved and the
        // screen just closes.
        if (mData != null) {
            submitAnswerTestDaily(5);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeYes != null) {
            // Removes the pending tick so that CountDown is not called again after destruction.
            timeYes.removeCallbacks(runnable);
        }
    }

    public static void launch(Context context, String taskNum, String paperNum, int state) {
        Intent intent = new Intent(context, DailyTestActivity.class);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("paperNum", paperNum);
        intent.putExtra("state", state);
        // NEW_TASK lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
