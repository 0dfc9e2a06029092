/*
 * Runs a one-question-at-a-time exam screen whose flow depends on the problemType extra. Modes 2
 * and 6 answer a paper, 3 pages through an answered one, 4 and 5 fetch by type, paperId and
 * cateGroy, and 5 can also delete a question. Each fetched question becomes an EvaluationFragment
 * appended to mFragments, with its data in mDatas (mAnsweredDatas for 3), and EvaluationAdapter
 * feeds that list to a pager that code moves with setCurrentItem. Next submits the selected
 * options at mCurrentIndex, and the reply brings the following question. Ending posts a finish
 * request, opens a result activity and closes this screen.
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
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.widget.NoScrollViewPager;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlreadyExamNum;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationBody;
import zenvavik.bean.EvaluationInfo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.ReFreshCuoTIBenBean;
import zenvavik.bean.ZxAndCtResultBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class EvaluationDetailsActivity extends TitledActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so it is only usable after setContentView and bind
     * have run. Its shown page follows mCurrentIndex through setCurrentItem calls.
     */
    @BindView(R.id.vp_evaluation)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loadStateView)
    LoadStateView loadStateView;
    public boolean flag = false;
    /**
     * Pages of the pager in display order. EvaluationAdapter reads this list directly, so position
     * i here is page i, and it lines up with entry i of mDatas (or of mAnsweredDatas in mode 3).
     */
    private List<EvaluationFragment> mFragments = new ArrayList<>();

    /**
     * Question data for modes 2, 4, 5 and 6. The option listeners and submit methods read the
     * selected options from the entry at mCurrentIndex, so it must stay index-aligned with
     * mFragments.
     */
    private List<EvaluationAnsweredInfo> mDatas = new ArrayList<>();
    /**
     * Zero-based index of the shown page. setNumber displays it plus one, and every prev/next path
     * changes it before calling setCurrentItem.
     */
    private int mCurrentIndex = 0;
    /**
     * Set true only when the user confirms ending, either on the last question or from the back
     * dialog. The submit methods then end the paper instead of moving on, and one reply branch
     * resets it before ending.
     */
    private boolean mFinished = false;
    /**
     * Total number of questions: read from the intent, replaced by the reply's getAllNumber in
     * requestZxFirst, and lowered by one on each successful delete. The condition mCurrentIndex +
     * 1 == problemNumber marks the last question everywhere.
     */
    private int problemNumber;
    /**
     * Paper id sent to getFirstAnswer in mode 2 and forwarded to every result activity; -1 when
     * the launcher did not set it.
     */
    private long id = -1;
    private int problemType;
    /**
     * Session id put into every EvaluationBody for submitting and ending. Modes 4, 5 and 6
     * overwrite the intent value with the examId of their first reply.
     */
    private long firstExamId;
    /**
     * False while a request is in flight and true once its callback runs. onButterknifClick
     * ignores both buttons while it is false, so a second tap cannot start an overlapping request.
     * It starts false, so taps before the first reply are ignored too.
     */
    private boolean isCallFinish;
    /**
     * Created once in initAdapter when the first question arrives; every later
     * notifyDataSetChanged call relies on it being set.
     */
    private EvaluationAdapter mAdapter;
    /**
     * Together with alreadyPaperId, identifies the answered paper that mode 3 fetches one question
     * at a time.
     */
    private long alreadyExamId;
    private long alreadyPaperId;
    private String title;
    private List<EvaluationFragment> mAnsweredFragments = new ArrayList<>();
    /**
     * Answered question data for mode 3 only. doAnsweredNext compares its size with mCurrentIndex
     * to decide whether the next page is already loaded.
     */
    private List<EvaluationAnsweredInfo> mAnsweredDatas = new ArrayList<>();
    /**
     * type, paperId and cateGroy become path segments of the fetch and submit requests in modes 4
     * and 5, and cateGroy is also forwarded to every result activity.
     */
    private int type;
    private String paperId;
    private int cateGroy;
    /**
     * Id used only by requestAgin to fetch the paper for mode 6.
     */
    private long examAginId;
    /**
     * Count forwarded only to the result screen opened at the end of mode 5; -1 when not set.
     */
    private int numSum;


    /**
     * Reads every extra with a fallback (-1 for numbers, 0 for problemNumber, null for strings),
     * so extras the chosen launcher did not write take those values. It then sets up the screen
     * for the given problemType; any other value closes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_details);
        ButterKnife.bind(this);

        problemType = getIntent().getIntExtra("problemType", -1);
        id = getIntent().getLongExtra("id", -1);
        problemNumber = getIntent().getIntExtra("problemNumber", 0);
        title = getIntent().getStringExtra("title");
        firstExamId = getIntent().getLongExtra("firstExamId", -1);
        type = getIntent().getIntExtra("type", -1);
        paperId = getIntent().getStringExtra("paperId");
        cateGroy = getIntent().getIntExtra("cateGroy", -1);
        alreadyExamId = getIntent().getLongExtra("alreadyExamId", -1);
        alreadyPaperId = getIntent().getLongExtra("alreadyPaperId", -1);
        examAginId = getIntent().getLongExtra("examAginId", -1);
        numSum = getIntent().getIntExtra("numSum", -1);
        // setNumber runs before any reply, so the counter shows 1 over the problemNumber extra
        // right away.
        if (2 == problemType) {
            setTitle(getResources().getString(R.string.zong_he_shi_juan));
            initUnAnswer();
            tvTitle.setText(title);
            setNumber();
        } else if (3 == problemType) {//已完成
            setTitle(getResources().getString(R.string.zong_he_shi_juan));
            initAnswered();
            tvTitle.setText(title);
            setNumber();
        } else if (4 == problemType) {//专项测试
            setTitle(getResources().getString(R.string.zuan_xiang_shi_juan));
            tvTitle.setText(title);
            initZxAnswer();
        } else if (5 == problemType) {//错题本
            setTitle(getResources().getString(R.string.my_cuo_ti));
            setNumber();
            tvTitle.setText(title);
            initCtAnswer();
            // The title bar's right text view serves as the remove button for this mode. Its click
            // reads the question at mCurrentIndex, so it acts on the visible page.
            final TextView titleBarRightTv = getTitleBarRightTv();
            titleBarRightTv.setText(getResources().getString(R.string.remove_cuo_ti));
            titleBarRightTv.setTextColor(getResources().getColor(R.color.transparent_black));
            titleBarRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing while no question has loaded; otherwise the current question's
                    // id must be positive before the confirmation dialog opens.
                    if (mDatas != null) {
                        if (mDatas.size() != 0) {
                            EvaluationAnsweredInfo systemInfo = mDatas.get(mCurrentIndex);
                            EvaluationInfo evaluationInfo = systemInfo.getExamQuestions();
                            long id = evaluationInfo.getId();
                            if (id > 0 && id != 0) {
                                // The first listener has an empty body; only the second one leads
                                // to deleteErrorPaper.
                                DialogUtils.showConfirmDialog(EvaluationDetailsActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_remove_cuo_ti_is), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both branches re-read the question at mCurrentIndex when
                                        // the user confirms, so the id sent to deleteErrorPaper
                                        // matches the page shown at that moment.
                                        if (mCurrentIndex == 0) {
                                            if (mDatas != null) {
                                                EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                                EvaluationInfo examQuestions = evaluationAnsweredInfo.getExamQuestions();
                                                long id = examQuestions.getId();

                                                deleteErrorPaper(id);
                                            }
                                        } else {
                                            if (mDatas != null) {
                                                EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                                EvaluationInfo examQuestions = evaluationAnsweredInfo.getExamQuestions();
                                                long id = examQuestions.getId();

                                                deleteErrorPaper(id);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });

        } else if (6 == problemType) {//再 次 答 题
            // Mode 6 has no init method of its own. It repeats the loading and button setup of the
            // other answer modes inline, then fetches by examAginId.
            setTitle(getResources().getString(R.string.zong_he_shi_juan));
            setNumber();
            loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
            tvPre.setVisibility(View.VISIBLE);
            setSubmitButtonEnable(false);
            setPreViewButtonEnable(false);
            tvTitle.setText(title);
            requestAgin(examAginId);
        } else {
            // Reached for any other problemType, including -1 when the extra is missing, so the
            // screen closes without sending a request.
            finish();
        }
    }

    private void initAnswered() {
        // Mode 3 setup: the right title view is hidden, so there is no remove action. Next starts
        // enabled because answered pages are browsed without picking an option, and prev stays
        // disabled on the first page.
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        getTitleBarRightTv().setVisibility(View.GONE);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(true);
        setPreViewButtonEnable(false);
        requestAnsweredQuestionFirst();
    }

    private void initCtAnswer() {
        // Shared pattern of the answer modes: the loading view is on, next is disabled until an
        // option is picked, and prev is disabled because index 0 has nothing before it. Only the
        // request differs.
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestCtFirst(type, paperId, cateGroy);
    }

    private void initZxAnswer() {
        // Same setup as initCtAnswer, and both use the same fetch path. They differ only in how
        // the request method builds the first page.
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestZxFirst(type, paperId, cateGroy);
    }

    private void initUnAnswer() {
        // Mode 2 fetches by the id extra. firstExamId keeps its intent value, since requestFirst
        // never replaces it.
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestFirst(id);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Must run once, after the first fragment is in mFragments; later pages are added through
        // notifyDataSetChanged. The offscreen limit equals problemNumber so every loaded page
        // stays attached, and ViewPager raises values below 1 to 1, so a total of 0 does not break
        // it.
        mAdapter = new EvaluationAdapter(getSupportFragmentManager());
        noScrollViewPager.setOffscreenPageLimit(problemNumber);
        noScrollViewPager.setNoScroll(true);
        noScrollViewPager.setAdapter(mAdapter);
    }


    /**
     * 从服务器拿已完成试卷第一道题
     */
    private void requestAnsweredQuestionFirst() {

        // Fetches the first answered question of the paper named by alreadyExamId and
        // alreadyPaperId. An empty payload or an error both leave the empty state showing.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getEvaluationItemFirst(alreadyExamId, alreadyPaperId);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                EvaluationAnsweredInfo systemInfo = response.getPayload();
                if (systemInfo == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    mAnsweredDatas.add(systemInfo);
                    // Answered pages are built with the flag true, unlike the false used for
                    // unanswered pages. This path writes mAnsweredDatas, not mDatas.
                    mFragments.add(EvaluationFragment.newInstanceByAnsweredData(systemInfo, true));
                    // The adapter is created only now because getCount reads mFragments, which has
                    // just received its first page.
                    initAdapter();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * 从服务器拿已完成试卷剩余答案。
     */
    private void requestAnsweredQuestion(long problemId) {
        // Asks for the question that follows problemId in the answered paper. A non-null reply
        // moves the index forward, then appends and shows the page; a null reply changes nothing
        // except releasing the buttons.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getEvaluationItem(alreadyExamId, problemId, alreadyPaperId);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                EvaluationAnsweredInfo systemInfo = response.getPayload();
                if (systemInfo != null) {
                    mCurrentIndex++;
                    mAnsweredDatas.add(systemInfo);
                    mFragments.add(EvaluationFragment.newInstanceByAnsweredData(systemInfo, true));
                    // The page is appended before notifyDataSetChanged and setCurrentItem, so the
                    // pager already counts it when it is selected.
                    mAdapter.notifyDataSetChanged();
                    noScrollViewPager.setCurrentItem(mCurrentIndex);
                    setPreViewButtonEnable(true);
                    setNumber();
                    setPreViewButtonEnable(true);
                    // Example: with problemNumber 5, the fifth fetch moves mCurrentIndex from 3 to
                    // 4, and 4 + 1 == 5 selects the "返回" label, which onButterknifClick treats as
                    // a close request.
                    if (mCurrentIndex + 1 == problemNumber) {
                        setSubmitButtonEnable(true);
                        setSubmitButtonText("返回");
                    } else {
                        setSubmitButtonEnable(true);
                        setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                // Errors only show a toast. Index and pages stay as they were, and isCallFinish is
                // already true, so next can be tapped again.
                Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 专项测试
     */
    private void requestZxFirst(int type, String paperId, int cateGroy) {
        // The three arguments become the last three path segments in the order type, paperId,
        // cateGroy; for example 1, "3" and 2 give the segments 1/3/2.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getZxExamList("https://portal.exam-service.example/rest/exam/special/" + type + "/" + paperId + "/" + cateGroy);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {


            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                // A missing payload and a missing question both reach the empty state.
                EvaluationAnsweredInfo payload = response.getPayload();
                EvaluationInfo systemInfo = payload == null ? null : payload.getExamQuestions();
                if (payload != null) {
                    // This is the only mode that takes the total from the reply. firstExamId is
                    // replaced so later submits and the end request carry this reply's examId.
                    firstExamId = payload.getExamId();
                    problemNumber = payload.getAllNumber();
                }
                // Runs for both outcomes, so with no payload the counter keeps the intent's
                // problemNumber, which is 0 when launcherZx started the screen.
                setNumber();
                if (systemInfo == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    // Wraps just the question in a fresh EvaluationAnsweredInfo, so fields such as
                    // examId or userAnswer of the reply are not stored with the first page.
                    EvaluationAnsweredInfo info = new EvaluationAnsweredInfo();
                    info.setExamQuestions(systemInfo);
                    mDatas.add(info);
                    EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredData(info, false);
                    // The listener reads mDatas at mCurrentIndex rather than its own info, so it
                    // judges whichever page is current. It joins selected option ids with a
                    // trailing underscore: choosing 11 and 13 out of 11, 12 and 13 gives "11_13_",
                    // which enables next, while no selection gives "" and disables it.
                    fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String answerIds = "";
                            int size = evaluationInfo.getExamQuestions().getList().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                if (info.isSelected()) {
                                    answerIds = answerIds + info.getId() + "_";
                                }
                            }

                            setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                        }
                    });
                    mFragments.add(fragment);
                    // The adapter is created only after the page and its data are both in place,
                    // keeping mFragments and mDatas aligned at index 0.
                    initAdapter();

                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * 获取我得再次答题
     */
    private void requestAgin(long examAginId) {
        // Mode 6's first fetch, by examAginId. Like requestZxFirst it takes firstExamId from the
        // reply, but problemNumber stays as the intent gave it.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.paperAgin("https://portal.exam-service.example/rest/exam/examOnceAgain/" + examAginId);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {


            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                EvaluationAnsweredInfo payload = response.getPayload();
                EvaluationInfo systemInfo = payload == null ? null : payload.getExamQuestions();
                if (payload != null) {
                    firstExamId = payload.getExamId();
                }
                if (systemInfo == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    EvaluationAnsweredInfo info = new EvaluationAnsweredInfo();
                    info.setExamQuestions(systemInfo);
                    mDatas.add(info);
                    EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredData(info, false);
                    // Same selection check as the listener in requestZxFirst: next is enabled only
                    // while the current page has at least one selected option.
                    fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String answerIds = "";
                            int size = evaluationInfo.getExamQuestions().getList().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                if (info.isSelected()) {
                                    answerIds = answerIds + info.getId() + "_";
                                }
                            }

                            setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                        }
                    });
                    mFragments.add(fragment);
                    initAdapter();


                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * 错题本
     */
    private void requestCtFirst(int type, String paperId, int cateGroy) {
        // Uses the same path as requestZxFirst but builds the page with
        // newInstanceByAnsweredDataCuoti(info, true, true). problemNumber stays as passed by
        // launcherCtb.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getZxExamList("https://portal.exam-service.example/rest/exam/special/" + type + "/" + paperId + "/" + cateGroy);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {


            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                EvaluationAnsweredInfo payload = response.getPayload();
                EvaluationInfo systemInfo = payload == null ? null : payload.getExamQuestions();
                if (payload != null) {
                    firstExamId = payload.getExamId();
                }
                if (systemInfo == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    EvaluationAnsweredInfo info = new EvaluationAnsweredInfo();
                    info.setExamQuestions(systemInfo);
                    mDatas.add(info);
                    // Every page of mode 5, including those appended in submitCtbOption, is built
                    // with this factory and these flags.
                    EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredDataCuoti(info, true, true);
                    fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String answerIds = "";
                            int size = evaluationInfo.getExamQuestions().getList().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                if (info.isSelected()) {
                                    answerIds = answerIds + info.getId() + "_";
                                }
                            }

                            setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                        }
                    });
                    mFragments.add(fragment);
                    initAdapter();


                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * 请求未答试题。
     */
    private void requestFirst(long id) {
        // Mode 2's first fetch, by the id extra. Unlike modes 4 to 6, it leaves firstExamId as the
        // intent value.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getFirstAnswer(id);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                EvaluationAnsweredInfo payload = response.getPayload();
                EvaluationInfo systemInfo = payload == null ? null : payload.getExamQuestions();
                if (systemInfo == null) {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                } else {
                    loadStateView.setVisibility(View.GONE);
                    EvaluationAnsweredInfo info = new EvaluationAnsweredInfo();
                    info.setExamQuestions(systemInfo);
                    mDatas.add(info);
                    EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredData(info, false);
                    fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String answerIds = "";
                            int size = evaluationInfo.getExamQuestions().getList().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                if (info.isSelected()) {
                                    answerIds = answerIds + info.getId() + "_";
                                }
                            }

                            setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                        }
                    });
                    mFragments.add(fragment);
                    initAdapter();


                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * 提交答案 专项测试接口
     */
    private void submitZxOption() {
        // Mode 4 submit, which does nothing when no question is loaded. When nothing is selected
        // and the user has confirmed ending, the paper is ended without submitting the current
        // page.
        if (mDatas.size() > 0) {
            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
            //提交答题做准备
            String answerIds = "";
            int size = evaluationInfo.getExamQuestions().getList().size();
            for (int i = 0; i < size; i++) {
                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                if (info.isSelected()) {
                    answerIds = answerIds + info.getId() + "_";
                }
            }
            if (TextUtils.isEmpty(answerIds) && mFinished == true) {//表示交卷
                endZxAndCtAnswer();
            } else {
                // The body carries the session id, the question id, the joined answer ids and the
                // category, and the path carries type and cateGroy. The reply is either the next
                // question or a payload without one.
                EvaluationBody body = new EvaluationBody(firstExamId, evaluationInfo.getExamQuestions().getId(), answerIds, evaluationInfo.getExamQuestions().getCategoryId());
                AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.submitZxAndCtbAnswer("https://portal.exam-service.example/rest/examItem/specialNextQuestions/" + type + "/" + cateGroy, body);
                isCallFinish = false;
                call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                    @Override
                    public void onResponse(Response<EvaluationAnsweredInfo> response) {
                        isCallFinish = true;
                        EvaluationAnsweredInfo systemInfo = response.getPayload();
                        // A reply without a question ends the paper, and so does any reply while
                        // mFinished is set. Only a question reply with mFinished false moves
                        // forward.
                        if (systemInfo != null && systemInfo.getExamQuestions() != null) {//表示有数据下一题
//有下一题
                            if (mFinished == true) {//交卷
                                mFinished = false;
                                endZxAndCtAnswer();
                            } else {
                                // When the current page is the last loaded one, the reply becomes
                                // a new page and its full payload goes into mDatas, so mDatas and
                                // mFragments grow together and stay aligned.
                                if (mCurrentIndex + 1 == mDatas.size()) {//滑动的时候应该滑动到创建的下一题
                                    EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredData(systemInfo, false);
                                    fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                                        @Override
                                        public void onOptionSelected() {
                                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                            String answerIds = "";
                                            int size = evaluationInfo.getExamQuestions().getList().size();
                                            for (int i = 0; i < size; i++) {
                                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                                if (info.isSelected()) {
                                                    answerIds = answerIds + info.getId() + "_";
                                                }
                                            }

                                            setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                                        }
                                    });
                                    mFragments.add(fragment);
                                    mDatas.add(systemInfo);
                                } else {//更新已有题目的答题数据
                                    // Otherwise the user had gone back earlier. The reply's id,
                                    // user, exam, problem, answers, status and time are copied
                                    // onto the entry at mCurrentIndex, its question object is
                                    // kept, and the already built next page is shown.
                                    EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                    evaluationAnsweredInfo.setId(systemInfo.getId());
                                    evaluationAnsweredInfo.setUserId(systemInfo.getUserId());
                                    evaluationAnsweredInfo.setExamId(systemInfo.getExamId());
                                    evaluationAnsweredInfo.setProblemId(systemInfo.getProblemId());
                                    evaluationAnsweredInfo.setRightAnswer(systemInfo.getRightAnswer());
                                    evaluationAnsweredInfo.setUserAnswer(systemInfo.getUserAnswer());
                                    evaluationAnsweredInfo.setStatus(systemInfo.getStatus());
                                    evaluationAnsweredInfo.setCreationTime(systemInfo.getCreationTime());
                                }
                                // The index moves before notifyDataSetChanged and setCurrentItem,
                                // so the pager already has any new page when it is selected.
                                mCurrentIndex++;
                                mAdapter.notifyDataSetChanged();
                                noScrollViewPager.setCurrentItem(mCurrentIndex);
                                tvNext.setEnabled(false);
                                setNumber();
                                setPreViewButtonEnable(true);
                                // Next is re-enabled only if the newly shown page already has a
                                // selection. A fresh page has none and stays disabled until its
                                // listener fires, while a revisited page keeps its earlier choice.
                                EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                String answerIds = "";
                                int size = evaluationInfo.getExamQuestions().getList().size();
                                for (int i = 0; i < size; i++) {
                                    EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                    if (info.isSelected()) {
                                        answerIds = answerIds + info.getId() + "_";
                                    }
                                }
                                setSubmitButtonEnable(TextUtils.isEmpty(answerIds) ? false : true);
                                // Example: with problemNumber 10, moving to index 9 gives 9 + 1 ==
                                // 10, so the label switches to the end text and the next tap opens
                                // the end confirmation.
                                if (mCurrentIndex + 1 == problemNumber) {
                                    setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
                                } else {
                                    setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
                                }
                            }

                        } else {  //没有下一题了
                            // The paper ends here whether or not the user confirmed, because no
                            // further question was returned.
                            endZxAndCtAnswer();

                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        isCallFinish = true;
                        // A failed submit leaves index, pages and mFinished as they were and only
                        // shows the message, so the same page can be submitted again.
                        Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * 提交答案 错题本接口
     */
    private void submitCtbOption() {
        // Mode 5 submit, matching submitZxOption except for the page builder and the lack of an
        // empty-list check. An entry must exist at mCurrentIndex, or mDatas.get throws
        // IndexOutOfBoundsException.
        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
        //提交答题做准备
        String answerIds = "";
        int size = evaluationInfo.getExamQuestions().getList().size();
        for (int i = 0; i < size; i++) {
            EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
            if (info.isSelected()) {
                answerIds = answerIds + info.getId() + "_";
            }
        }
        if (TextUtils.isEmpty(answerIds) && mFinished == true) {//表示交卷
            // Ends through endZxAndCtAnswer, which opens the mode 5 result screen because
            // problemType is 5.
            endZxAndCtAnswer();
        } else {
            EvaluationBody body = new EvaluationBody(firstExamId, evaluationInfo.getExamQuestions().getId(), answerIds, evaluationInfo.getExamQuestions().getCategoryId());
            AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.submitZxAndCtbAnswer("https://portal.exam-service.example/rest/examItem/specialNextQuestions/" + type + "/" + cateGroy, body);
            isCallFinish = false;
            call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                @Override
                public void onResponse(Response<EvaluationAnsweredInfo> response) {
                    isCallFinish = true;
                    EvaluationAnsweredInfo systemInfo = response.getPayload();
                    if (systemInfo != null && systemInfo.getExamQuestions() != null) {//表示有数据下一题
//有下一题
                        if (mFinished == true) {//交卷
                            mFinished = false;
                            endZxAndCtAnswer();
                        } else {
                            if (mCurrentIndex + 1 == mDatas.size()) {//滑动的时候应该滑动到创建的下一题
                                // New pages use the same factory and flags as the first page of
                                // this mode, so mode 5 pages are built alike.
                                EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredDataCuoti(systemInfo, true, true);
                                fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                                    @Override
                                    public void onOptionSelected() {
                                        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                        String answerIds = "";
                                        int size = evaluationInfo.getExamQuestions().getList().size();
                                        for (int i = 0; i < size; i++) {
                                            EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                            if (info.isSelected()) {
                                                answerIds = answerIds + info.getId() + "_";
                                            }
                                        }

                                        setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                                    }
                                });
                                mFragments.add(fragment);
                                mDatas.add(systemInfo);
                            } else {//更新已有题目的答题数据
                                EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                evaluationAnsweredInfo.setId(systemInfo.getId());
                                evaluationAnsweredInfo.setUserId(systemInfo.getUserId());
                                evaluationAnsweredInfo.setExamId(systemInfo.getExamId());
                                evaluationAnsweredInfo.setProblemId(systemInfo.getProblemId());
                                evaluationAnsweredInfo.setRightAnswer(systemInfo.getRightAnswer());
                                evaluationAnsweredInfo.setUserAnswer(systemInfo.getUserAnswer());
                                evaluationAnsweredInfo.setStatus(systemInfo.getStatus());
                                evaluationAnsweredInfo.setCreationTime(systemInfo.getCreationTime());
                            }
                            // Same advance, selection check and relabel steps as in
                            // submitZxOption, applied to the mode 5 lists.
                            mCurrentIndex++;
                            mAdapter.notifyDataSetChanged();
                            noScrollViewPager.setCurrentItem(mCurrentIndex);
                            tvNext.setEnabled(false);
                            setNumber();
                            setPreViewButtonEnable(true);
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String answerIds = "";
                            int size = evaluationInfo.getExamQuestions().getList().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                if (info.isSelected()) {
                                    answerIds = answerIds + info.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(TextUtils.isEmpty(answerIds) ? false : true);
                            if (mCurrentIndex + 1 == problemNumber) {
                                setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
                            } else {
                                setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
                            }
                        }

                    } else {  //没有下一题了
                        // With no question in the reply, the paper ends whether or not the user
                        // confirmed.
                        endZxAndCtAnswer();

                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    isCallFinish = true;
                    Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * 提交答案
     */
    private void submitOption() {
        // Submit for modes 2 and 6; an entry must exist at mCurrentIndex. It posts to submitAnswer
        // rather than a built path and ends through endAnswer.
        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
        //提交答题做准备
        String answerIds = "";
        int size = evaluationInfo.getExamQuestions().getList().size();
        for (int i = 0; i < size; i++) {
            EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
            if (info.isSelected()) {
                answerIds = answerIds + info.getId() + "_";
            }
        }
        // On the last question with mFinished true: if nothing is selected, endAnswer runs at
        // once; if something is selected, the answer is sent first and the reply then ends the
        // paper in either branch below.
        if (TextUtils.isEmpty(answerIds) && mFinished == true) {//表示交卷
            endAnswer();
        } else {
            EvaluationBody body = new EvaluationBody(firstExamId, evaluationInfo.getExamQuestions().getId(), answerIds, evaluationInfo.getExamQuestions().getCategoryId());
            AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.submitAnswer(body);
            isCallFinish = false;
            call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                @Override
                public void onResponse(Response<EvaluationAnsweredInfo> response) {
                    isCallFinish = true;
                    EvaluationAnsweredInfo systemInfo = response.getPayload();
                    if (systemInfo != null && systemInfo.getExamQuestions() != null) {//表示有数据下一题
//有下一题
                        if (mFinished == true) {//交卷
                            mFinished = false;
                            endAnswer();
                        } else {
                            if (mCurrentIndex + 1 == mDatas.size()) {//滑动的时候应该滑动到创建的下一题
                                EvaluationFragment fragment = EvaluationFragment.newInstanceByAnsweredData(systemInfo, false);
                                fragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                                    @Override
                                    public void onOptionSelected() {
                                        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                        String answerIds = "";
                                        int size = evaluationInfo.getExamQuestions().getList().size();
                                        for (int i = 0; i < size; i++) {
                                            EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                            if (info.isSelected()) {
                                                answerIds = answerIds + info.getId() + "_";
                                            }
                                        }

                                        setSubmitButtonEnable(!TextUtils.isEmpty(answerIds));
                                    }
                                });
                                // The page is added before its data, but both lists grow by one
                                // inside this callback, before notifyDataSetChanged reads them.
                                mFragments.add(fragment);
                                mDatas.add(systemInfo);
                            } else {//更新已有题目的答题数据
                                EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                evaluationAnsweredInfo.setId(systemInfo.getId());
                                evaluationAnsweredInfo.setUserId(systemInfo.getUserId());
                                evaluationAnsweredInfo.setExamId(systemInfo.getExamId());
                                evaluationAnsweredInfo.setProblemId(systemInfo.getProblemId());
                                evaluationAnsweredInfo.setRightAnswer(systemInfo.getRightAnswer());
                                evaluationAnsweredInfo.setUserAnswer(systemInfo.getUserAnswer());
                                evaluationAnsweredInfo.setStatus(systemInfo.getStatus());
                                evaluationAnsweredInfo.setCreationTime(systemInfo.getCreationTime());
                            }
                            // Same advance and relabel sequence as the other submit paths, so all
                            // answer modes label their last question the same way.
                            mCurrentIndex++;
                            mAdapter.notifyDataSetChanged();
                            noScrollViewPager.setCurrentItem(mCurrentIndex);
                            tvNext.setEnabled(false);
                            setNumber();
                            setPreViewButtonEnable(true);
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String answerIds = "";
                            int size = evaluationInfo.getExamQuestions().getList().size();
                            for (int i = 0; i < size; i++) {
                                EvaluationOptionInfo info = evaluationInfo.getExamQuestions().getList().get(i);
                                if (info.isSelected()) {
                                    answerIds = answerIds + info.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(TextUtils.isEmpty(answerIds) ? false : true);
                            if (mCurrentIndex + 1 == problemNumber) {
                                setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
                            } else {
                                setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
                            }
                        }

                    } else {  //没有下一题了
                        endAnswer();

                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    isCallFinish = true;
                    Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 结束答题
     */
    private void endAnswer() {
        // The end request needs only the session id, so the body is built empty and just its id
        // set.
        EvaluationBody body = new EvaluationBody();
        body.setId(firstExamId);
        AutoLoginCall<Response<Object>> call = Services.courseServices.endAnswer(body);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                isCallFinish = true;
                // AlreadyExamNum goes to any EventBus subscriber before the result screen opens.
                EventBus.getDefault().post(new AlreadyExamNum());
                // ExamEndActivity receives the paper id, title, total, mode, session id and
                // category. finish follows, so this screen is removed from the back stack.
                ExamEndActivity.launch(EvaluationDetailsActivity.this, id, title, problemNumber, problemType, firstExamId, cateGroy);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                // On failure the screen stays, and ending can be triggered again.
                Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 专项测试结束。
     */
    private void endZxAndCtAnswer() {
        // Ends modes 4 and 5 through endSpecialAnswer. The ZxAndCtResultBean reply is not read;
        // problemType alone picks the result screen.
        EvaluationBody body = new EvaluationBody();
        body.setId(firstExamId);
        AutoLoginCall<Response<ZxAndCtResultBean>> call = Services.courseServices.endSpecialAnswer(body);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<ZxAndCtResultBean>>() {
            @Override
            public void onResponse(Response<ZxAndCtResultBean> response) {
                isCallFinish = true;
                if (problemType == 5) {//错题本
                    // Mode 5 posts ReFreshCuoTIBenBean and passes numSum, mode 4 passes paperId
                    // instead, and any other mode just closes.
                    EventBus.getDefault().post(new ReFreshCuoTIBenBean());
                    CuoTiBenExamEndActivity.launch(EvaluationDetailsActivity.this, id, title, problemNumber, problemType, firstExamId, cateGroy, numSum);
                    finish();
                } else if (problemType == 4) {//专项测试
                    ZxExamEndActivity.launch(EvaluationDetailsActivity.this, id, title, problemNumber, problemType, firstExamId, cateGroy, paperId);
                    finish();
                } else {
                    finish();
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置题号
     */
    private void setNumber() {
        // Builds "current/total" and styles only the current number. Example: mCurrentIndex 11 and
        // problemNumber 20 give "12/20", and both spans cover 0 to 2, the length of "12", in
        // main_blue at 90 pixels, since AbsoluteSizeSpan's int constructor works in pixels.
        String numberText = (mCurrentIndex + 1) + "/" + problemNumber;
        SpannableString spanString = new SpannableString(numberText);
        ForegroundColorSpan spanColorThree = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
        AbsoluteSizeSpan spanSizeThree = new AbsoluteSizeSpan(90);
        spanString.setSpan(spanColorThree, 0, String.valueOf(mCurrentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(spanSizeThree, 0, String.valueOf(mCurrentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNumber.setText(spanString);
        // With a single question the first page is also the last. The relabel in the submit
        // callbacks only runs after moving forward, so the end label has to be set here.
        if (problemNumber == 1) {
            setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_end));
        }
    }

    /**
     * Handles both buttons and drops taps while isCallFinish is false. Prev in modes 2, 4 and 5
     * uses doUnAnsweredPre, and every other mode uses doAnsweredPre. Next goes to each answer
     * mode's own submit path, while mode 3 either closes or loads more.
     */
    @OnClick({R.id.tv_next, R.id.tv_pre})
    public void onButterknifClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pre://上一题或者上一次答题试卷的上一题
                if (isCallFinish == true) {
                    if (2 == problemType) {//综合试卷
                        doUnAnsweredPre();
                    } else if (4 == problemType) {//专项测试
                        doUnAnsweredPre();
                    } else if (5 == problemType) {//错题本
                        doUnAnsweredPre();
                    } else {
                        doAnsweredPre();
                    }
                }
                break;
            case R.id.tv_next://下一题或者上一次答题下一题

                if (isCallFinish == true) {
                    if (2 == problemType) {//综合试卷
                        doUnAnsweredNext();
                    } else if (4 == problemType) {//专项测试
                        doUnAnsweredZxNext();
                    } else if (5 == problemType) {//错题本
                        doUnAnsweredCtbNext();
                    } else if (6 == problemType) {//再次答题
                        doUnAnsweredNext();
                    } else if (3 == problemType) {//已完成


                        // Mode 3 decides by the button label. doAnsweredNext and
                        // requestAnsweredQuestion set "返回" on the last question, so that tap
                        // closes the screen instead of fetching.
                        if (tvNext.getText().toString().contains("返回")) {
                            finish();
                        } else {
                            doAnsweredNext();
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 未答题  上一题
     */
    private void doUnAnsweredPre() {
        // Going back needs no request because every earlier page is loaded. Prev is disabled at
        // index 0, which keeps mCurrentIndex from going negative. Next is enabled with the plain
        // label because the page returned to was already passed by a submit.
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
     * 已完成 上一题、上一次答案
     */
    private void doAnsweredPre() {
        // Local back step for modes 3 and 6. It replaces a "返回" label with the literal "下一题", so
        // the next tap pages or fetches forward instead of closing.
        mCurrentIndex--;
        noScrollViewPager.setCurrentItem(mCurrentIndex, true);
        setNumber();
        setSubmitButtonEnable(true);
        if (mCurrentIndex == 0) {
            setPreViewButtonEnable(false);
        } else {
            setPreViewButtonEnable(true);
        }
        if (mCurrentIndex + 1 != problemNumber) {
            setSubmitButtonText("下一题");
        }
    }

    /**
     * 已完成  下一题
     */
    private void doAnsweredNext() {
        // Fetches only when the shown page is the last loaded one. Example: with three pages
        // loaded, index 2 gives 2 + 1 == 3 and requests the question after that page's problemId,
        // while index 0 just pages to 1 locally.
        if (mCurrentIndex + 1 == mAnsweredDatas.size()) {
            long problemId = mAnsweredDatas.get(mCurrentIndex).getProblemId();
            requestAnsweredQuestion(problemId);
        } else {
            mCurrentIndex++;
            noScrollViewPager.setCurrentItem(mCurrentIndex, true);
            setNumber();
            setPreViewButtonEnable(true);
            // Mirrors the labelling in requestAnsweredQuestion, so local paging and fetching agree
            // on when "返回" appears.
            if (mCurrentIndex + 1 == problemNumber) {
                setSubmitButtonEnable(true);
                setSubmitButtonText("返回");
            } else {
                setSubmitButtonEnable(true);
                setSubmitButtonText(getResources().getString(R.string.cuo_ti_ben_next));
            }
        }
    }

    /**
     * 未答题  下一题
     */
    private void doUnAnsweredNext() {
        // Reached for modes 2 and 6. Before the last question it submits at once. On the last one
        // it asks for confirmation, and confirming sets mFinished so the submit method ends the
        // paper instead of moving on; the empty first listener leaves state as it was.
        if (mCurrentIndex + 1 == problemNumber) {
            // Picks the submit method by mode, since each mode posts to a different endpoint and
            // ends through a different call.
            if (2 == problemType || 6 == problemType) {
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitOption();
                    }
                });
            } else if (5 == problemType) {//错题本
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitCtbOption();
                    }
                });

            } else if (4 == problemType) {//专项测试
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitZxOption();
                    }
                });

            }
        } else {
            submitOption();
        }
    }

    /**
     * 未答题  下一题---专项测试下一题
     */
    private void doUnAnsweredZxNext() {
        // Mode 4 variant: the same confirmation on the last question, with submitZxOption used
        // before it.
        if (mCurrentIndex + 1 == problemNumber) {
            if (2 == problemType) {
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitOption();
                    }
                });
            } else if (5 == problemType) {//错题本
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitCtbOption();
                    }
                });

            } else if (4 == problemType) {//专项测试
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitZxOption();
                    }
                });

            }
        } else {
            submitZxOption();
        }
    }

    /**
     * 未答题  下一题---错题本下一题
     */
    private void doUnAnsweredCtbNext() {
        // Mode 5 variant: the same confirmation on the last question, with submitCtbOption used
        // before it.
        if (mCurrentIndex + 1 == problemNumber) {
            if (2 == problemType) {
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitOption();
                    }
                });
            } else if (5 == problemType) {//错题本
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitCtbOption();
                    }
                });

            } else if (4 == problemType) {//专项测试
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinished = true;
                        submitZxOption();
                    }
                });

            }
        } else {
            submitCtbOption();
        }
    }


    /**
     * Sets the enabled and clickable states of the next button together; its label is handled
     * separately by setSubmitButtonText.
     */
    public void setSubmitButtonEnable(boolean enable) {
        tvNext.setEnabled(enable);
        tvNext.setClickable(enable);
    }

    /**
     * Sets the same pair of states for the prev button.
     */
    public void setPreViewButtonEnable(boolean enable) {
        tvPre.setEnabled(enable);
        tvPre.setClickable(enable);
    }

    private void setSubmitButtonText(String text) {
        tvNext.setText(text);
    }

    @Override
    public void onBackPressed() {
        // In modes 2, 4, 5 and 6, back opens an exit dialog instead of closing. Its listener leads
        // to the end confirmation for the current mode, and its second choice finishes without
        // ending the paper. Mode 3 keeps the default back.
        if (2 == problemType || 6 == problemType || 4 == problemType || 5 == problemType) {
            DialogUtils.showNoExamExit(this, new DialogUtils.ShowNoExamExitListener() {
                @Override
                public void listener() {
                    if (2 == problemType) {
                        DialogUtils.showConfirmDialog(EvaluationDetailsActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming here follows the same route as on the last question:
                                // mFinished is set, then the mode's submit method runs, so any
                                // current selection is sent before the paper ends.
                                mFinished = true;
                                submitOption();
                            }
                        });
                    } else if (5 == problemType) {//错题本
                        DialogUtils.showConfirmDialog(EvaluationDetailsActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitCtbOption();
                            }
                        });
                    } else if (4 == problemType) {//专项测试
                        DialogUtils.showConfirmDialog(EvaluationDetailsActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.cuo_ti_ben_end_is), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitZxOption();
                            }
                        });
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 从错题本删除当前错题
     */
    public void deleteErrorPaper(long id) {
        // The question id is the last path segment of the delete request. isCallFinish is cleared
        // so both buttons wait for the reply.
        String url = "https://portal.exam-service.example/rest/examQuestionWorng/" + id;
        AutoLoginCall<Response<Object>> call = Services.courseServices.deleteMyErrorPaper(url);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // On success, ReFreshCuoTIBenBean tells EventBus subscribers the list changed, and
                // the total shrinks by one. Deleting from the first page closes the screen.
                EventBus.getDefault().post(new ReFreshCuoTIBenBean());
                problemNumber--;
                isCallFinish = true;
                if (mCurrentIndex == 0) {
                    finish();
                } else {
                    // Otherwise the pager first steps back one page, then the deleted entry at the
                    // old index is removed from mDatas and mFragments. Example: deleting at index
                    // 3 shows index 2, sets deleteFlag to 3 and removes entry 3 from both lists,
                    // so later pages shift down by one.
                    noScrollViewPager.setCurrentItem(--mCurrentIndex);
                    setNumber();
                    setSubmitButtonEnable(true);
                    if (mCurrentIndex == 0) {
                        setPreViewButtonEnable(false);
                    } else {
                        setPreViewButtonEnable(true);
                    }
                    // deleteFlag must be set before notifyDataSetChanged, because getItemPosition
                    // reads it during that call.
                    deleteFlag = mCurrentIndex + 1;
                    mDatas.remove(mCurrentIndex + 1);
                    mFragments.remove(mCurrentIndex + 1);
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failed delete only releases the buttons; nothing is removed and the total is
                // unchanged.
                isCallFinish = true;
            }
        });
    }

    /**
     * Index of the page just removed by deleteErrorPaper, or -1 otherwise. getItemPosition reads
     * it and resets it.
     */
    private int deleteFlag = -1;

    /**
     * Serves the prebuilt fragments from mFragments instead of creating new ones, so each page is
     * the fragment its request built, with its option listener attached.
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

        /**
         * Tells the pager where a fragment sits after notifyDataSetChanged. A fragment no longer
         * in mFragments, such as a deleted one, gets POSITION_NONE and is dropped. With deleteFlag
         * at -1, as after appends, every kept fragment returns its index and stays.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof EvaluationFragment) {
                EvaluationFragment fragment = (EvaluationFragment) object;
                if (mFragments.contains(fragment)) {
                    int index = mFragments.indexOf(fragment);
                    // The first kept fragment checked resets deleteFlag to -1. If that fragment is
                    // at deleteFlag, the slot the removed page left, it gets POSITION_NONE. Any
                    // fragment checked afterwards has an index above -1 and keeps its position.
                    if (index < deleteFlag) {
                        deleteFlag = -1;
                        return index;
                    } else if (index > deleteFlag) {
                        deleteFlag = -1;
                        return index;
                    } else {//当前位置的fragment
                        deleteFlag = -1;
                        return POSITION_NONE;
                    }
                }
            }
            return POSITION_NONE;
        }
    }

    /**
     * Writes the extras read by mode 2: the paper id for the first fetch, the total, and
     * firstExamId, which mode 2 keeps for every submit and for the end request.
     */
    public static void launcher(Context context, long id, String title, int problemNumber, int problemType, long firstExamId) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        context.startActivity(intent);
    }

    /**
     * Writes no problemNumber, so onCreate reads 0 until requestZxFirst takes the total from the
     * reply.
     */
    public static void launcherZx(Context context, int type, String paperId, int cateGroy, int problemType, String title) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("paperId", paperId);
        intent.putExtra("cateGroy", cateGroy);
        intent.putExtra("problemType", problemType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Mode 3 extras: examId and paperId land in alreadyExamId and alreadyPaperId, which every
     * answered fetch sends.
     */
    public static void launcherAlready(Context context, long examId, long paperId, String title, int problemType, int problemNumber) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("alreadyExamId", examId);
        intent.putExtra("alreadyPaperId", paperId);
        intent.putExtra("title", title);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("problemType", problemType);
        context.startActivity(intent);
    }

    /**
     * Writes fixed type and paperId values, so the fetch and submit paths differ only by cateGroy.
     * numSum is passed on to the mode 5 result screen.
     */
    public static void launcherCtb(Context context, int cateGroy, int problemType, int problemNumber,String title,int numSum) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("paperId", "10");
        intent.putExtra("cateGroy", cateGroy);
        intent.putExtra("problemType", problemType);
        intent.putExtra("numSum", numSum);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Mode 6 extras: examAginId selects the paper, and firstExamId comes from the first reply
     * rather than from here.
     */
    public static void launcherAgin(Context context,long examAginId, int problemType, String title,int problemNumber) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("examAginId", examAginId);
        intent.putExtra("problemType", problemType);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
