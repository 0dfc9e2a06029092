/*
 * Steps the user through a server-driven sequence of review questions keyed by taskNum, with one
 * pager page per question. The first request loads one question and creates the adapter. Each next
 * tap posts the current selection to nextQuestion, and the returned question is appended to the
 * parallel lists mDatas and mFragments. Ending, whether confirmed on the last question or from the
 * back dialog, posts the selection to endSpecialAnswer and opens the result screen. The title-bar
 * action deletes the shown question on the server and drops it locally, while the shared
 * isCallFinish flag makes the buttons ignore taps while any request is pending.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 描述: 错题详情
 */
public class EvaluationDetailsActivityTwo extends TitledActivity {

    @BindView(R.id.vp_evaluation)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.loadStateView)
    LoadStateView loadStateView;
    /**
     * Created only in initAdapter, once the first question has arrived; later calls to
     * notifyDataSetChanged depend on that request having succeeded.
     */
    private EvaluationAdapter mAdapter;
    private String paperId;
    private int type;
    private int cateGroy;
    public boolean flag = false;
    /**
     * Parallel to mDatas: fragment i shows record i, and both lists are appended and removed
     * together, so they keep the same length and order.
     */
    private List<TaskEvaluationFragment> mFragments = new ArrayList<>();
    private List<TaskEvaluationAnsweredInfo> mDatas = new ArrayList<>();
    /**
     * Index of the shown question in mDatas, mFragments and the pager; the counter shows it plus
     * one.
     */
    private int mCurrentIndex = 0;
    /**
     * Set once the user confirms ending; the next submit then ends the session instead of
     * advancing, and it is cleared on that path.
     */
    private boolean mFinished = false;
    private long id = -1;
    /**
     * Total question count: starts from the intent extra, is replaced by the server's allNumber as
     * questions load, and drops by one per deletion; it decides when the next button becomes the
     * end button.
     */
    private int problemNumber;
    private String title;
    private List<EvaluationFragment> mAnsweredFragments = new ArrayList<>();
    private List<EvaluationAnsweredInfo> mAnsweredDatas = new ArrayList<>();
    private List<TaskEvaluationAnsweredInfo> mAnsweredDatastwo = new ArrayList<>();
    private int problemType;
    private int numSum;
    private long firstExamId;
    /**
     * False while a request is pending; both button handlers return early until it is true. It
     * starts false, so taps are ignored until the first request answers.
     */
    private boolean isCallFinish;
    private long alreadyExamId;
    private long examAginId;
    private long alreadyPaperId;
    /**
     * Key for the first-question request, and passed on to each question fragment and to the
     * result screen.
     */
    private String taskNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_details);
        ButterKnife.bind(this);
        // Extras that launcherCtb does not supply fall back to these defaults.
        id = getIntent().getLongExtra("id", -1);
        problemNumber = getIntent().getIntExtra("problemNumber", 0);
        title = getIntent().getStringExtra("title");
        firstExamId = getIntent().getLongExtra("firstExamId", -1);
        taskNum = getIntent().getStringExtra("taskNum");
        numSum = getIntent().getIntExtra("numSum", -1);
        setTitle(getResources().getString(R.string.my_cuo_ti));
        // Drawn with the intent's problemNumber before the server count is known.
        setNumber();
        initCtAnswer();
        TextView textView = getTitleBarRightTv();
        textView.setText(getResources().getString(R.string.remove_cuo_ti));
        textView.setTextColor(getResources().getColor(R.color.transparent_black));
        // Removes the shown question; nothing happens when no question has been loaded, otherwise
        // a confirmation dialog comes first.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDatas == null || mDatas.size() == 0) {
                    return;
                }
                TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
                TaskEvaluationInfo question = examAnsweredInfo.getQuestion();
                DialogUtils.showConfirmDialog(EvaluationDetailsActivityTwo.this,
                        getResources().getString(R.string.tip),
                        getResources().getString(R.string.cuo_ti_ben_remove_cuo_ti_is),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            // Either branch deletes the record at mCurrentIndex using its id and
                            // question number; deleteErrorPaper then moves the pager.
                            @Override
                            public void onClick(View v) {
                                if (mCurrentIndex == 0) {
                                    if (mDatas != null) {
                                        TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
                                        TaskEvaluationInfo question = examAnsweredInfo.getQuestion();
                                        long id = examAnsweredInfo.getId();
                                        String num = question.getQuestionNum();
                                        deleteErrorPaper(id, num);
                                    }
                                } else {
                                    if (mDatas != null) {
                                        TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
                                        TaskEvaluationInfo question = examAnsweredInfo.getQuestion();
                                        long id = examAnsweredInfo.getId();
                                        String num = question.getQuestionNum();
                                        deleteErrorPaper(id, num);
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
        // Both buttons start disabled; next is re-enabled only when an option is picked on a
        // loaded question.
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        // The request itself is keyed by taskNum, not by these arguments.
        requestCtFirst(type, paperId, cateGroy);
    }

    private void initAdapter() {
        mAdapter = new EvaluationAdapter(getSupportFragmentManager());
        // With the limit at the question count, pages beside the current one stay created instead
        // of being destroyed and rebuilt as the user moves.
        noScrollViewPager.setOffscreenPageLimit(problemNumber);
        noScrollViewPager.setNoScroll(true);
        noScrollViewPager.setAdapter(mAdapter);
    }

    private void requestCtFirst(final int type, String paperId, int cateGroy) {
        AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> call1 = Services.taskServices.getTaskErrorFirst(taskNum);
        // Marks a request as in flight so the pre and next handlers ignore taps.
        isCallFinish = false;
        call1.enqueue(new ListenerCallback<Response<TaskEvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<TaskEvaluationAnsweredInfo> answeredInfoResponse) {
                isCallFinish = true;
                TaskEvaluationAnsweredInfo payload = answeredInfoResponse.getPayload();
                TaskEvaluationInfo examQuestions = payload == null ? null : payload.getQuestion();
                if (payload != null) {
                    // The server's count replaces the value from the intent.
                    problemNumber = payload.getAllNumber();
                }
                tvTitle.setText("");
                // A missing payload or question shows the empty state and leaves mAdapter unset.
                if (examQuestions == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    // Copies the response fields into a new record, which becomes item 0 of
                    // mDatas.
                    TaskEvaluationAnsweredInfo examAnsweredInfo = new TaskEvaluationAnsweredInfo();
                    examAnsweredInfo.setReviewTag(answeredInfoResponse.getPayload().getReviewTag());
                    examAnsweredInfo.setAlreadyNum(answeredInfoResponse.getPayload().getAlreadyNum());
                    examAnsweredInfo.setAllNumber(answeredInfoResponse.getPayload().getAllNumber());
                    examAnsweredInfo.setRightAnswer(answeredInfoResponse.getPayload().getRightAnswer());
                    examAnsweredInfo.setId(answeredInfoResponse.getPayload().getId());
                    examAnsweredInfo.setQuestion(examQuestions);
                    mDatas.add(examAnsweredInfo);
                    TaskEvaluationFragment fragment = TaskEvaluationFragment.newInstanceByAnsweredDataCuoti(
                            examAnsweredInfo,
                            true,
                            true, taskNum);
                    // Enables next only while the shown question has a selected option; the id
                    // string only serves the emptiness test, e.g. ids 4 and 7 selected give
                    // "4_7_". It reads mDatas at mCurrentIndex, the visible page.
                    fragment.setOptionSelectedListener(new TaskEvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
                            String userAnwser = "";
                            int size = examAnsweredInfo.getQuestion().getItems().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo examOptionInfo = examAnsweredInfo.getQuestion().getItems().get(i);
                                if (examOptionInfo.isSelected()) {
                                    userAnwser = userAnwser + (examOptionInfo.getId() + "_");
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(userAnwser));
                        }
                    });
                    mFragments.add(fragment);
                    // The adapter is made only after the first fragment exists, so the pager
                    // starts with one page.
                    initAdapter();
                }
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }


    /**
     * Sends the shown question's selection and moves on, or ends the session. The answer lists the
     * 1-based positions of selected options, each prefixed by "_": picking the first and third of
     * four gives "_1_3".
     */
    private void submitCtbOption() {
        TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
        String userAnwser = "";
        int size = examAnsweredInfo.getQuestion().getItems().size();
        for (int i = 0; i < size; i++) {
            EvaluationOptionInfo examOptionInfo = examAnsweredInfo.getQuestion().getItems().get(i);
            if (examOptionInfo.isSelected()) {
                userAnwser = userAnwser + ("_" + (i + 1));
            }
        }
        // When ending with nothing selected, nextQuestion is skipped and the end request goes out
        // directly.
        if (TextUtils.isEmpty(userAnwser) && mFinished) {
            endZxAndCtAnswer();
            return;
        }
        TaskEvaluationBody body = new TaskEvaluationBody();
        // Id, review tag, answered count and right answer are sent back from the current record,
        // with the current total beside them.
        body.setId(examAnsweredInfo.getId());
        body.setReviewTag(examAnsweredInfo.getReviewTag());
        body.setAllNumber(problemNumber);
        body.setAlreadyNum(examAnsweredInfo.getAlreadyNum());
        body.setRightAnswer(examAnsweredInfo.getRightAnswer());
        body.setUserAnswer(userAnwser);
        AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> call = Services.taskServices.nextQuestion(body);

        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<TaskEvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<TaskEvaluationAnsweredInfo> response) {
                isCallFinish = true;
                TaskEvaluationAnsweredInfo questionInfo = response.getPayload();

                // No next question means the sequence is over, so the session ends with the
                // current answer.
                if (questionInfo == null || questionInfo.getQuestion() == null) {
                    endZxAndCtAnswer();
                    return;
                }
                // On a confirmed end the answer still goes through nextQuestion first; the flag is
                // cleared before the end request is made.
                if (mFinished) {
                    mFinished = false;
                    endZxAndCtAnswer();
                    return;
                } else {


                    // A question is appended only when the user is on the newest loaded one; after
                    // going back, the already loaded next record is reused and this response's
                    // question is not shown.
                    if (mCurrentIndex + 1 == mDatas.size()) {
                        problemNumber = questionInfo.getAllNumber();
                        TaskEvaluationFragment fragment = TaskEvaluationFragment.newInstanceByAnsweredDataCuoti(
                                questionInfo,
                                true,
                                true, taskNum);
                        fragment.setOptionSelectedListener(new TaskEvaluationFragment.OptionSelectedListener() {
                            @Override
                            public void onOptionSelected() {
                                TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
                                String userAnwser = "";
                                int size = examAnsweredInfo.getQuestion().getItems().size();
                                for (int i = 0; i < size; i++) {
                                    EvaluationOptionInfo examOptionInfo = examAnsweredInfo.getQuestion().getItems().get(i);
                                    if (examOptionInfo.isSelected()) {
                                        userAnwser = userAnwser + (examOptionInfo.getId() + "_");
                                    }
                                }
                                setSubmitButtonEnable(!TextUtils.isEmpty(userAnwser));
                            }
                        });
                        // Fragment and record are added in the same step to keep the two lists
                        // aligned.
                        mFragments.add(fragment);
                        mDatas.add(questionInfo);

                    }

                    mCurrentIndex++;
                    mAdapter.notifyDataSetChanged();
                    noScrollViewPager.setCurrentItem(mCurrentIndex);
                    // Next is disabled, then re-enabled below if the newly shown question already
                    // has a selection, as when returning to one answered earlier.
                    tvNext.setEnabled(false);
                    setNumber();
                    setPreViewButtonEnable(true);
                    TaskEvaluationAnsweredInfo examAnsweredInfo = mDatas.get(mCurrentIndex);
                    String userAnwser = "";
                    int size = examAnsweredInfo.getQuestion().getItems().size();
                    for (int i = 0; i < size; i++) {
                        EvaluationOptionInfo examOptionInfo = examAnsweredInfo.getQuestion().getItems().get(i);
                        if (examOptionInfo.isSelected()) {
                            userAnwser = userAnwser + (examOptionInfo.getId() + "_");
                        }
                    }
                    setSubmitButtonEnable(!TextUtils.isEmpty(userAnwser));
                    // On the last question the button shows the end label, and doUnAnsweredCtbNext
                    // turns that tap into a confirmation.
                    if (mCurrentIndex + 1 == problemNumber) {
                        setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
                    } else {
                        setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                // On failure only the busy flag is cleared; index and page stay, so next can be
                // tapped again.
                isCallFinish = true;
            }
        });
    }

    /**
     * Posts the shown question's answer, in the same "_"-prefixed position form, to
     * endSpecialAnswer. On success it opens the result screen with the returned number and
     * mistakes and closes this one; on failure it shows the error message and stays. It needs a
     * record at mCurrentIndex.
     */
    private void endZxAndCtAnswer() {
        TaskEvaluationAnsweredInfo answeredInfo = mDatas.get(mCurrentIndex);
        String userAnwser = "";
        int size = answeredInfo.getQuestion().getItems().size();
        for (int i = 0; i < size; i++) {
            EvaluationOptionInfo examOptionInfo = answeredInfo.getQuestion().getItems().get(i);
            if (examOptionInfo.isSelected()) {
                userAnwser = userAnwser + ("_" + (i + 1));
            }
        }
        TaskEvaluationBody body = new TaskEvaluationBody();
        body.setId(answeredInfo.getId());
        body.setReviewTag(answeredInfo.getReviewTag());
        body.setAllNumber(problemNumber);
        body.setAlreadyNum(answeredInfo.getAlreadyNum());
        body.setRightAnswer(answeredInfo.getRightAnswer());
        body.setUserAnswer(userAnwser);
        AutoLoginCall<Response<CtbEnd>> call = Services.taskServices.endSpecialAnswer(body);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<CtbEnd>>() {
            @Override
            public void onResponse(Response<CtbEnd> analysisResponse) {
                isCallFinish = true;
                CuoTiBenExamEndActivity.launch(EvaluationDetailsActivityTwo.this,
                        title,
                        analysisResponse.getPayload().getNumber(),
                        analysisResponse.getPayload().getMistakes(),
                        true, taskNum, problemNumber, false);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                isCallFinish = true;
                Toast.makeText(EvaluationDetailsActivityTwo.this, invocationError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Renders the counter as current/total with the current number in blue at 90 px. With
     * mCurrentIndex 9 and problemNumber 12 the text is "10/12", and both spans cover its first two
     * characters.
     */
    private void setNumber() {
        String number = (mCurrentIndex + 1) + "/" + problemNumber;
        SpannableString sp = new SpannableString(number);
        ForegroundColorSpan span3 = new
                ForegroundColorSpan(getResources().getColor(R.color.main_blue));
        AbsoluteSizeSpan span4 = new AbsoluteSizeSpan(90);
        sp.setSpan(span3, 0, String.valueOf(mCurrentIndex + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(span4, 0, String.valueOf(mCurrentIndex + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvNumber.setText(sp);

        // A one-question set shows the end label at once; other cases set the label wherever the
        // index changes.
        if (problemNumber == 1) {
            setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
        }
    }

    @OnClick({R.id.tv_pre, R.id.tv_next})
    public void onButterknifClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_pre:
                // Taps during a pending request are dropped.
                if (!isCallFinish) {
                    return;
                }
                doAnsweredPre();
                break;
            case R.id.tv_next:
                if (!isCallFinish) {
                    return;
                }
                doUnAnsweredCtbNext();
                break;

        }
    }

    /**
     * 未答题背题  上一题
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
     * 已答题背题  上一题
     */
    private void doAnsweredPre() {
        // Goes back one page without any request; it relies on the pre button being disabled at
        // index 0 to keep the index from going below zero.
        mCurrentIndex--;
        noScrollViewPager.setCurrentItem(mCurrentIndex, true);
        setNumber();
        // The earlier question was already answered, so next is allowed right away.
        setSubmitButtonEnable(true);
        if (mCurrentIndex == 0) {
            setPreViewButtonEnable(false);
        } else {
            setPreViewButtonEnable(true);
        }
        // Leaving the last question restores the next label; with 5 questions, stepping back from
        // index 4 to 3 gives 4 != 5.
        if (mCurrentIndex + 1 != problemNumber) {
            setSubmitButtonText("下一题");
        }
    }

    /**
     * 未答题背题   下一题
     */
    private void doUnAnsweredCtbNext() {
        // On the last question, ending needs a confirmation whose listener sets mFinished, so
        // submitCtbOption ends instead of advancing.
        if (mCurrentIndex + 1 == problemNumber) {
            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip),
                    getResources().getString(R.string.cuo_ti_ben_end_is),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFinished = true;
                            submitCtbOption();
                        }
                    });
        } else {
            submitCtbOption();
        }

    }


    /**
     * Sets enabled and clickable together so the look and the tap handling match.
     */
    public void setSubmitButtonEnable(boolean enable) {
        tvNext.setEnabled(enable);
        tvNext.setClickable(enable);
    }

    public void setPreViewButtonEnable(boolean enable) {
        tvPre.setEnabled(enable);
        tvPre.setClickable(enable);
    }

    private void setSubmitButtonText(String text) {
        tvNext.setText(text);
    }


    @Override
    public void onBackPressed() {
        // One listener of the exit dialog asks to end the session, and the other closes without
        // submitting.
        DialogUtils.showNoExamExit(this, new DialogUtils.ShowNoExamExitListener() {
            @Override
            public void listener() {
                DialogUtils.showConfirmDialog(EvaluationDetailsActivityTwo.this,
                        getResources().getString(R.string.tip),
                        getResources().getString(R.string.cuo_ti_ben_end_is),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With nothing loaded there is no answer to submit, so the screen
                                // just closes.
                                if (mDatas.isEmpty()) {
                                    finish();
                                    return;
                                }
                                // Otherwise ending takes the same path as the last-question
                                // confirmation.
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
     * Serves the prebuilt fragments in mFragments by position; the page count follows the list
     * size, so the lists must change before notifyDataSetChanged.
     */
    public class EvaluationAdapter extends FragmentStatePagerAdapter {

        public EvaluationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {

            return mFragments.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, reports where an existing page now sits. A fragment
            // still in mFragments keeps its index unless that index equals deleteFlag, and
            // anything else gets POSITION_NONE so the pager drops it. Each path that finds the
            // fragment resets deleteFlag to -1.
            if (object instanceof EvaluationFragment) {
                EvaluationFragment fragment = (EvaluationFragment) object;
                if (mFragments.contains(fragment)) {
                    int position = mFragments.indexOf(fragment);
                    if (position < deleteFlag) {
                        deleteFlag = -1;
                        return position;
                    } else if (position > deleteFlag) {
                        deleteFlag = -1;
                        return position;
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
     * Index of the question being removed, set just before the lists shrink and read by
     * getItemPosition; -1 when no removal is pending.
     */
    private int deleteFlag = -1;

    /**
     * Deletes one question on the server by question number and record id, then updates the
     * counter, the pager and both lists.
     */
    public void deleteErrorPaper(long id, String num) {
        AutoLoginCall<Response<Object>> call = Services.taskServices.deleteMyErrorPaper(num, id);

        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Tells EventBus subscribers the mistake list changed, before the local update.
                EventBus.getDefault().post(new ReFreshCuoTIBenBean());
                problemNumber = problemNumber - 1;
                isCallFinish = true;
                // Deleting while on the first page closes the screen without touching the lists.
                if (mCurrentIndex == 0) {
                    finish();
                } else {
                    // The pager moves back one page before the lists shrink, so the shown page
                    // still exists when the adapter refreshes. At index 3 with a total of 10, the
                    // total becomes 9, the counter reads "3/9", and the item at old index 3 leaves
                    // both lists.
                    noScrollViewPager.setCurrentItem(--mCurrentIndex);
                    setNumber();
                    setSubmitButtonEnable(true);
                    if (mCurrentIndex == 0) {
                        setPreViewButtonEnable(false);

                    } else {
                        setPreViewButtonEnable(true);
                    }
                    deleteFlag = mCurrentIndex + 1;
                    // Removal is by int index, so the later items shift down by one.
                    mDatas.remove(mCurrentIndex + 1);
                    mFragments.remove(mCurrentIndex + 1);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                // On failure nothing is removed and the page stays.
                isCallFinish = true;
            }
        });
    }

    /**
     * Starts the screen with taskNum, problemNumber and title only, so the other extras read in
     * onCreate keep their defaults.
     */
    public static void launcherCtb(Context context, String taskNum, int problemNumber, String title) {
        Intent intent = new Intent(context, EvaluationDetailsActivityTwo.class);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
