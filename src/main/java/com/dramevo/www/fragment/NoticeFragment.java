/*
 * Lists system messages page by page on top of BasePageableFragment, drawing rows with
 * NoticeAdapter. loadPageData asks the message service for 20 items per page along with maxId. A
 * request for page 0 resets maxId to 0, and each reply stores the server's maxId for the next
 * request. After every successful page, markRead marks system messages read up to maxId and, if
 * that succeeds, sends the ACTION_UPDATE_VIEWEDCOUNT broadcast.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.activity.MessageActivity;
import com.dramevo.www.adapter.NoticeAdapter;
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
 * 系统消息Fragment
 */

public class NoticeFragment extends BasePageableFragment<Message> {
    /**
     * Id bound returned by the last page, sent with the next page request and with the mark-read
     * call.
     */
    private long maxId;


    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Message> data) {
        return new NoticeAdapter(context, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // The divider is added only when the base class has created the list and the fragment
        // still has a context.
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    private void markRead() {
        RequestUtil.markRead(new ListenerCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                sendBroadcast();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, "system", maxId);
    }

    public void sendBroadcast() {
        // Skips the broadcast once the fragment is no longer attached to an activity, since this
        // runs from a network callback that can arrive later.
        if (getActivity() != null) {
            Intent intent = new Intent(MessageActivity.ACTION_UPDATE_VIEWEDCOUNT);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    protected void loadPageData(final int page) {
        if (page == 0) {
            maxId = 0;
        }
        AutoLoginCall<Response<Page<Message>>> call =
                Services.messageService.getMessageSystem(page, 20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<Message>>>() {

            @Override
            public void onResponse(Response<Page<Message>> response) {
                Page<Message> messageInfoPage = response.getPayload();

                maxId = messageInfoPage.getMaxId();

                loadSuccess(messageInfoPage.getCurrentPage(),
                        messageInfoPage.getTotalPages(),
                        messageInfoPage.getList());

                // Runs after loadSuccess for every page, using the maxId just stored.
                markRead();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
