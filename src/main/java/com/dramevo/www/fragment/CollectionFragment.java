/*
 * Shows the user's favourited questions as a paged list, 20 per page, fetched from the follow
 * service. The list uses a max-id cursor that page 0 resets and each response replaces. On resume
 * it reloads from page 0 when the shared `ServiceTimerManager.sCollectionTime` reads zero. Each
 * load stamps that timer with the current time, and `onDestroy` clears it. Between
 * `onActivityCreated` and `onDestroy` it is registered on EventBus, and a `Question` event patches
 * the vote and answer counts of the matching list item on the main thread.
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
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class CollectionFragment extends BasePageableFragment<Question> {

    private QuizAdapter mQuizAdapter;
    /**
     * Cursor returned with each page and sent back with the next request; zero starts from the
     * beginning.
     */
    private long maxId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The divider is added only when the list view exists and the fragment is attached to a
        // context.
        if ((mHFRecyclerView != null) && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
        // The isRegistered check keeps a repeated `onActivityCreated` from registering twice,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(ServiceTimerManager.sCollectionTime == 0){//onResume定时，定时时间到，直接定时加载数据
            clearData();
            loadPageData(0);
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Question> dataList) {
        mQuizAdapter = new QuizAdapter(dataList);
        return mQuizAdapter;
    }

    //答疑详情页面点赞评论后总个收藏 发生了变化 进行更新
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question event) {
        List<Question> dataList = getDataList();
        for (Question question : dataList) {
            // Only the first question with the same id is patched; if none matches, the adapter is
            // still told to update.
            if(question.getId() == event.getId()){
                question.setVote(event.getVote());
                question.setAnswerCount(event.getAnswerCount());
                break;
            }
        }
        mQuizAdapter.onUpdate();
    }

    @Override
    protected void loadPageData(int page) {
        // Page 0 restarts the cursor, so a refresh is not limited by the cursor left from the
        // previous last page.
        if (page == 0)
            maxId = 0;
        AutoLoginCall<Response<Page<Question>>> call = Services.followService.getQuestionsFavorites(page, 20, maxId);
        putCall("getCollections(int,int,long)", call);
        // The time is stamped before the request. `onResume` then skips reloading until this value
        // is reset to zero elsewhere.
        ServiceTimerManager.sCollectionTime = System.currentTimeMillis();
        call.enqueue(new ListenerCallback<Response<Page<Question>>>() {

            @Override
            public void onResponse(Response<Page<Question>> result) {
                Page<Question> pageData = result.getPayload();
                maxId = pageData.getMaxId();
                loadSuccess(pageData.getCurrentPage(), pageData.getTotalPages(), pageData.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the shared timer stamped by `loadPageData` before the base class tears down.
        ServiceTimerManager.clearCollectionTime();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
