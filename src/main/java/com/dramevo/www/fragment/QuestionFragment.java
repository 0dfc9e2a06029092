/*
 * Paged question list that works in one of two modes: a category query built from type, include
 * and sort, or one user's questions. mType and mTypeUser choose the mode, and -1 means unset. The
 * settings come from the arguments, or from saved state if onSaveInstanceState wrote it. filter
 * and filterMy switch the mode, clear the loaded data only when a setting changed, and then
 * refresh. The filter view and topic settings are stored until the adapter exists, and passed
 * straight to it if it already does. An optional OnLoadListener hears about every response before
 * the base class handles it.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramevo.www.adapter.QuestionAdapter;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.network.RequestConstants.QUESTION_INCLUDE;
import zenvavik.network.RequestConstants.QUESTION_SORT;
import zenvavik.network.RequestConstants.QUESTION_TYPE;
import zenvavik.service.Services;

import retrofit.Call;

public class QuestionFragment extends BasePageableFragment<Question> {
    private static final String TAG = QuestionFragment.class.getName();
    private static final String CALL_NAME = TAG + ".CALL_NAME";
    /**
     * Marks a bundle written by onSaveInstanceState, so onCreate only reads saved state that
     * carries this flag and otherwise falls back to the arguments.
     */
    private static final String SAVE_STATE = TAG + ".SAVE_STATE";
    private static final String TYPE = TAG + ".TYPE";
    private static final String TYPE_USER = TAG + ".TYPE_USER";
    private static final String TYPE_INCLUDE = TAG + ".TYPE_INCLUDE";
    private static final String TYPE_SORT = TAG + ".TYPE_SORT";
    /**
     * -1 means no category type, so requests go to user mode or are not made at all.
     */
    private static final int DEFAULT_TYPE = -1;
    /**
     * -1 means no user, so user mode is off.
     */
    private static final int DEFAULT_USER_TYPE = -1;

    private int mType = DEFAULT_TYPE;
    private long mTypeUser = DEFAULT_USER_TYPE;
    private String mTypeInclude = QUESTION_INCLUDE.ALL.getContent();
    private String mTypeSort = QUESTION_SORT.QUESTION.getContent();
    private long mMaxId;
    private QuestionAdapter mQuestionAdapter;
    private View mFilterView;
    private boolean mIsNeedTopic = true;
    private String[] mHideTopics;
    /**
     * Cleared by filter, filterMy or setIsNeedFirstLoad(false), and this makes isFirstLoad return
     * false.
     */
    private boolean mIsNeedFirstLoad = true;
    private OnLoadListener mOnLoadListener;

    /**
     * Category mode. It stores the type's index and the include and sort content strings, and puts
     * no user id in the bundle.
     */
    public static QuestionFragment newInstance(QUESTION_TYPE type, QUESTION_INCLUDE include,
                                               QUESTION_SORT sort) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type.getIndex());
        bundle.putString(TYPE_INCLUDE, include.getContent());
        bundle.putString(TYPE_SORT, sort.getContent());
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * User mode. No TYPE is stored, so analyseBundle leaves mType at -1.
     */
    public static QuestionFragment newInstanceOfUser(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong(TYPE_USER, userId);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE, false)) {
            analyseBundle(savedInstanceState);
        } else {
            Bundle arg = getArguments();
            if (arg != null) {
                analyseBundle(arg);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    /**
     * A missing key falls back to -1 for type and user, ALL for include and QUESTION for sort. A
     * user id other than -1 turns on refresh-on-resume.
     */
    private void analyseBundle(@Nullable Bundle savedInstanceState) {
        mType = savedInstanceState.getInt(TYPE, -1);
        mTypeUser = savedInstanceState.getLong(TYPE_USER, -1);
        mTypeInclude = savedInstanceState.getString(TYPE_INCLUDE, QUESTION_INCLUDE.ALL.getContent());
        mTypeSort = savedInstanceState.getString(TYPE_SORT, QUESTION_SORT.QUESTION.getContent());

        if (mTypeUser != -1) {
            setOnResumeToRefreshAble(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_STATE, true);
        outState.putInt(TYPE, mType);
        outState.putLong(TYPE_USER, mTypeUser);
        outState.putString(TYPE_INCLUDE, mTypeInclude);
        outState.putString(TYPE_SORT, mTypeSort);
    }

    @Override
    public RecyclerView.Adapter onInitAdapter(Context context, List<Question> list) {
        mQuestionAdapter = new QuestionAdapter(list);
        if (mFilterView != null) {
            mQuestionAdapter.addFilterView(mFilterView);
        }

        mQuestionAdapter.setIsNeedTopic(mIsNeedTopic, mHideTopics);
        return mQuestionAdapter;
    }

    /**
     * Category mode is checked first. If include and sort are both ALL it calls
     * getAllQuestionList, otherwise getQuestionList. For example, newInstance(QUESTION, ALL,
     * QUESTION) uses getQuestionList because its sort is not ALL. User mode is used only when
     * mType is -1. If neither is set, no request is made.
     */
    @Override
    public void loadPageData(int index) {
        Call<Response<Page<Question>>> request = null;
        // 请求问圈数据
        if (mType != DEFAULT_TYPE) {
            // 全部类型且全部排序时请求全部问题列表
            if (mTypeInclude.equals(QUESTION_INCLUDE.ALL.getContent()) && mTypeSort.equals(QUESTION_SORT.ALL.getContent())) {
                request = Services.questionService.getAllQuestionList(
                        index == 0 ? 0 : mMaxId,
                        index, 20);
            } else {
                request = Services.questionService.getQuestionList(mType,
                        mTypeInclude, mTypeSort,
                        index == 0 ? 0 : mMaxId,
                        index, 20);
            }
        }
        // 请求我的数据
        else if (mTypeUser != DEFAULT_USER_TYPE) {
            request = Services.questionService.getMyQuestionList(
                    mTypeUser, index == 0 ? 0 : mMaxId, index, 20);
        }

        // 请求异步回调
        if (request != null) {
            request.enqueue(new ListenerCallback<Response<Page<Question>>>() {
                // The listener is told before the page is parsed. QuestionAnswerFragment relies on
                // this to record the success time.
                @Override
                public void onResponse(Response<Page<Question>> response) {
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onSuccess();
                    }

                    // 解析分页对象
                    Page<Question> page = response.getPayload();
                    // 从中获取当前页索引
                    int pageIndex = page.getCurrentPage();
                    // 从中获取总页数
                    int pageCount = page.getTotalPages();
                    // 获取列表下次请求标志
                    mMaxId = page.getMaxId().intValue();

                    // 处理请求成功，进行更新界面逻辑，加载成功
                    loadSuccess(pageIndex, pageCount, page.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onFail();
                    }

                    // 处理请求异常
                    loadFailed(error);
                }
            });
            // Hands the queued request to the base class under one fixed key.
            putCall(CALL_NAME, request);
        }
    }

    /**
     * Reloads only the QUESTION and TRANSACTION types, and only when their own timestamp is past
     * its interval. Other types and user mode skip the base onSelected.
     */
    @Override
    public void onSelected() {
        boolean needLoad = false;
        if (mType == QUESTION_TYPE.QUESTION.getIndex()) {
            needLoad = ServiceTimerManager.isExceedIntervalTime(ServiceTimerManager.sQuestionAnswerTime);
        } else if (mType == QUESTION_TYPE.TRANSACTION.getIndex()) {
            needLoad = ServiceTimerManager.isExceedIntervalTime(ServiceTimerManager.sTradeMarketTime);
        }
        if (needLoad) {
            super.onSelected();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration != null && mHFRecyclerView != null) {
            mHFRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public boolean isFirstLoad() {
        // False once any filter call or setIsNeedFirstLoad(false) has cleared mIsNeedFirstLoad,
        // whatever the base class reports.
        return mIsNeedFirstLoad && super.isFirstLoad();
    }

    public void setIsNeedFirstLoad(boolean isNeedFirstLoad) {
        mIsNeedFirstLoad = isNeedFirstLoad;
    }

    /**
     * Always leaves user mode. The footer and data are cleared only when type, include or sort
     * differ, but autoRefresh runs in every case. Calling filter twice with the same values
     * therefore refreshes without clearing first.
     */
    public void filter(QUESTION_TYPE type, QUESTION_INCLUDE include, QUESTION_SORT sort) {
        int temType = type.getIndex();
        String tempInclude = include.getContent();
        String tempSort = sort.getContent();
        mTypeUser = DEFAULT_USER_TYPE;
        mIsNeedFirstLoad = false;

        if (mType != temType || !mTypeInclude.equals(tempInclude) ||
                !mTypeSort.equals(tempSort)) {
            mType = temType;
            mTypeInclude = include.getContent();
            mTypeSort = sort.getContent();
            removeFooterView();
            clearData();
        }
        autoRefresh();
    }

    /**
     * Sets mType to -1 so loadPageData takes the user branch. A change to any setting, including
     * the user id, clears the data before the refresh.
     */
    public void filterMy(QUESTION_INCLUDE include, QUESTION_SORT sort, long userId) {
        int temType = DEFAULT_TYPE;
        long typeUser = userId;
        String tempInclude = include.getContent();
        String tempSort = sort.getContent();
        mIsNeedFirstLoad = false;

        if ((mType != temType) || (mTypeUser != typeUser) || !mTypeInclude.equals(tempInclude) ||
                !mTypeSort.equals(tempSort)) {
            mTypeUser = typeUser;
            mType = temType;
            mTypeInclude = include.getContent();
            mTypeSort = sort.getContent();
            removeFooterView();
            clearData();
        }
        autoRefresh();
    }

    /**
     * Kept so onInitAdapter can add it if the adapter does not exist yet.
     */
    public void addFilterView(View filterView) {
        mFilterView = filterView;
        if (mQuestionAdapter != null) {
            mQuestionAdapter.addFilterView(filterView);
        }
    }

    /**
     * Topic settings are stored for a later adapter and passed straight on if the adapter already
     * exists.
     */
    public void setIsNeedTopic(boolean isNeedTopic, String... hideTopic) {
        mIsNeedTopic = isNeedTopic;
        mHideTopics = hideTopic;
        if (mQuestionAdapter != null) {
            mQuestionAdapter.setIsNeedTopic(mIsNeedTopic, mHideTopics);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * Callbacks run inside the request callback, before loadSuccess or loadFailed.
     */
    public interface OnLoadListener {
        void onSuccess();

        void onFail();
    }
}
