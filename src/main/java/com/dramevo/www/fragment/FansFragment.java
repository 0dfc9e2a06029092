/*
 * Lists the user's fans page by page from the follow service, 20 per request. The maxId from each
 * response is sent with the next request, and page 0 starts it again from 0. While the view
 * exists, UserFollowInfo events on EventBus update the follow status of the matching fan in the
 * loaded list and redraw it.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.FansAdapter;
import com.dramevo.www.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Follow;
import zenvavik.bean.Page;
import zenvavik.bean.UserFollowInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class FansFragment extends BasePageableFragment<Follow> {

    private FansAdapter fansAdapter;
    /**
     * Cursor from the last response, sent with the next request; reset to 0 when page 0 is loaded.
     */
    private long maxId;

    @Override
    protected  RecyclerView.Adapter onInitAdapter(Context context, List<Follow> dataList) {
        fansAdapter = new FansAdapter(context, "FANS", dataList);
        return fansAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mHFRecyclerView != null && getContext() != null){
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
        // The check keeps a recreated view from registering twice, since registration is only
        // undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadPageData(int page) {

        if(page == 0) {
            maxId = 0;
        }

        AutoLoginCall<Response<Page<Follow>>> call = Services.followService.getFans(page, 20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<Follow>>>() {
            @Override
            public void onResponse(Response<Page<Follow>> response) {
                Page<Follow> page = response.getPayload();
                // Stores the response's cursor for the next page request, narrowed through
                // intValue.
                maxId = page.getMaxId().intValue();
                loadSuccess(page.getCurrentPage(), page.getTotalPages(), page.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    /**
     * Updates at most one entry, the first fan whose user id matches the event. The adapter is
     * redrawn even when no fan matches.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateBasicUserInfo(UserFollowInfo userFollowInfo){
        List<Follow> follows = getDataList();
        for(Follow follow : follows){
            if(follow.getBasicUserInfo().getId() == userFollowInfo.getId()){
                follow.setFollowStatus(userFollowInfo.getFollowStatus());
                break;
            }
        }
        fansAdapter.notifyDataSetChanged();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
