/*
 * Shows one question with its paged answers and lets the user answer the question or reply to an
 * answer from a bottom input bar. onCreate reads the question id and an optional target answer
 * from the intent, and onResume calls onRefreshPage. When no question is loaded yet and the detail
 * timer allows it, onRefreshPage fetches the question, and each question response reloads answers
 * from page 0. Later pages load on scroll and reuse the max id from the previous page. mType and
 * mTargetId pick which submit endpoint toAnswer uses; they are set by the question response, the
 * adapter's reply callback, or getReplayAnswer. Every request is registered with one
 * NetWorkCallManager so all can be cancelled together, and callbacks skip UI work once it reports
 * all calls canceled.
 */
package com.dramevo.www.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.adapter.QuizAnswerAdapter;
import com.dramevo.www.data.cache.CitedArticleCache;
import com.dramevo.www.data.cache.PublishCache;
import com.dramevo.www.inter.HandlerPageCallBack;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.GuatianLocation;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoDoubleClickUtils;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.utils.controller.InputMethodController;
import com.dramevo.www.widget.PasteFormatEditText;
import com.dramevo.www.widget.dialog.BottomMenu;
import com.fenmenix.umsocialize.ShareInfo;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zenvavik.bean.Answer;
import zenvavik.bean.CityInfo;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.SearchInfo;
import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.post.QequestAnswer;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;
import ptr.ptrview.HFRecyclerView;
import ptr.ptrview.TipHFRecyclerViewFl;
import ptr.ptrview.recyclerview.loadmore.OnLoadMoreListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Implements HandlerPageCallBack so the answer adapter can ask for a refresh or a scroll, and
 * LocationListener so location fixes reach onReceiveLocation.
 */
public class QuizDetailActivity extends TitledActivity implements HandlerPageCallBack, GuatianLocation.LocationListener {

    /**
     * TAG prefixes the intent extra keys and most call names, so those keys are specific to this
     * class.
     */
    private static String TAG = QuizDetailActivity.class.getName();

    private static final String QUESTION_ID = TAG + ".question_id";
    private static final String TARGET_ID = TAG + ".target_id";
    private static final String TARGET_HINT = TAG + ".target_hint";

    /**
     * ANSWER and QUESTION are the only mType values that toAnswer acts on; the adapter's reply
     * callback passes one of them in as its type argument.
     */
    public static final String ANSWER = TAG + ".answer";
    public static final String QUESTION = TAG + ".question";

    /**
     * Keys under which calls are stored in mNetWorkCallManager; each request type uses its own
     * key.
     */
    private static final String mQuestionCallName = TAG + ".getQuestion";
    private static final String mAnswerCallName = TAG + ".getAnswer";
    private static final String mAnswerOfQuestionCallName = "answerOfQuestion";
    private static final String mAnswerReplayCallName = TAG + ".getReplayAnswer";
    private static final String mReplyToAnswerCallName = "replyToAnswer";

    @BindView(R.id.answer_content_et)
    PasteFormatEditText mContentEt;
    @BindView(R.id.replay_layout)
    ImageView mReplayLayout;
    @BindView(R.id.question_detail_tipHFRecyclerViewFl)
    TipHFRecyclerViewFl mQuestionDetailTipHFRecyclerViewFl;
    @BindView(R.id.question_detail_bottom)
    LinearLayout mQuestionOperateBar;
    @BindView(R.id.question_detail_loadStateView)
    LoadStateView mLoadStateView;

    HFRecyclerView mQuestionDetailHFRecyclerView;
    private QuizAnswerAdapter mAnswerAdapter;
    private List<Answer> mAnswerList;
    private InputMethodController mInputMethodController;

    /**
     * -1 means no question id was passed; sendRequestForQuestion does nothing for -1.
     */
    private long mQuestionId = -1; // 问题id，带过来的。
    private Question mQuestion = null; // 问题对象，网络获取。
    /**
     * Stays -1 until the first answer page arrives; load more always requests mCurrentPage + 1.
     */
    private int mCurrentPage = -1;
    /**
     * Taken from the last answer page and sent back with every page after 0; page 0 always sends 0
     * instead.
     */
    private long mMaxId = 0;
    private NetWorkCallManager mNetWorkCallManager;
    /**
     * Any value other than QUESTION or ANSWER makes the send button do nothing.
     */
    private String mType = QUESTION; //本次提交是对问题回答还是对回复进行回复
    private long mTargetId = -1; // 要回答的问还是要回复的答案的id
    private String mTargetHint;
    /**
     * True only when the activity was opened with a target answer; while true, a question response
     * keeps the intent's hint instead of resetting the target to the question.
     */
    private boolean isFirstReplay = false; // 标识是否是第一次回复
    /**
     * Seeded from the saved address and replaced by each usable location fix.
     */
    private String address = "";//定位获取的地址

    /**
     * Both flags block overlapping requests of their kind; each is cleared in both the success and
     * the error callback.
     */
    private AtomicBoolean isQuestionLoading = new AtomicBoolean(false); // 问题是否在请求
    private AtomicBoolean isAnswerLoading = new AtomicBoolean(false); // 答案是否在请求
    /**
     * Set by a successful submit so that the next question response is posted on EventBus exactly
     * once.
     */
    private boolean isReplay = false; // 提交成功后刷新问题时需要发送事件

    private GuatianLocation guatianLocation;

    public static void start(Context context, long questionId) {
        Intent intent = new Intent(context, QuizDetailActivity.class);
        intent.putExtra(QUESTION_ID, questionId);
        context.startActivity(intent);
    }

    /**
     * Opens the page aimed at one answer; once getReplayAnswer succeeds, the first submit becomes
     * a reply to targetId and the input shows hint.
     */
    public static void startReplay(Context context, long questionId, long targetId, String hint) {
        Intent intent = new Intent(context, QuizDetailActivity.class);
        intent.putExtra(QUESTION_ID, questionId);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TARGET_HINT, hint);
        context.startActivity(intent);
    }

    public static void launcher(Context context, long questionId){
        Intent intent = new Intent(context, QuizDetailActivity.class);
        intent.putExtra(QUESTION_ID, questionId);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAlias("问答详情", false);
        setContentView(R.layout.activity_quiz_detail);
        // The layout must be set and views bound before initView, which reads the bound views.
        ButterKnife.bind(this);

        initView();

        mNetWorkCallManager = new NetWorkCallManager();
        final Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1, so start() leaves mTargetId at -1 and no reply
            // lookup runs.
            mQuestionId = intent.getLongExtra(QUESTION_ID, -1);
            mTargetId = intent.getLongExtra(TARGET_ID, -1);
            mTargetHint = intent.getStringExtra(TARGET_HINT);

            if (mTargetId != -1) {
                isFirstReplay = true;
                getReplayAnswer(mTargetId);
            }
        }

        // A zero detail timer is how this code forces the next onRefreshPage to fetch; a
        // successful submit resets it the same way.
        ServiceTimerManager.sQuestionDetailTime = 0;
        showDetailMenu();
        // Marked on create and unmarked in onBackPressed.
        attentionTopic(true);
    }

    /**
     * Only the request's success matters: the payload is not read, and success switches mType to
     * ANSWER so toAnswer sends a reply to mTargetId. An error leaves mType unchanged and shows a
     * toast.
     */
    private void getReplayAnswer(long answerId) {
        AutoLoginCall<Response<Object>> call = Services.questionService.getAnswer(answerId);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                mType = ANSWER;
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(mAnswerReplayCallName, call);
    }

    /**
     * The result is ignored; the request runs without feedback to the user.
     */
    private void attentionTopic(boolean isAdd){
        RemoteModule.attentionTopic(isAdd, mQuestionId, new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
            }
        });
    }

    private void initView() {
        mQuestionDetailHFRecyclerView = mQuestionDetailTipHFRecyclerViewFl.getHFRecyclerView();

        mReplayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click check keeps a fast second tap from submitting the same text
                // twice.
                if (!NoDoubleClickUtils.isDoubleClick(v)) {
                    toAnswer();
                }
            }
        });

        mLoadStateView.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                // Retrying from the error view shows the loading state and refetches the question;
                // answers follow from that response.
                mLoadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
                sendRequestForQuestion(mQuestionId);
            }
        });

        mAnswerList = new ArrayList<>();
        // 不加载更多
        mQuestionDetailHFRecyclerView.loadFinish(true, false);
        mQuestionDetailHFRecyclerView.setPullDownRefreshEnable(true);
        mQuestionDetailHFRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAnswerAdapter = new QuizAnswerAdapter(mAnswerList);
        // Tapping reply on an answer retargets the input to that answer. isFirstReplay and
        // mTargetHint are cleared, so a later question response resets the target back to the
        // question.
        mAnswerAdapter.setReplyListener(new QuizAnswerAdapter.ReplyListener() {
            @Override
            public void replay(long answerId, String hint, String type) {
                isFirstReplay = false;
                mTargetId = answerId;
                mType = type;
                mTargetHint = null;
                mContentEt.setHint(hint);
            }
        });
        mAnswerAdapter.setHandlerPageCallBack(this);
        mQuestionDetailHFRecyclerView.setAdapter(mAnswerAdapter);
        mQuestionDetailHFRecyclerView.setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequestForQuestion(mQuestionId);
            }
        });
        // Load more asks for the page after the last one received.
        mQuestionDetailHFRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAnswer(mCurrentPage + 1);
            }
        });

        // The bar stays hidden until updateQuestionUI gets a non-null question.
        mQuestionOperateBar.setVisibility(View.GONE);

        address = SharedUtils.getAddress();

        mLoadStateView.updateUIByType(LoadStateView.TYPE.LOADING);

        guatianLocation = GuatianLocation.getInstance();
        // This activity becomes the listener of the shared location instance, so onReceiveLocation
        // updates address.
        guatianLocation.setBDListener(this);


    }

    @Override
    protected void onDetailMenuClick() {
        showBottomMenu();
    }

    /**
     * Does nothing until a question is loaded. Whatever the follow state, the menu holds DELETE
     * only when the current user owns the question; otherwise it only offers sharing.
     */
    private void showBottomMenu() {
        if (mQuestion != null) {
            BottomMenu.BOTTOM_MENU_ITEM[] items;
            if (mQuestion.getVote().isFollowed()) {
                // 只有自己的问题才可以删除
                if (UserUtils.isOwnByUserId(mQuestion.getUser().getId())) {
                    items = new BottomMenu.BOTTOM_MENU_ITEM[1];
                    items[0] = BottomMenu.BOTTOM_MENU_ITEM.DELETE;
                } else {
                    items = new BottomMenu.BOTTOM_MENU_ITEM[0];
                }
            } else {
                // 只有自己的问题才可以删除
                if (UserUtils.isOwnByUserId(mQuestion.getUser().getId())) {
                    items = new BottomMenu.BOTTOM_MENU_ITEM[1];
                    items[0] = BottomMenu.BOTTOM_MENU_ITEM.DELETE;
                } else {
                    items = new BottomMenu.BOTTOM_MENU_ITEM[0];
                }
            }
            BottomMenu bm = DialogUtils.newBottomMenu(this, items);
            bm.setShareInfo(new ShareInfo(mQuestion));
            bm.setOnSettingItemClickListener(new BottomMenu.OnSettingItemClickListener() {
                @Override
                public void onSettingItemClick(BottomMenu.BOTTOM_MENU_ITEM menuItem) {
                    if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.DELETE) {
                        deleteQuestion();
                    }
                }
            });
            bm.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tries a refresh, but onRefreshPage skips it while a load runs or the detail
        // timer has not run out.
        onRefreshPage();
    }

    /**
     * A non-null question starts answers over from page 0, which clears the list; a null one only
     * hides the bar.
     */
    private void updateQuestionUI(Question question) {
        if (question != null) {
            mAnswerAdapter.setQuestion(mQuestion);
            loadAnswer(0);
        }
        mQuestionOperateBar.setVisibility(question == null ? View.GONE : View.VISIBLE);
    }

    /**
     * isClear is true for page 0, so a first page replaces the list and later pages append.
     * Duplicates are found with Answer.equals via contains. The adapter is notified even when list
     * is null.
     */
    private void addAllData(List<Answer> list, boolean isClear) {
        if (list != null) {
            if (isClear)
                mAnswerList.clear();

            // An answer that is already in the list is skipped; the rest of the page is still
            // added.
            for (Answer data : list) {
                if (mAnswerList.contains(data)) {
                    continue;
                } else {
                    mAnswerList.add(data);
                }
            }
        }
        if (mQuestionDetailHFRecyclerView != null && mQuestionDetailHFRecyclerView.getAdapter() != null) {
            mQuestionDetailHFRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 删除问题。
     */
    private void deleteQuestion() {
        // Only a successful delete changes anything; a failure leaves the page open without a
        // message.
        RemoteModule.deleteQuestion(mQuestionId, new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                // The refresh timer of the list the question came from is reset only when the
                // delete succeeded. The toast and finish also run only when it succeeded.
                if (isSuccess && mQuestion != null) {
                    if (mQuestion.getType() == RequestConstants.QUESTION_TYPE.QUESTION.getIndex()) {
                        // 使问问的首页刷新
                        ServiceTimerManager.sQuestionAnswerTime = 0;
                    } else if (mQuestion.getType() == RequestConstants.QUESTION_TYPE.PLANT_IDENTIFICATION.getIndex()) {
                        // 植物鉴定首页刷新
                        ServiceTimerManager.sPlantIdentificationTime = 0;
                    } else if (mQuestion.getType() == RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex()) {
                        // 交易市场
                        ServiceTimerManager.sTradeMarketTime = 0;
                    }
                }
                if (isSuccess) {
                    ToastUtils.showShortToast(R.string.delete_success);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the share view is handled here; other ids go to the superclass.
            case R.id.question_share_ll:
                toShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The topic is unmarked only on back press; other ways of closing the page skip this call.
        attentionTopic(false);
    }

    private void toShare() {
        DialogUtils.showSharePanel(this, new ShareInfo(mQuestion));
    }

    private void toAnswer() {
        // The constant comes first in both checks only as written; mType is never null because
        // every assignment uses QUESTION, ANSWER or the adapter's type.
        if (mType.equals(QUESTION)) {
            answerOfQuestion();
        } else if (mType.equals(ANSWER)) {
            replyToAnswer();
        }
    }

    private void answerOfQuestion() {
        // The text is trimmed, so input that is only whitespace counts as empty.
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(R.string.answer_not_empty);
        } else {
            QequestAnswer answer = getAnswer(content);
            // Only answers to the question set this flag; replies to answers do not.
            answer.setBmVisible(true);
            // Here mTargetId is the question id, set by the last question response.
            AutoLoginCall<Response<String>> call = Services.questionService.submitAnswerOfQuestion(mTargetId, answer);
            sendRequest(call);
            mNetWorkCallManager.putCall(mAnswerOfQuestionCallName, call);
        }
    }

    private void replyToAnswer() {
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("内容不能为空!");
        } else {
            AutoLoginCall<Response<String>> call = Services.questionService.replyAnswer(mTargetId, getAnswer(content));
            sendRequest(call);
            mNetWorkCallManager.putCall(mReplyToAnswerCallName, call);
        }
    }

    /**
     * Builds the submitted body: the text is followed by each cited article as a newline, a
     * numbered label and the article text. Each link's start position is the offset of the article
     * text in the final description. For content "abc" and a first label string of 5 chars
     * including the newline, the link starts at 3 + 5 = 8, and the next one is measured from 8
     * plus that article's length.
     */
    @NonNull
    private QequestAnswer getAnswer(String content) {
        //提交数据：地区、内容与内容关联
        CityInfo cityInfo = SharedUtils.getCity();
        QequestAnswer answer = new QequestAnswer();
        answer.setRegionCode(cityInfo.getId());
        answer.setRegionFullName(SharedUtils.getAddress());

        StringBuilder tempContent = new StringBuilder(content);

        int startPosition = content.length();

        List<AnswerLink> links = new ArrayList<>();
        for (int i = 0; i < CitedArticleCache.getSearchInfoList().size(); i++) {
            SearchInfo info = CitedArticleCache.getSearchInfoList().get(i);
            AnswerLink link = new AnswerLink();
            link.setTargetId(info.getId());
            // Every cited article is sent with the same target type value.
            link.setTargetType(2);
            link.setText(info.getContent());

            String tempLinkSortStr = "\n" + getResources().getString(R.string.format_answer_cite_article_sort, i + 1);

            link.setStartPosition(tempLinkSortStr.length() + startPosition);
            String tempLinkStr = info.getContent();

            String temp = tempLinkSortStr + tempLinkStr;

            tempContent.append(temp);
            startPosition += temp.length();

            links.add(link);
        }
        answer.setDescription(tempContent.toString());
        answer.setLinks(links);
        return answer;
    }

    private void sendRequest(AutoLoginCall<Response<String>> call) {
        // Cancelling the dialog cancels every call registered with the manager, not only this
        // submit.
        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetWorkCallManager != null) {
                    mNetWorkCallManager.cancel();
                }
            }
        });
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                // Success clears the first-reply state and sets isReplay, so the refresh below
                // posts the updated question.
                isFirstReplay = false;
                isReplay = true;
                UserUtils.answerCount(1);
                progressDialog.dismiss();
                // 详情页重新请求数据
                ServiceTimerManager.sQuestionDetailTime = 0;

                PublishCache.AnswerData answerData = (PublishCache.AnswerData) PublishCache.getCache(PublishCache.TYPE.ANSWER);
                // The answer draft is dropped only if it was saved for the same id as mTargetId.
                if (answerData != null && answerData.questionId == mTargetId) {
                    PublishCache.clearCache(PublishCache.TYPE.ANSWER);
                }
                onRefreshPage();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                progressDialog.dismiss();
                // After a cancel from the dialog, errors are not shown, since the cancel itself
                // reports as an error.
                if (!mNetWorkCallManager.isAllCanceled())
                    NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    private boolean isLoadQuestionAble() {
        // A question fetch is allowed only when none is running and the detail interval has passed
        // since the last success.
        return !isQuestionLoading.get() && ServiceTimerManager.isExceedIntervalTime(ServiceTimerManager.sQuestionDetailTime);
    }

    private void sendRequestForQuestion(long questionId) {
        if (questionId != -1) {
            isQuestionLoading.set(true);
            AutoLoginCall<Response<Question>> call = Services.questionService.getQuestionById(questionId);
            call.enqueue(new ListenerCallback<Response<Question>>() {
                @Override
                public void onResponse(Response<Question> response) {
                    // The payload is used without a null check, and mQuestion.getId() below
                    // depends on it.
                    mQuestion = response.getPayload();
                    if(isReplay){
                        EventBus.getDefault().post(mQuestion);
                        isReplay = false;
                    }
                    // Every question response clears the input, including a pull-down refresh.
                    mContentEt.setText("");
                    if (isFirstReplay && !TextUtils.isEmpty(mTargetHint)) {
                        mContentEt.setHint(mTargetHint);
                    } else {
                        // Without a first-reply hint, the input goes back to answering the
                        // question itself.
                        mTargetId = mQuestion.getId();
                        mType = QUESTION;
                        mContentEt.setHint(getString(R.string.submit_answer_hint));
                    }

                    // Records the success time so onRefreshPage skips fetches until the interval
                    // passes again.
                    ServiceTimerManager.sQuestionDetailTime = System.currentTimeMillis();
                    // UI updates are skipped after a cancel, but the loading flag below is still
                    // cleared.
                    if (!mNetWorkCallManager.isAllCanceled()) {
                        updateQuestionUI(mQuestion);
                        mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                    }
                    isQuestionLoading.set(false);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (!mNetWorkCallManager.isAllCanceled()) {
                        mQuestionDetailHFRecyclerView.loadFinish(false, false);
                        // Specific errors show a tip view; with no question loaded yet the error
                        // view allows a retry; otherwise the shown question stays and only a toast
                        // appears.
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

    /**
     * Pages hold 20 answers. A call while a load is running is dropped rather than queued, so a
     * load more during a reload is lost.
     */
    private void loadAnswer(int page) {
        if (!isAnswerLoading.get()) {
            isAnswerLoading.set(true);

            AutoLoginCall<Response<Page<Answer>>> call = Services.questionService.getAnswerOfQuestion(
                    mQuestionId, page, 20, page == 0 ? 0 : mMaxId);
            call.enqueue(new ListenerCallback<Response<Page<Answer>>>() {
                @Override
                public void onResponse(Response<Page<Answer>> response) {
                    Page<Answer> page = response.getPayload();
                    // More pages exist while the current index is below totalPages - 1: page 0 of
                    // 3 keeps load more on, page 2 of 3 turns it off.
                    mCurrentPage = page.getCurrentPage();
                    int totalPage = page.getTotalPages();
                    mMaxId = page.getMaxId().intValue();
                    if (page.getList() != null) {
                        // The list is updated even after a cancel; only the recycler's load state
                        // is skipped.
                        addAllData(page.getList(), mCurrentPage == 0);
                    }
                    if (!mNetWorkCallManager.isAllCanceled()) {
                        mQuestionDetailHFRecyclerView.loadFinish(true, mCurrentPage < totalPage - 1);
                    }
                    isAnswerLoading.set(false);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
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
        // Cancelling all calls here makes pending callbacks see isAllCanceled and skip their UI
        // updates.
        mNetWorkCallManager.cancel();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onRefreshPage() {
        // Needs both loads idle and the timer run out. With no question yet it fetches directly;
        // otherwise it puts the list into its refreshing state.
        if (isLoadQuestionAble() && !isAnswerLoading.get()) {
            // 重新加载数据
            if (mQuestion == null) {
                sendRequestForQuestion(mQuestionId);
            } else {
                mQuestionDetailHFRecyclerView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onScrollToPosition(int position) {
        if (mQuestionDetailHFRecyclerView != null) {
            // Adapter position 0 scrolls to row 1 of the recycler view, and so on.
            mQuestionDetailHFRecyclerView.scrollToPosition(position + 1);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only the four listed fix types update address; any other type keeps the previous value.
        switch (bdLocation.getLocType()) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeOffLineLocation:
            case BDLocation.TypeCacheLocation:
                address = bdLocation.getAddress().address;
                break;
            default:
                break;
        }
    }
}
