/*
 * Lists the accounts the user follows, 20 per page, with a max-id cursor that page 0 resets and
 * each response replaces. The rows are drawn by a `FansAdapter` created in "CONCERN" mode. Between
 * `onActivityCreated` and `onDestroy` it is registered on EventBus. On the main thread, a
 * `UserFollowInfo` event updates the follow status of the matching account and redraws the whole
 * list.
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

public class ConcernFragment extends BasePageableFragment<Follow> {

    /**
     * Server cursor carried from one page request to the next; zero starts from the beginning.
     */
    private long maxId;
    private FansAdapter fansAdapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Follow> dataList) {
        fansAdapter = new FansAdapter(context, "CONCERN", dataList);
        return fansAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The divider is added only when the list view exists and a context is attached.
        if ((mHFRecyclerView != null) && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadPageData(int page) {
        if (page == 0) {
            // Resetting here keeps a pull-to-refresh from being limited by the cursor of the last
            // page loaded.
            maxId = 0;
        }

        AutoLoginCall<Response<Page<Follow>>> call = Services.followService.getFollows(3, page, 20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<Follow>>>() {
            @Override
            public void onResponse(Response<Page<Follow>> result) {
                Page<Follow> payload = result.getPayload();
                maxId = payload.getMaxId();
                List<Follow> dataList = payload.getList();
                loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), dataList);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateBasicUserInfo(UserFollowInfo userFollowInfo) {
        List<Follow> dataList = getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            Follow newFollow = dataList.get(i);
            // Matches on the id inside the follow's basic user info, and only the first match is
            // updated.
            if (newFollow.getBasicUserInfo().getId() == userFollowInfo.getId()) {
                newFollow.setFollowStatus(userFollowInfo.getFollowStatus());
                break;
            }
        }
        // The full list is redrawn even when no row matched.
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
