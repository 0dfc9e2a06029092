/*
 * Runs a daily review of wrong questions one at a time. The first question is fetched by taskNum,
 * each answer is posted to get the next question, and an end call returns the score before the
 * result screen opens. Questions and their fragments sit in two parallel lists, mDatas and
 * mFragments, shown through a pager that cannot be swiped and whose page index is mCurrentIndex.
 * Moving forward goes through a request, while moving back only changes the page, so earlier
 * answers are shown again but not resent. The title-bar action deletes the current question on the
 * server and drops it from both lists, and isCallFinish blocks the next and back buttons while a
 * request is pending.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.discernment.EvaluationFragment;
import com.dramevo.www.discernment.TaskEvaluationFragment;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.widget.NoScrollViewPager;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CtbEnd;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.ReFreshCuoTIBenBean;
import zenvavik.bean.TaskEvaluationAnsweredInfo;
import zenvavik.bean.TaskEvaluationBody;
import zenvavik.bean.TaskEvaluationInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 考试模块
 */
public class EvaluationDetailsActivityDaily extends TitledActivity {


    /**
     * Swiping is turned off in initAdapter, so pages change only through setCurrentItem calls made
     * by this class.
     */
    @BindView(R.id.vp_evaluation)
    NoScrollViewPager noScrollViewPager;

    /**
     * Shows "current/total", built by setNumber from mCurrentIndex and problemNumber.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shows the loading state until the first request returns, then is hidden or switched to the
     * empty state.
     */
    @BindView(R.id.loadStateView)
    LoadStateView loadStateView;

    /**
     * Next button: submits the current answer, and its text switches between the next and end
     * strings depending on whether the page is the last one.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pre)
    TextView tvPre;

    public boolean flag = false;

    /**
     * Parallel to mDatas: index i in both lists is the same question, and the adapter serves pages
     * straight from this list.
     */
    private List<TaskEvaluationFragment> mFragments = new ArrayList<>();
    private List<TaskEvaluationAnsweredInfo> mDatas = new ArrayList<>();
    /**
     * Starts from the launch intent, is replaced by the server's allNumber on each loaded
     * question, and is decremented after each successful delete.
     */
    private int problemNumber;//总数
    private String title;//标题

    /**
     * Always points into mDatas and mFragments, so it must stay below their size.
     */
    private int mCurrentIndex = 0;//当前位置从0位置开始

    /**
     * Set when the user confirms ending; it makes the next submit go to the end request instead of
     * loading another question.
     */
    private boolean mFinished = false;

    private long id = -1;

    private String paperId;

    private int cateGroy;

    private int type;

    /**
     * Key sent with the first-question request and with each fragment.
     */
    private String taskNum;//业务id
    private long examAginId;
    private long firstExamId;
    private int numSum;
    /**
     * Null until the first question arrives; mDatas is empty until then, and the code that calls
     * notifyDataSetChanged returns early or is unreachable while mDatas is empty.
     */
    private EvaluationAdapter mAdapter;

    private List<EvaluationFragment> mAnsweredFragments = new ArrayList<>();
    private List<EvaluationAnsweredInfo> mAnsweredDatas = new ArrayList<>();
    private List<TaskEvaluationAnsweredInfo> mAnsweredDatastwo = new ArrayList<>();

    private long alreadyExamId;
    private long alreadyPaperId;

    /**
     * Defaults to false, so next and back clicks do nothing until the first response or error
     * comes back.
     */
    private boolean isCallFinish;//接口是否请求完成
    /**
     * Index of the page just removed by a delete, read once by getItemPosition and then reset to
     * -1.
     */
    private int deleteFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_details);
        ButterKnife.bind(this);
        // launcherCtb supplies only taskNum, problemNumber and title, so when launched through it,
        // id, firstExamId and numSum keep their -1 defaults.
        id = getIntent().getLongExtra("id", -1);
        problemNumber = getIntent().getIntExtra("problemNumber", 0);
        title = getIntent().getStringExtra("title");
        firstExamId = getIntent().getLongExtra("firstExamId", -1);
        taskNum = getIntent().getStringExtra("taskNum");
        numSum = getIntent().getIntExtra("numSum", -1);
        setTitle(getResources().getString(R.string.my_cuo_ti));
        // Uses the intent's problemNumber; if it is 1, the next button already shows the end text.
        setNumber();
        initCtAnswer();
        //删除
        TextView remove = getTitleBarRightTv();
        // Reuses the title bar's right text as the delete action for the current question.
        remove.setText(getResources().getString(R.string.remove_cuo_ti));
        remove.setTextColor(getResources().getColor(R.color.transparent_black));
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no question loaded there is nothing to delete, so the click does nothing.
                if (mDatas == null || mDatas.size() == 0) {
                    return;
                }

                TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                final TaskEvaluationInfo evaluationInfo = evaluationAnsweredInfo.getQuestion();
                // The first listener does nothing, and the second runs the delete.
                DialogUtils.showConfirmDialog(EvaluationDetailsActivityDaily.this,
                        getResources().getString(R.string.tip),
                        getResources().getString(R.string.cuo_ti_ben_remove_cuo_ti_is),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentIndex == 0) {
                                    if (mDatas != null) {
                                        // Rereads the item at mCurrentIndex when the dialog is
                                        // confirmed and passes its record id and question number
                                        // to deleteErrorPaper.
                                        TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                        TaskEvaluationInfo evaluationInfo = evaluationAnsweredInfo.getQuestion();
                                        long aLong = evaluationAnsweredInfo.getId();
                                        String questionNum = evaluationInfo.getQuestionNum();
                                        deleteErrorPaper(aLong, questionNum);
                                    }
                                } else {
                                    if (mDatas != null) {
                                        TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                        TaskEvaluationInfo evaluationInfo = evaluationAnsweredInfo.getQuestion();
                                        long aLong = evaluationAnsweredInfo.getId();
                                        String questionNum = evaluationInfo.getQuestionNum();
                                        deleteErrorPaper(aLong, questionNum);
                                    }
                                }
                            }
                        });
            }
        });
    }


    private void initCtAnswer() {
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        // Both buttons stay disabled until a question is shown and an option is picked.
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        // Only taskNum is sent by the request; the passed arguments are not read inside it.
        requestCtFirst(type, paperId, cateGroy);
    }

    private void initAdapter() {
        mAdapter = new EvaluationAdapter(getSupportFragmentManager());
        // Keeps up to problemNumber pages on each side of the current one, instead of letting the
        // pager drop them.
        noScrollViewPager.setOffscreenPageLimit(problemNumber);
        noScrollViewPager.setNoScroll(true);
        noScrollViewPager.setAdapter(mAdapter);
    }

    private void requestCtFirst(int type, String paperId, int cateGroy) {
        AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> call = Services.taskServices.getDailyErrorFirst(taskNum);
        // Cleared here and set back in both callbacks, so clicks are ignored while the call is in
        // flight.
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<TaskEvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<TaskEvaluationAnsweredInfo> response) {
                isCallFinish = true;
                // A missing payload or a payload whose question is null is treated as an empty
                // error book.
                final TaskEvaluationAnsweredInfo payload = response.getPayload();
                final TaskEvaluationInfo evaluationInfo = payload == null ? null : payload.getQuestion();
                if (payload != null) {
                    // Taken even when the question is null, so the total follows the server.
                    problemNumber = payload.getAllNumber();
                }
                tvTitle.setText("");
                if (evaluationInfo == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    // Copies the payload fields into a new record that becomes entry 0 of mDatas.
                    final TaskEvaluationAnsweredInfo firstQuestion = new TaskEvaluationAnsweredInfo();
                    firstQuestion.setReviewTag(response.getPayload().getReviewTag());
                    firstQuestion.setAlreadyNum(response.getPayload().getAlreadyNum());
                    firstQuestion.setAllNumber(response.getPayload().getAllNumber());
                    firstQuestion.setRightAnswer(response.getPayload().getRightAnswer());
                    firstQuestion.setId(response.getPayload().getId());
                    firstQuestion.setQuestion(evaluationInfo);
                    mDatas.add(firstQuestion);

                    final TaskEvaluationFragment evaluationFragment = TaskEvaluationFragment.newInstanceByAnsweredDataCuoti(firstQuestion, true, true, taskNum);
                    evaluationFragment.setOptionSelectedListener(new TaskEvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            // Joins the ids of the selected options, for example "12_15_", only to
                            // test whether anything is picked; next is enabled only if the result
                            // is non-empty.
                            TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                            String answerOptionIds = "";
                            for (int index = 0, count = evaluationAnsweredInfo.getQuestion().getItems().size(); index < count; index++) {
                                EvaluationOptionInfo evaluationOptionInfo = (EvaluationOptionInfo) evaluationAnsweredInfo.getQuestion().getItems().get(index);
                                if (evaluationOptionInfo.isSelected()) {
                                    answerOptionIds = answerOptionIds + (evaluationOptionInfo.getId() + "_");
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(answerOptionIds));
                        }
                    });
                    mFragments.add(evaluationFragment);
                    // Runs only once, because requestCtFirst is called only from initCtAnswer.
                    initAdapter();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                // On failure the empty state is shown and both buttons stay disabled, but
                // isCallFinish is true again.
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }


    //提交当前选项
    private void submitCtbOption() {
        // With no question loaded there is nothing to submit, so the session just closes.
        if (mDatas.isEmpty()) {
            // Also reached from the back-press path when nothing loaded, so leaving still works.
            finish();
            return;
        }
        TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
        String answerOptionIds = "";
        // The answer is built from 1-based option positions with a leading underscore: picking the
        // first and third options gives "_1_3".
        for (int index = 0, count = evaluationAnsweredInfo.getQuestion().getItems().size(); index < count; index++) {
            EvaluationOptionInfo evaluationOptionInfo = (EvaluationOptionInfo) evaluationAnsweredInfo.getQuestion().getItems().get(index);
            if (evaluationOptionInfo.isSelected()) {
                //按选项位置拼接答案
                answerOptionIds = answerOptionIds + ("_" + (index + 1));
            }
        }
        // Ending with no selection skips the next-question call and goes straight to the end
        // request.
        if (TextUtils.isEmpty(answerOptionIds) && mFinished) {
            endZxAndCtAnswer();
            return;
        }
        TaskEvaluationBody evaluationBody = new TaskEvaluationBody();
        evaluationBody.setId(evaluationAnsweredInfo.getId());
        evaluationBody.setReviewTag(evaluationAnsweredInfo.getReviewTag());
        // Sends the current total, which may have shrunk after deletes.
        evaluationBody.setAllNumber(problemNumber);
        evaluationBody.setAlreadyNum(evaluationAnsweredInfo.getAlreadyNum());
        evaluationBody.setRightAnswer(evaluationAnsweredInfo.getRightAnswer());
        evaluationBody.setUserAnswer(answerOptionIds);
        AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> call = Services.taskServices.nextQuestionDaily(evaluationBody);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<TaskEvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<TaskEvaluationAnsweredInfo> response) {
                isCallFinish = true;
                final TaskEvaluationAnsweredInfo evaluationAnsweredInfos = response.getPayload();
                // A reply without a question means the server has no more, so the session ends.
                if (evaluationAnsweredInfos == null || evaluationAnsweredInfos.getQuestion() == null) {
                    //结束答题
                    endZxAndCtAnswer();
                } else {
                    // After confirming the end, the answer has been sent by this call, and the end
                    // request then sends the same question again and fetches the score.
                    if (mFinished) {
                        mFinished = false;
                        endZxAndCtAnswer();
                    } else {
                        // A new page is appended only when the user is on the last loaded page.
                        // After going back, the next page already exists, so the reply is not
                        // stored.
                        if ((mCurrentIndex + 1) == mDatas.size()) {
                            problemNumber = evaluationAnsweredInfos.getAllNumber();
                            final TaskEvaluationFragment evaluationFragment = TaskEvaluationFragment.newInstanceByAnsweredDataCuoti(evaluationAnsweredInfos, true, true, taskNum);
                            evaluationFragment.setOptionSelectedListener(new TaskEvaluationFragment.OptionSelectedListener() {
                                @Override
                                public void onOptionSelected() {
                                    TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                    String answerOptionIds = "";
                                    for (int index = 0, count = evaluationAnsweredInfo.getQuestion().getItems().size(); index < count; index++) {
                                        EvaluationOptionInfo evaluationOptionInfo = (EvaluationOptionInfo) evaluationAnsweredInfo.getQuestion().getItems().get(index);
                                        if (evaluationOptionInfo.isSelected()) {
                                            answerOptionIds = answerOptionIds + (evaluationOptionInfo.getId() + "_");
                                        }
                                    }
                                    setSubmitButtonEnable(!TextUtils.isEmpty(answerOptionIds));
                                }
                            });
                            mFragments.add(evaluationFragment);
                            mDatas.add(evaluationAnsweredInfos);
                        }
                        // The adapter is notified before the pager moves so that its count already
                        // includes the appended page.
                        mCurrentIndex++;
                        mAdapter.notifyDataSetChanged();

                        noScrollViewPager.setCurrentItem(mCurrentIndex);

                        //按钮恢复默认状态
                        tvNext.setEnabled(false);
                        setNumber();
                        setPreViewButtonEnable(true);
                        TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                        String answerOptionIds = "";
                        for (int index = 0, count = evaluationAnsweredInfo.getQuestion().getItems().size(); index < count; index++) {
                            EvaluationOptionInfo evaluationOptionInfo = (EvaluationOptionInfo) evaluationAnsweredInfo.getQuestion().getItems().get(index);
                            if (evaluationOptionInfo.isSelected()) {
                                answerOptionIds = answerOptionIds + (evaluationOptionInfo.getId() + "_");
                            }
                        }
                        setSubmitButtonEnable(!TextUtils.isEmpty(answerOptionIds));
                        //最后一个题更改按钮状态
                        if ((mCurrentIndex + 1) == problemNumber) {
                            setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
                        } else {
                            setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // On failure the page and index stay as they were, and the user can retry.
                isCallFinish = true;
            }
        });


    }

    //提交当前题答案并结束答题
    private void endZxAndCtAnswer() {
        // Requires a non-empty mDatas; it is reached only through submitCtbOption, after its empty
        // check.
        TaskEvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
        String answerOptionIds = "";
        // Uses the same positional format as submitCtbOption, for example "_2" when only the
        // second option is picked.
        for (int index = 0, count = evaluationAnsweredInfo.getQuestion().getItems().size(); index < count; index++) {
            EvaluationOptionInfo evaluationOptionInfo = (EvaluationOptionInfo) evaluationAnsweredInfo.getQuestion().getItems().get(index);
            if (evaluationOptionInfo.isSelected()) {
                //按选项位置拼接答案
                answerOptionIds = answerOptionIds + ("_" + (index + 1));
            }
        }
        TaskEvaluationBody evaluationBody = new TaskEvaluationBody();
        evaluationBody.setId(evaluationAnsweredInfo.getId());
        evaluationBody.setReviewTag(evaluationAnsweredInfo.getReviewTag());
        evaluationBody.setAllNumber(problemNumber);
        evaluationBody.setAlreadyNum(evaluationAnsweredInfo.getAlreadyNum());
        evaluationBody.setRightAnswer(evaluationAnsweredInfo.getRightAnswer());
        evaluationBody.setUserAnswer(answerOptionIds);
        AutoLoginCall<Response<CtbEnd>> call = Services.taskServices.endDailyAnswer(evaluationBody);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<CtbEnd>>() {
            @Override
            public void onResponse(Response<CtbEnd> response) {
                isCallFinish = true;
                // Opens the result screen with the score and mistake count from the reply, then
                // closes this screen.
                CuoTiBenExamEndActivity.launch(EvaluationDetailsActivityDaily.this, title, response.getPayload().getNumber(),
                        response.getPayload().getMistakes(), true, taskNum, problemNumber, true);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                // On failure the screen stays open with a message and the user can try ending
                // again.
                Toast.makeText(EvaluationDetailsActivityDaily.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }


    @OnClick({R.id.tv_next, R.id.tv_pre})
    public void onButterknifClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Clicks during a pending request are dropped, so one page never sends two
                // submits.
                if (isCallFinish) {
                    doUnAnsweredCtbNext();
                }
                break;

            case R.id.tv_pre:
                if (isCallFinish) {
                    doAnsweredPre();
                }
                break;
        }
    }

    /**
     * 未答过题的上一题
     */
    private void doUnAnsweredPre() {
        mCurrentIndex--;
        noScrollViewPager.setCurrentItem(mCurrentIndex, true);
        setNumber();
        setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
        setSubmitButtonEnable(true);
        if (mCurrentIndex == 0) {
            setPreViewButtonEnable(false);
        } else {
            setPreViewButtonEnable(true);
        }
    }

    /**
     * 答过题的上一题
     */
    private void doAnsweredPre() {
        // The index never goes below 0, because the back button is disabled on page 0.
        mCurrentIndex--;
        noScrollViewPager.setCurrentItem(mCurrentIndex, true);
        setNumber();
        // The earlier page was already submitted, so next is enabled without a new selection.
        setSubmitButtonEnable(true);
        if (mCurrentIndex == 0) {
            setPreViewButtonEnable(false);
        } else {
            setPreViewButtonEnable(true);
        }
        // Going back from the last page restores the next label; for example, with a total of 5,
        // moving from index 4 to 3 shows "下一题".
        if ((mCurrentIndex + 1) != problemNumber) {
            setSubmitButtonText("下一题");
        }
    }

    /**
     * 未做答过错题，但是做过次错题的题录的中间的题的下一题
     */
    private void doUnAnsweredCtbNext() {
        // On the last page, for example index 4 of 5, the user must confirm ending before the
        // answer is sent.
        if ((mCurrentIndex + 1) == problemNumber) {
            DialogUtils.showConfirmDialog(this,
                    getResources().getString(R.string.tip),
                    getResources().getString(R.string.cuo_ti_ben_end_is),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mFinished = true;
                            submitCtbOption();
                        }
                    });
        } else {
            submitCtbOption();
        }
    }

    public void setSubmitButtonEnable(boolean isEnable) {
        tvNext.setEnabled(isEnable);
        tvNext.setClickable(isEnable);
    }

    /**
     * 设置题号
     */
    private void setNumber() {
        // For example, index 2 with a total of 10 gives "3/10".
        String item = mCurrentIndex + 1 + "/" + problemNumber;
        //设置颜色
        SpannableString spanStringThree = new SpannableString(item);
        ForegroundColorSpan spanColorThree = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
        // The size span takes pixels, so the current number is drawn at 90 px regardless of screen
        // density.
        AbsoluteSizeSpan spanSizeThree = new AbsoluteSizeSpan(90);
        // The spans cover only the current number: 1 character for "3/10", 2 for "12/20".
        spanStringThree.setSpan(spanColorThree, 0, String.valueOf(mCurrentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringThree.setSpan(spanSizeThree, 0, String.valueOf(mCurrentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNumber.setText(spanStringThree);

        // A single-question session shows the end text at once.
        if (problemNumber == 1) {
            setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
        }
    }


    public void setPreViewButtonEnable(boolean isEnable) {
        tvPre.setEnabled(isEnable);
        tvPre.setClickable(isEnable);
    }


    private void setSubmitButtonText(String text) {
        tvNext.setText(text);
    }

    @Override
    public void onBackPressed() {
        // The first callback opens the same end confirmation as the last page, which submits and
        // ends. The second closes the screen without sending anything.
        DialogUtils.showNoExamExit(EvaluationDetailsActivityDaily.this, new DialogUtils.ShowNoExamExitListener() {
            @Override
            public void listener() {
                DialogUtils.showConfirmDialog(EvaluationDetailsActivityDaily.this,
                        getResources().getString(R.string.tip),
                        getResources().getString(R.string.cuo_ti_ben_end_is),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mFinished = true;
                                submitCtbOption();
                            }
                        });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Serves pages from mFragments by index, and uses deleteFlag to tell the pager which page to
     * drop after a delete.
     */
    public class EvaluationAdapter extends FragmentStatePagerAdapter {

        public EvaluationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position and index are the same because pages are only appended or removed in step
            // with mDatas.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * For an EvaluationFragment still in the list, returns its index unless that index equals
         * deleteFlag; anything else gets POSITION_NONE, so the pager rebuilds it. For example,
         * with deleteFlag 3 the fragment at index 2 keeps position 2. Each check resets deleteFlag
         * to -1, so only the first call after a delete can see it.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof EvaluationFragment) {
                EvaluationFragment fragment = (EvaluationFragment) object;
                if (mFragments.contains(fragment)) {
                    int index = mFragments.indexOf(fragment);

                    if (index < deleteFlag) {
                        deleteFlag = -1;
                        return index;
                    } else if (index > deleteFlag) {
                        deleteFlag = -1;
                        return index;
                    } else {
                        deleteFlag = -1;
                        return POSITION_NONE;
                    }

                } else {
                    return POSITION_NONE;
                }
            }
            return POSITION_NONE;
        }
    }

    /**
     * Removes the question on the server. Only after success are the page and both lists changed,
     * so a failed call leaves everything as it was.
     */
    public void deleteErrorPaper(long id, String questionNum) {
        AutoLoginCall<Response<Object>> call = Services.taskServices.removeWrongQuestion(questionNum, id);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Tells other screens subscribed on the default EventBus to reload the
                // wrong-question list.
                EventBus.getDefault().post(new ReFreshCuoTIBenBean());
                problemNumber--;
                isCallFinish = true;
                // Deleting from the first page closes the screen instead of moving to another
                // page.
                if (mCurrentIndex == 0) {
                    finish();
                } else {
                    // The pager moves back one page before the removal so that the page shown
                    // stays valid.
                    noScrollViewPager.setCurrentItem(--mCurrentIndex);
                    setNumber();
                    setSubmitButtonEnable(true);
                    if (mCurrentIndex == 0) {
                        setPreViewButtonEnable(false);
                    } else {
                        setPreViewButtonEnable(true);
                    }
                    // For example, deleting on index 2 moves to index 1, sets deleteFlag to 2, and
                    // removes entry 2 from both lists.
                    deleteFlag = mCurrentIndex + 1;
                    mDatas.remove(mCurrentIndex + 1);
                    mFragments.remove(mCurrentIndex + 1);
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
            }
        });
    }


    /**
     * Supplies the three extras this flow reads; the other extras read in onCreate are left unset.
     */
    public static void launcherCtb(Context context, String taskNum, int problemNumber, String title) {
        Intent intent = new Intent(context, EvaluationDetailsActivityDaily.class);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


}
