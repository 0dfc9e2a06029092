/*
 * Shows a paged list of vote messages and marks them read as pages arrive. `loadPageData` requests
 * 20 items per page and sends the server's `maxId` cursor with the request. On success it stores
 * the returned `maxId` and hands the page numbers and list to `loadSuccess`. Then `markRead`
 * reports that same `maxId` for the "vote" type, and on success it broadcasts
 * `ACTION_UPDATE_VIEWEDCOUNT` so the message screen can refresh its counts.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.activity.MessageActivity;
import com.dramevo.www.adapter.LikeAdapter;
import com.dramevo.www.utils.DecorationUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.RequestUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Message;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 点赞列表的fragment
 */

public class LikeFragment extends BasePageableFragment<Message> {
    /**
     * Cursor returned by the server with each page. It is sent with later page requests and with
     * the mark-read call, and is reset to 0 whenever page 0 is requested.
     */
    private long maxId;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Message> dataList) {
        return new LikeAdapter(context, dataList);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view or the context may be absent, in which case no divider decoration is
        // added.
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    /**
     * 标记已读
     */
    private void markRead() {
        // Sends the `maxId` stored by the most recent successful page load, so what gets marked
        // read follows the latest page received.
        RequestUtil.markRead(new ListenerCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                sendBroadcast();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, "vote", maxId);
    }

    /**
     * getContext() is null once the fragment is detached, so a late callback from markRead is
     * ignored here.
     */
    public void sendBroadcast() {
        Intent intent = new Intent(MessageActivity.ACTION_UPDATE_VIEWEDCOUNT);
        Context context = getContext();
        if (context == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    @Override
    protected void loadPageData(int page) {
        if (page == 0) {
            // A request for page 0 (a first load or a refresh) drops the old cursor so the server
            // starts from scratch.
            maxId = 0;
        }
        AutoLoginCall<Response<Page<Message>>> AutoLoginCall = Services.messageService.getMessagesVote
                (page, 20, maxId);
        AutoLoginCall.enqueue(new ListenerCallback<Response<Page<Message>>>() {
            @Override
            public void onResponse(Response<Page<Message>> response) {
                Page<Message> pageObj = response.getPayload();
                // The cursor must be updated before `markRead` runs, because `markRead` reads this
                // field rather than taking a parameter.
                maxId = pageObj.getMaxId();
                loadSuccess(pageObj.getCurrentPage(), pageObj.getTotalPages(), pageObj.getList());
                // Runs after every successful page, not only the first, so each newly loaded page
                // also triggers a mark-read request and a broadcast.
                markRead();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
