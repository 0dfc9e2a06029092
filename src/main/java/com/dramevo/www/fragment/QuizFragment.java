/*
 * Loads a paged list of questions from Services.questionService. The list is either a general list
 * chosen by type, include and sort values, or the list of one user. The settings come from
 * arguments built by newInstance or newInstanceOfUser, or from saved state, and filter or filterMy
 * can replace them later, clearing the list only when something changed. Each later page is
 * requested with the max id from the previous response. Question events posted on EventBus patch
 * vote and answer counts in the loaded rows, and an optional listener is told whether each load
 * succeeded or failed.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.QuizAdapter;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import retrofit.Call;

/**
 * 答问、交易
 *
 */

public class QuizFragment extends BasePageableFragment<Question> {

    private static final String TAG = QuizFragment.class.getName();
    private QuizAdapter mQuizAdapter;
    /**
     * The value -1 means no question type is set, which sends loadPageData to the user-list
     * branch.
     */
    private static final int DEFAULT_TYPE = -1;
    private int mType = DEFAULT_TYPE;
    private static final String CALL_NAME = TAG + ".CALL_NAME";
    private static final String SAVE_STATE = TAG + ".SAVE_STATE";
    private static final String TYPE = TAG + ".TYPE";
    /**
     * Holds the max id from the latest response. It is sent with every page after page 0, while
     * page 0 always sends 0.
     */
    private long mMaxId;
    private  boolean mIsNeedTopic = true;
    private String[] mHideTopics;
    private OnLoadListener mOnLoadListener;
    /**
     * filter and filterMy clear this flag, which makes isFirstLoad return false from then on.
     */
    private boolean mIsNeedFirstLoad = true;
    /**
     * The value -1 means no user is set. When both mType and mTypeUser are at their defaults,
     * loadPageData sends no request.
     */
    private final static int DEFAULT_USER_TYPE = -1;
    private long mTypeUser = DEFAULT_USER_TYPE;
    private static final String TYPE_USER = TAG + ".TYPE_USER";
    private static final String TYPE_INCLUDE = TAG + ".TYPE_INCLUDE";
    private static final String TYPE_SORT = TAG + ".TYPE_SORT";
    private String mTypeInclude = RequestConstants.QUESTION_INCLUDE.ALL.getContent();
    private String mTypeSort = RequestConstants.QUESTION_SORT.QUESTION.getContent();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is used only when it carries the SAVE_STATE flag written by
        // onSaveInstanceState. Otherwise the arguments are read, and if there are none the field
        // defaults stand.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(SAVE_STATE,false)) {
            analyseBundle(savedInstanceState);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                analyseBundle(args);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mHFRecyclerView!=null&&getContext()!=null){
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
        // The check keeps a second onActivityCreated on the same instance from registering it
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void analyseBundle(@Nullable Bundle savedInstanceState) {
        // Missing keys fall back to the defaults. A bundle from newInstanceOfUser has no TYPE, so
        // mType stays -1 and loads take the user branch.
        mType = savedInstanceState.getInt(TYPE, DEFAULT_TYPE);
        mTypeUser = savedInstanceState.getLong(TYPE_USER, DEFAULT_USER_TYPE);
        mTypeInclude = savedInstanceState.getString(TYPE_INCLUDE,RequestConstants.QUESTION_INCLUDE.ALL.getContent());
        mTypeSort = savedInstanceState.getString(TYPE_SORT, RequestConstants.QUESTION_SORT.QUESTION.getContent());
        setOnResumeToRefreshAble(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag lets onCreate tell this fragment's own saved state apart from a bundle without
        // these keys.
        outState.putBoolean(SAVE_STATE, true);
        outState.putInt(TYPE, mType);
        outState.putLong(TYPE_USER, mTypeUser);
        outState.putString(TYPE_INCLUDE, mTypeInclude);
        outState.putString(TYPE_SORT, mTypeSort);
    }

    @Override
    public RecyclerView.Adapter onInitAdapter(Context context, List<Question> list) {
        mQuizAdapter = new QuizAdapter(list);
        // Applies topic settings that setIsNeedTopic may have stored before the adapter existed.
        mQuizAdapter.setIsNeedTopic(mIsNeedTopic,mHideTopics);
        return mQuizAdapter;
    }

    /**
     * Runs on the main thread, so the list and adapter are only touched on the UI thread. Only the
     * first question with a matching id gets the new vote and answer count, and the adapter is
     * notified even when no id matched.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question event) {
        List<Question> mDataList = getDataList();
        for (Question question :mDataList){
            if (question.getId() == event.getId()){
                question.setVote(event.getVote());
                question.setAnswerCount(event.getAnswerCount());
                break;
            }
        }
        mQuizAdapter.onUpdate();
    }

    @Override
    public void loadPageData(int page) {
        Call<Response<Page<Question>>> request = null;
        // With a type set, a general list is loaded. Only include ALL with sort ALL uses
        // getAllQuestionList. The ALL-and-QUESTION pair that QuizAnswerFragment passes goes to
        // getQuestionList with all three values.
        if (mType != DEFAULT_TYPE) {
            if (mTypeInclude.equals(RequestConstants.QUESTION_INCLUDE.ALL.getContent())&&
                    mTypeSort.equals(RequestConstants.QUESTION_SORT.ALL.getContent())){
                request = Services.questionService.getAllQuestionList(page == 0 ? 0 : mMaxId, page, RequestConstants.DEFAULT_PAGE_SIZE);
            }else {
                request = Services.questionService.getQuestionList(
                        mType,mTypeInclude,mTypeSort, page == 0 ? 0 : mMaxId, page, RequestConstants.DEFAULT_PAGE_SIZE);
            }
        } else if (mTypeUser != DEFAULT_USER_TYPE) {
            request = Services.questionService.getMyQuestionList(mTypeUser, page == 0 ? 0 : mMaxId, page, RequestConstants.DEFAULT_PAGE_SIZE);
        }
        if (request != null) {
            request.enqueue(new ListenerCallback<Response<Page<Question>>>() {
                @Override
                public void onResponse(Response<Page<Question>> response) {
                    // The listener hears of success before the payload is read.
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onSuccess();
                    }
                    Page<Question> page = response.getPayload();
                    int currentPage = page.getCurrentPage();
                    int totalPage = page.getTotalPages();
                    // Stored so the next loadPageData call can send it for pages after the first.
                    mMaxId = page.getMaxId();
                    loadSuccess(currentPage, totalPage, page.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onFail();
                    }
                    loadFailed(error);
                }
            });
            // The call is handed to putCall under the single fixed CALL_NAME key, the same key for
            // every page.
            putCall(CALL_NAME, request);
        }
    }

    @Override
    public void onSelected() {
        // mType picks which shared timestamp to check: QUESTION uses the one QuizAnswerFragment
        // stamps, and TRANSACTION uses the trade one. Any other value, including -1 for a user
        // list, leaves result false, so the base onSelected is skipped.
        boolean result = false;
        if (mType == RequestConstants.QUESTION_TYPE.QUESTION.getIndex()) {
            result = ServiceTimerManager.isExceedIntervalTime(ServiceTimerManager.sQuestionAnswerTime);
        } else if (mType == RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex()) {
            result = ServiceTimerManager.isExceedIntervalTime(ServiceTimerManager.sTradeMarketTime);
        }
        if (result) {
            super.onSelected();
        }
    }

    public  void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        if(itemDecoration!=null&&mHFRecyclerView!=null){
            mHFRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public boolean isFirstLoad() {
        // Combined with the base result by AND, so after any filter or filterMy call this returns
        // false whatever the base says.
        return mIsNeedFirstLoad && super.isFirstLoad();
    }

    public void setIsNeedFirstLoad(boolean isFirstLoad){
        mIsNeedFirstLoad = isFirstLoad;
    }

    public void filter(RequestConstants.QUESTION_TYPE type, RequestConstants.QUESTION_INCLUDE include,RequestConstants.QUESTION_SORT sort) {
        int temType = type.getIndex();
        String tempInclude = include.getContent();
        String tempSort = sort.getContent();
        // Clearing the user id keeps loadPageData on the type branch, even if a user list was
        // shown before.
        mTypeUser = DEFAULT_USER_TYPE;
        mIsNeedFirstLoad = false;
        // The list is cleared only when a value changed; the same type, include and sort keep the
        // current rows. autoRefresh runs in both cases.
        if (mType != temType || !mTypeInclude.equals(tempInclude) || !mTypeSort.equals(tempSort)) {
            mType = temType;
            mTypeInclude= include.getContent();
            mTypeSort = sort.getContent();
            removeFooterView();
            clearData();
        }
        autoRefresh();
    }

    public void filterMy(RequestConstants.QUESTION_INCLUDE include, RequestConstants.QUESTION_SORT sort, long userId) {
        // DEFAULT_TYPE sends loadPageData to the user branch. Include and sort are still stored
        // and compared, though getMyQuestionList is sent only the user id and paging values.
        int temType = DEFAULT_TYPE;
        long typeUser = userId;
        String tempInclude = include.getContent();
        String tempSort = sort.getContent();
        mIsNeedFirstLoad = false;
        if (mType != temType || mTypeUser != typeUser||!mTypeInclude.equals(tempInclude) ||
                !mTypeSort.equals(tempSort)) {
            mTypeUser = userId;
            mType = temType;
            mTypeInclude=include.getContent();
            mTypeSort = sort.getContent();
            removeFooterView();
            clearData();
        }
        autoRefresh();
    }

    public void setIsNeedTopic(boolean isNeedTopic,String ...hideTopics){
        mIsNeedTopic = isNeedTopic;
        mHideTopics=hideTopics;
        // Pushed to the adapter at once if it exists; otherwise onInitAdapter applies the stored
        // values later.
        if (mQuizAdapter != null) {
            mQuizAdapter.setIsNeedTopic(mIsNeedTopic,mHideTopics);
        }
    }

    public void setOnLoadListener(OnLoadListener listener){
        mOnLoadListener = listener;
    }

    public static QuizFragment newInstance(RequestConstants.QUESTION_TYPE type, RequestConstants.QUESTION_INCLUDE include,RequestConstants.QUESTION_SORT sort) {
        Bundle args = new Bundle();
        // TYPE_USER is not written here, so a fragment made this way keeps mTypeUser at -1.
        args.putInt(TYPE, type.getIndex());
        args.putString(TYPE_INCLUDE, include.getContent());
        args.putString(TYPE_SORT, sort.getContent());
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static QuizFragment newInstanceOfUser(long userId) {
        Bundle args = new Bundle();
        args.putLong(TYPE_USER, userId);
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public interface OnLoadListener{
        void onSuccess();
        void onFail();
    }
}
