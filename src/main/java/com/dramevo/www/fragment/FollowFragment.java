/*
 * Lists followed questions page by page, 20 per request, using the same maxId cursor scheme as the
 * fans list. A shared timestamp in ServiceTimerManager decides whether onResume reloads from page
 * 0: each load sets it, so a reload happens only while it is 0. Question events on EventBus copy
 * the vote and answer count into the matching loaded question.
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

public class FollowFragment extends BasePageableFragment<Question> {

    private QuizAdapter mQuizAdapter;
    private long maxId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mHFRecyclerView != null && getContext() != null){
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each load sets this timestamp to the current time, so resuming reloads only while it is
        // 0, such as on the first resume.
        if (ServiceTimerManager.sFindFlowerDiaryTime == 0) {
            clearData();
            // clearData runs first so page 0 replaces the list instead of being added to it.
            loadPageData(0);
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Question> dataList) {
        mQuizAdapter = new QuizAdapter(dataList);
        return mQuizAdapter;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question event) {
        List<Question> mList = getDataList();
        for (Question bean : mList) {
            // Only the first question with a matching id is updated, and only its vote and answer
            // count are copied.
            if (bean.getId() == event.getId()) {
                bean.setVote(event.getVote());
                bean.setAnswerCount(event.getAnswerCount());
                break;
            }
        }
        mQuizAdapter.onUpdate();
    }

    @Override
    protected void loadPageData(int page) {
        if(page == 0) {
            // Page 0 starts the cursor again from 0; later pages send the maxId from the previous
            // response.
            maxId = 0;
        }

        AutoLoginCall<Response<Page<Question>>> call = Services.followService.getQuestionsFollows(page, 20, maxId);
        putCall("getQuestionsFollows(int,int,long)", call);
        // Set before the request is sent, so a later resume does not start a second reload while
        // this one is pending.
        ServiceTimerManager.sFindFlowerDiaryTime = System.currentTimeMillis();
        call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                Page<Question> page = response.getPayload();
                maxId = page.getMaxId().intValue();
                loadSuccess(page.getCurrentPage(), page.getTotalPages(), page.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy and before EventBus unregistration.
        ServiceTimerManager.clearCollectionTime();
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
