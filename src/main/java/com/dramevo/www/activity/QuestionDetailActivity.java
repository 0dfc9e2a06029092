/*
 * Loads one question by id, then pages its answers into a header-and-footer RecyclerView. The
 * question request always comes first, and only its success calls loadAnswer(0). Later pages come
 * from load-more with mCurrentPage + 1 and the last mMaxId. Two AtomicBooleans allow at most one
 * question request and one answer request in flight at a time.
 * ServiceTimerManager.sQuestionDetailTime throttles reloads on resume. Every call is registered
 * with NetWorkCallManager and cancelled in onDestroy, and each callback leaves the views alone
 * once all calls are cancelled.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dramevo.www.R;
import com.dramevo.www.adapter.AnswerAdapter;
import com.dramevo.www.inter.HandlerPageCallBack;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.utils.NetWorkErrorUtils;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zenvavik.bean.Answer;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;
import ptr.ptrview.HFRecyclerView;
import ptr.ptrview.TipHFRecyclerViewFl;
import ptr.ptrview.recyclerview.loadmore.OnLoadMoreListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Question detail: the question on top and its answers below (AnswerAdapter). Answering and
 * replying go through ToAnswerActivity, which resets the detail timer so the page reloads on
 * return.
 */
public class QuestionDetailActivity extends TitledActivity implements HandlerPageCallBack {

    private static final String TAG = QuestionDetailActivity.class.getName();
    /**
     * Extra key for the question id; a missing id reads as -1, and sendRequestForQuestion then
     * sends nothing.
     */
    private static final String QUESTION_ID = TAG + ".question_id";

    /**
     * Names under which the question call and the answer call are registered with
     * NetWorkCallManager.
     */
    private static final String mQuestionCallName = TAG + ".getQuestion";
    private static final String mAnswerCallName = TAG + ".getAnswer";

    private LoadStateView mLoadStateView;
    private HFRecyclerView mQuestionDetailHFRecyclerView;
    private AnswerAdapter mAnswerAdapter;
    private List<Answer> mAnswerList;

    private long mQuestionId = -1;
    /**
     * Null until the first successful question response. It decides between a full error page and
     * a toast on failure, and between a first load and a list refresh on resume.
     */
    private Question mQuestion = null;
    /**
     * -1 before any page has arrived. Load-more asks for mCurrentPage + 1, so it asks for page 0
     * while nothing has loaded.
     */
    private int mCurrentPage = -1;
    /**
     * Max id from the latest answer page. It is sent with every page after 0, while page 0 always
     * sends 0.
     */
    private long mMaxId = 0;
    private NetWorkCallManager mNetWorkCallManager;

    /**
     * Each flag is set just before its request is enqueued and cleared at the end of both
     * callbacks, whatever the outcome.
     */
    private AtomicBoolean isQuestionLoading = new AtomicBoolean(false);
    private AtomicBoolean isAnswerLoading = new AtomicBoolean(false);

    public static void start(Context context, long questionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(QUESTION_ID, questionId);
        context.startActivity(intent);
    }

    public static void launcher(Context context, long questionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(QUESTION_ID, questionId);
        // FLAG_ACTIVITY_NEW_TASK lets this variant start from a Context that is not an Activity,
        // which Android refuses without the flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.detail);
        setContentView(R.layout.activity_question_detail);
        mNetWorkCallManager = new NetWorkCallManager();
        mQuestionId = getIntent().getLongExtra(QUESTION_ID, -1);
        initView();
        // The first onResume loads the question whatever detail page was loaded last.
        ServiceTimerManager.sQuestionDetailTime = 0;
    }

    private void initView() {
        TipHFRecyclerViewFl tipHFRecyclerViewFl = (TipHFRecyclerViewFl) findViewById(R.id.question_detail_tipHFRecyclerViewFl);
        mQuestionDetailHFRecyclerView = tipHFRecyclerViewFl.getHFRecyclerView();
        mLoadStateView = (LoadStateView) findViewById(R.id.question_detail_loadStateView);
        mLoadStateView.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                // A retry shows the loading view and requests only the question; the answers
                // follow from its success.
                mLoadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
                sendRequestForQuestion(mQuestionId);
            }
        });

        mAnswerList = new ArrayList<>();
        // In loadFinish the second argument is whether more pages exist. Passing false keeps
        // load-more idle until the first answer page says otherwise.
        mQuestionDetailHFRecyclerView.loadFinish(true, false);
        mQuestionDetailHFRecyclerView.setPullDownRefreshEnable(true);
        mQuestionDetailHFRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAnswerAdapter = new AnswerAdapter(mAnswerList);
        mAnswerAdapter.setHandlerPageCallBack(this);
        mQuestionDetailHFRecyclerView.setAdapter(mAnswerAdapter);
        mQuestionDetailHFRecyclerView.setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the question, and its success restarts the answers from page
                // 0.
                sendRequestForQuestion(mQuestionId);
            }
        });
        mQuestionDetailHFRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAnswer(mCurrentPage + 1);
            }
        });
        mLoadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshPage();
    }

    private boolean isLoadQuestionAble() {
        // A reload needs no question request running and the detail interval passed since
        // sQuestionDetailTime.
        return !isQuestionLoading.get() && ServiceTimerManager.isExceedIntervalTime(ServiceTimerManager.sQuestionDetailTime);
    }

    private void sendRequestForQuestion(long questionId) {
        // With no id from the intent nothing is sent, and the loading view stays as it is.
        if (questionId != -1) {
            isQuestionLoading.set(true);
            AutoLoginCall<Response<Question>> call = Services.questionService.getQuestionById(questionId);
            call.enqueue(new ListenerCallback<Response<Question>>() {
                @Override
                public void onResponse(Response<Question> response) {
                    mQuestion = response.getPayload();
                    // The timestamp is recorded before the cancel check, so any success restarts
                    // the throttle interval.
                    ServiceTimerManager.sQuestionDetailTime = System.currentTimeMillis();
                    if (!mNetWorkCallManager.isAllCanceled()) {
                        mAnswerAdapter.setQuestion(mQuestion);
                        mAnswerAdapter.notifyDataSetChanged();
                        mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                        // A fresh question always restarts the answers at page 0, and that page
                        // clears the old list.
                        loadAnswer(0);
                    }
                    isQuestionLoading.set(false);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (!mNetWorkCallManager.isAllCanceled()) {
                        mQuestionDetailHFRecyclerView.loadFinish(false, false);
                        // A specific error replaces the page with a tip. Otherwise a full error
                        // page appears only when no question has been shown yet. With a question
                        // on screen, only a toast appears and the content stays visible.
                        if (NetWorkErrorUtils.isSpecificError(error)) {
                            mLoadStateView.updateUIByType(LoadStateView.TYPE.TIP);
                            mLoadStateView.setTipUI(R.drawable.ic_error, NetWorkErrorUtils.getTipOfNormalError(error));
                        } else if (mQuestion == null) {
                            mLoadStateView.updateUIByType(LoadStateView.TYPE.ERROR);
                            mLoadStateView.setErrorTip(NetWorkErrorUtils.getTipOfNormalError(error));
                        } else {
                            NetWorkErrorUtils.showToastOfNormalError(error);
                        }
                    }
                    isQuestionLoading.set(false);
                }
            });
            mNetWorkCallManager.putCall(mQuestionCallName, call);
        }
    }

    private void loadAnswer(int page) {
        if (!isAnswerLoading.get()) {
            isAnswerLoading.set(true);
            // Twenty answers per page. Page 0 sends max id 0; later pages send the mMaxId kept
            // from the previous response.
            AutoLoginCall<Response<Page<Answer>>> call = Services.questionService.getAnswerOfQuestion(
                    mQuestionId, page, 20, page == 0 ? 0 : mMaxId);
            call.enqueue(new ListenerCallback<Response<Page<Answer>>>() {
                @Override
                public void onResponse(Response<Page<Answer>> response) {
                    Page<Answer> page = response.getPayload();
                    // The page number comes from the response, not the request, so clearing and
                    // has-more follow what the server returned.
                    mCurrentPage = page.getCurrentPage();
                    int totalPage = page.getTotalPages();
                    mMaxId = page.getMaxId();
                    if (page.getList() != null) {
                        // Page 0 starts the list over; later pages append.
                        if (mCurrentPage == 0) {
                            mAnswerList.clear();
                        }
                        mAnswerList.addAll(page.getList());
                    }
                    if (!mNetWorkCallManager.isAllCanceled()) {
                        mAnswerAdapter.notifyDataSetChanged();
                        // More pages exist while the current page is below the last index. With
                        // totalPages 3, pages 0 and 1 report more, and page 2 ends load-more since
                        // 2 < 2 is false.
                        mQuestionDetailHFRecyclerView.loadFinish(true, mCurrentPage < totalPage - 1);
                    }
                    isAnswerLoading.set(false);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    // A failed page stops load-more; the answers already shown stay in place.
                    if (!mNetWorkCallManager.isAllCanceled())
                        mQuestionDetailHFRecyclerView.loadFinish(false, false);
                    isAnswerLoading.set(false);
                }
            });
            mNetWorkCallManager.putCall(mAnswerCallName, call);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel, every pending callback finds isAllCanceled true and leaves the views
        // alone.
        mNetWorkCallManager.cancel();
    }

    @Override
    public void onRefreshPage() {
        // Runs only when nothing is loading and the detail interval has passed; ToAnswerActivity
        // sets the timer to 0 after a submission, so returning from it reloads.
        if (isLoadQuestionAble() && !isAnswerLoading.get()) {
            if (mQuestion == null) {
                sendRequestForQuestion(mQuestionId);
            } else {
                // With a question already on screen, the list's refreshing state is used instead
                // of the full-page loading view.
                mQuestionDetailHFRecyclerView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onScrollToPosition(int position) {
        if (mQuestionDetailHFRecyclerView != null) {
            // The offset of 1 allows for the header row in front of the adapter items.
            mQuestionDetailHFRecyclerView.scrollToPosition(position + 1);
        }
    }
}
