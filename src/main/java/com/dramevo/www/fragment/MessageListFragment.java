/*
 * Paged message list built on BasePageableFragment. onInitAdapter creates the MessageListAdapter
 * and hooks pull-to-refresh to reload page 0. loadPageData fetches one page of 20 messages and
 * reports it through loadSuccess or loadFailed. Professional users get getMessageList, while every
 * other user, including one with no detail info, gets getnoLoginMessageList.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.MessageListAdapter;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.MessageBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

public class MessageListFragment extends BasePageableFragment {

    /**
     * Adapter created in onInitAdapter over the list passed in by the base class.
     */
    MessageListAdapter adapter;
    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list){
        adapter = new MessageListAdapter(getContext(),list);
        // Pulling down reloads from page 0.
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageData(0);
            }
        });
        return adapter;
    }

    @Override
    protected void loadPageData(final int page) {
        AutoLoginCall<Response<Page<MessageBean>>> call;
        if (AccountCenter.getInstance().getUserDetailInfo() != null && AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
            call = Services.messageService.getMessageList(page, 20);
        } else {
            call = Services.messageService.getnoLoginMessageList(page, 20);
        }
        call.enqueue(new ListenerCallback<Response<Page<MessageBean>>>() {
            @Override
            public void onResponse(Response<Page<MessageBean>> response) {
                // Code 0 is treated as success. Any other code shows the response desc as a toast
                // and leaves the list unchanged.
                if (response.getCode() == 0) {
                    Page<MessageBean> mList = response.getPayload();
                    // Pages are zero-based. A page index past the last one is dropped, except when
                    // totalPages is 0, so an empty result still reaches loadSuccess. For example,
                    // with totalPages 3, pages 0 to 2 are accepted and page 3 is ignored.
                    if (page <= mList.getTotalPages().intValue() - 1 || mList.getTotalPages().intValue() == 0) {
                        loadSuccess(mList.getCurrentPage().intValue(), mList.getTotalPages().intValue(), mList.getList());
                    }
                } else {
                    ToastUtils.showShortToast(response.getDesc());
                }
            }
            @Override
            public void onErrorResponse(InvocationError error){
                // Request failures are passed to the base class's loadFailed.
                loadFailed(error);
            }
        });
    }

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }

}
