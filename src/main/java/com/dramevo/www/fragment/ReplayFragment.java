/*
 * Shows the user's comment messages twenty per page. Each successful load stores the server's
 * maxId, gives the page to the base class, then marks comments read up to that maxId and, on
 * success, broadcasts ACTION_UPDATE_VIEWEDCOUNT so receivers can refresh their viewed count. Every
 * load call is registered with a NetWorkCallManager under one fixed name, and onDestroy cancels
 * the manager's calls.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.activity.MessageActivity;
import com.dramevo.www.adapter.ReplayAdapter;
import com.dramevo.www.manager.NetWorkCallManager;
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

public class ReplayFragment extends BasePageableFragment<Message> {

    private static String TAG = ReplayFragment.class.getName();
    /**
     * Fixed call name built from the class name; every page request is registered under this one
     * key.
     */
    private static final String mMessagesCommentCallName = TAG + "MessagesComment";
    private NetWorkCallManager mNetWorkCallManager;
    /**
     * Reset to 0 on page 0 and replaced by each response's maxId; it is sent with later page
     * requests and with markRead.
     */
    private long maxId;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Message> dataList) {
        return new ReplayAdapter(context,dataList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetWorkCallManager = new NetWorkCallManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The divider is added only when the base class's list view exists and the fragment still
        // has a context.
        if(mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    /**
     * Marks messages of type "comment" read up to the stored maxId; success triggers the broadcast
     * and failure only shows a toast.
     */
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
        }, "comment", maxId);
    }

    public void sendBroadcast() {
        Intent intent = new Intent(MessageActivity.ACTION_UPDATE_VIEWEDCOUNT);
        // getContext() is null once the fragment is detached, so a late callback arriving after
        // detach sends nothing.
        Context context = getContext();
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void loadPageData(final int page) {
        if(page == 0){
            // Starting from page 0 clears maxId, so the request carries 0 and not a value left
            // over from an earlier list.
            maxId = 0;
        }
        AutoLoginCall<Response<Page<Message>>> call = Services.messageService.getMessagesComment(page,20,maxId);
        call.enqueue(new ListenerCallback<Response<Page<Message>>>() {
            @Override
            public void onResponse(Response<Page<Message>> response) {
                Page<Message> messageList = response.getPayload();
                 // The server's maxId is narrowed to int before being stored back in the long
                 // field.
                 maxId = messageList.getMaxId().intValue();
                loadSuccess(messageList.getCurrentPage().intValue(),messageList.getTotalPages().intValue(),messageList.getList());
                // markRead runs after the page is handed over and reads the maxId stored just
                // above.
                markRead();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });

        // Registering the call lets onDestroy's cancel reach requests still in flight.
        mNetWorkCallManager.putCall(mMessagesCommentCallName,call);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the registered calls after the base teardown.
        mNetWorkCallManager.cancel();
    }
}
