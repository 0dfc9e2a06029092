/*
 * Shows a paged list of ListWhr records, 20 per request, with no filter. loadPageData feeds each
 * reply into the base class's loadSuccess, or each failure into loadFailedTwo. A pull-down refresh
 * set up in onActivityCreated reloads from page 0.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ControlHistoryListAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ListWhr;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

public class ControlHistoryFragment extends BasePageableFragment {
    //控制历史
    List<ListWhr> list = new ArrayList<>();
    private long maxId;
    ControlHistoryListAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        adapter = new ControlHistoryListAdapter(getContext(),  list);
        return adapter;
    }
    @Override
    protected void loadPageData(final int page) {
        if (page == 0) {
            maxId = 0;
        }
        // Requests the given page with 20 rows. The reply's currentPage and totalPages go to the
        // base class along with the rows.
        AutoLoginCall<Response<Page<ListWhr>>> call= Services.monitoringService.getListwhr(page, 20);
        call.enqueue(new ListenerCallback<Response<Page<ListWhr>>>() {
            @Override
            public void onResponse(Response<Page<ListWhr>> response) {
                Page<ListWhr> mList = response.getPayload();
                maxId = mList.getMaxId();
                // A page index at or beyond totalPages is ignored, for example page 5 when there
                // are 5 pages (indices 0 to 4). A total of 0 is let through, so an empty list is
                // still reported.
                if (page <= mList.getTotalPages()-1 || mList.getTotalPages() == 0) {
                    loadSuccess(mList.getCurrentPage(), mList.getTotalPages(), mList.getList());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailedTwo(error);
            }
        });
    }

    /**
     * Takes no arguments, so unlike the detail list it needs no bundle.
     */
    public static ControlHistoryFragment newInstance(){

        ControlHistoryFragment fragment=new ControlHistoryFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets a fixed background colour, and then makes pull-down refresh restart at page 0.
        setBackground(Color.parseColor("#F0F8FF"));
        getHFRecyclerView().setOnPullDownRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPageData(0);

                    }
                });
    }

}
